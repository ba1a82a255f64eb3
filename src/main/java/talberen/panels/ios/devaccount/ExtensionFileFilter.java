package talberen.panels.ios.devaccount;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Shows folders and the files with one extension in a signing-file chooser. */
class ExtensionFileFilter extends FileFilter {
	final Object owner;
	final String extension;

	ExtensionFileFilter(Object owner, String extension) {
		this.owner = owner;
		this.extension = extension;
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(extension.toLowerCase());
	}

	@Override
	public String getDescription() {
		return "*" + extension;
	}
}
