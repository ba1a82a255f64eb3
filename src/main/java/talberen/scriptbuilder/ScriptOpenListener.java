/*
 * Selection listener that treats each selected item as a File and opens it as a script through the
 * shared OpenScriptAction.
 */
package talberen.scriptbuilder;

import talberen.popup.SelectionListener;

import java.io.File;

class ScriptOpenListener implements SelectionListener {
    final ScriptBuilder2 builder;

    ScriptOpenListener(ScriptBuilder2 builder) {
        this.builder = builder;
    }

    public void openFile(File file) {
        OpenScriptAction.getInstance().openScriptAction(file);
    }

    @Override
    public void onItemSelected(Object file) {
        // An item that is not a File throws ClassCastException.
        this.openFile((File) file);
    }
}
