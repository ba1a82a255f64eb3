package talberen;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** File chooser filter for one export format (extension such as ".csv" and its description). */
class ExportFileFilter extends FileFilter {
	final Object owner;
	private final String extension;
	private final String description;

	ExportFileFilter(Object owner, String extension, String description) {
		this.owner = owner;
		this.extension = extension;
		this.description = description;
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(extension.toLowerCase());
	}

	@Override
	public String getDescription() {
		return description;
	}

	public String getExtension() {
		return extension;
	}
}
