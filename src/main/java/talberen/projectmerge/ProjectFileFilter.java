package talberen.projectmerge;

import java.io.File;
import java.io.FileFilter;

/** Lists the sub-folders of a projects folder (hidden ones left out). */
class ProjectFileFilter implements FileFilter {
	public boolean accept(File f) {
		return f.isDirectory() && !f.isHidden() && !f.getName().startsWith(".");
	}
}
