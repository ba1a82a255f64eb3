package talberen.scriptbuilder;

import com.experitest.utils.Messages;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Open-script chooser filter: folders and script files (*.xml). */
class ScenarioFileFilter extends FileFilter {
	final OpenScriptAction action;

	ScenarioFileFilter(OpenScriptAction action) {
		this.action = action;
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".xml");
	}

	@Override
	public String getDescription() {
		return Messages.getString("open.Test.FileFilter.description");
	}
}
