/*
 * Copies the project checkbox's selection into the dialog's shouldAttachProjDir flag after
 * reporting the event; the save state is not recomputed here.
 */
package talberen;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectCheckboxListener implements ActionListener {
    final CollectSupportDataDialog dialog;

    ProjectCheckboxListener(CollectSupportDataDialog f) {
        dialog = f;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("ProjectCheckbox", this);
        dialog.shouldAttachProjDir = dialog.m_ProjectCheckbox.isSelected();
    }
}
