/*
 * Action listener for the report button that reports the click to BaseAction as "reportButton" and
 * then runs the shared ViewResultAction.
 */
package talberen.scriptbuilder;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportButtonListener implements ActionListener {
    final ScriptBuilder2 builder;

    ReportButtonListener(ScriptBuilder2 builder) {
        this.builder = builder;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        BaseAction.externalActionPerformed("reportButton", this);
        // The click event is not passed on; the action runs with null.
        ViewResultAction.getInstance().act((ActionEvent) null);
    }
}
