package talberen.scriptbuilder;

import java.io.File;
import java.util.Comparator;

/** Orders the open-script list: the most recently changed script first, then by name. */
class ScenarioFileComparator implements Comparator<File> {
	final OpenScriptAction action;

	ScenarioFileComparator(OpenScriptAction action) {
		this.action = action;
	}

	@Override
	public int compare(File a, File b) {
		int byTime = Long.compare(b.lastModified(), a.lastModified());
		return byTime != 0 ? byTime : a.getName().compareToIgnoreCase(b.getName());
	}
}
