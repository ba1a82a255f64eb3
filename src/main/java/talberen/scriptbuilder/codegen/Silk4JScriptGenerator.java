/*
 * Inherits JUnit4Writer's script generation unchanged and overrides only the returned name.
 */
package talberen.scriptbuilder.codegen;

public class Silk4JScriptGenerator extends JUnit4Writer{

    @Override
    public String name() {
        return "Silk4J";
    }

}
