/*
 * On every rules table model change, enables the run-test and add-command buttons only when rules
 * exist, then marks the dialog as changed.
 */
package talberen;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class RulesTableListener implements TableModelListener {
    final LayoutDialog frame;

    RulesTableListener(LayoutDialog par) {
        frame = par;
    }


    @Override
    public void tableChanged(TableModelEvent event) {
        frame.runTest_btn.setEnabled(frame.rulesTableModel.getRowCount() > 0);
        frame.addCmd_btn.setEnabled(frame.rulesTableModel.getRowCount() > 0);
        frame.setChanged();
    }
}
