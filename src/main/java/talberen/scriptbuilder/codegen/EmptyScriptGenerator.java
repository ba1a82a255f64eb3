/*
 * Implements ScriptGenerator by producing no script for any document, paired with a placeholder
 * selection label and a plain-text MIME type.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;

public class EmptyScriptGenerator implements ScriptGenerator {

	@Override
	public String generate(ScenarioDocument doc) {
		// The document is never read, so even a null argument yields the empty string.
		return "";
	}

	@Override
	public String name() {
		return "Select...";
	}
	
	@Override
	public String getDisplayName() {
		return "Working From Code Environment";
	}

	@Override
	public String getMimeType() {
		return "text/plain";
	}
}
