/*
 * Inherits CSharpMsTestTranslator's script generation unchanged and overrides only the returned
 * name.
 */
package talberen.scriptbuilder.codegen;

public class Silk4NetScriptGenerator extends CSharpMsTestTranslator{
    @Override
    public String name() {
        return "Silk4Net";
    }
}
