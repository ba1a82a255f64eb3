package talberen;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Shows folders and Java keystores (.keystore, .jks) when choosing the APK signing keystore. */
class KeystoreFileFilter extends FileFilter {
	final Object owner;

	KeystoreFileFilter(Object owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File f) {
		String n = f.getName().toLowerCase();
		return f.isDirectory() || n.endsWith(".keystore") || n.endsWith(".jks");
	}

	@Override
	public String getDescription() {
		return "Keystore files (*.keystore, *.jks)";
	}
}
