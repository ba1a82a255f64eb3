/*
 * File chooser filter that shows directories and files ending in a dot plus the owner's suffix,
 * with the filename lower-cased; the suffix doubles as the description.
 */
package talberen.actions;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class SaveFileFilter extends FileFilter {
	
	final SaveAsAction owner;

	SaveFileFilter(SaveAsAction save) {
		owner = save;
	}
	
	@Override
	public boolean accept(File f) {
		return (f.getName().toLowerCase().endsWith("." + owner.suffix)|| f.isDirectory());
	}
	
	@Override
	public String getDescription() {
		return owner.suffix;
	}
}
