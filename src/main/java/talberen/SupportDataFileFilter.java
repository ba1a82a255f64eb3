package talberen;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Shows folders and zip files in the support data save dialog. */
class SupportDataFileFilter extends FileFilter {
	final Object owner;

	SupportDataFileFilter(Object owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".zip");
	}

	@Override
	public String getDescription() {
		return "Zip files (*.zip)";
	}
}
