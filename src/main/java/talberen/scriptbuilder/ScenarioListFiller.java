/*
 * Refills the open button's list with scenario files from OpenScriptAction. Each entry is labelled
 * with its file name up to the last ".xml".
 */
package talberen.scriptbuilder;

import talberen.Fillable;

import java.io.File;
import java.util.ArrayList;

class ScenarioListFiller implements Fillable {

	final ScriptBuilder2 builder;

	ScenarioListFiller(ScriptBuilder2 builder) {
		this.builder = builder;
	}

	@Override
	public void fill() {
		builder.openButton.resetList();
		final ArrayList<File> scenariosList = OpenScriptAction.getInstance()
				.getListOfFiles();
		final ArrayList<ScenarioFile> scenariosNames = new ArrayList<ScenarioFile>();
		for (File file: scenariosList) {
			ScenarioFile scenarioFileObj = new ScenarioFile(builder, file, file
					.getName().substring(0, file.getName().lastIndexOf(".xml")));
			scenariosNames.add(scenarioFileObj);
		}
		for (ScenarioFile scFile: scenariosNames) {
			builder.openButton.addToList(scFile);
		}
	}

}
