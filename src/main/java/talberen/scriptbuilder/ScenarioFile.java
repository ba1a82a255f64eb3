/*
 * A File whose display text is a given label. Without a label it shows the file name, except that
 * an index.html file shows its parent directory's name.
 */
package talberen.scriptbuilder;

import java.io.File;

class ScenarioFile extends File {

	private static final long serialVersionUID = 1L;
	String name = null;
	final ScriptBuilder2 builder;

	public ScenarioFile(ScriptBuilder2 builder, File f, String s) {
		super(f.getAbsolutePath());
		this.builder = builder;
		this.name = s;
	}

	@Override
	public String toString() {
		// For example, /work/demo/index.html with no label displays as "demo".
		return (null != name) ? name :
				this.getName().equals("index.html") ? new File(this.getParent()).getName()
						: this.getName();
	}

}
