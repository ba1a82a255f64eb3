package talberen.scriptbuilder;

import com.experitest.utils.Messages;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Save-as chooser filter: folders and script files (*.xml). */
class ScriptFileFilter extends FileFilter {
	final SaveAsScriptAction action;

	ScriptFileFilter(SaveAsScriptAction action) {
		this.action = action;
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".xml");
	}

	@Override
	public String getDescription() {
		return Messages.getString("save.Test.FileFilter.description");
	}
}
