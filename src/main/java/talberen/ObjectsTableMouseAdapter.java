/*
 * Handles mouse clicks on the objects table. A double click runs the edit-object action if it is
 * enabled. A right click on a row selects that row when needed and shows the dialog's popup menu.
 */
package talberen;

import talberen.actions.EditObjectAction;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import com.experitest.talberen.model.ProjectModel;

class ObjectsTableMouseAdapter extends MouseAdapter {


    /**
     * While the project model has no current object, a right click shows nothing.
     */
    private void showPopup(MouseEvent e) {
        if (ProjectModel.getInstance().getCurrentObj() != null) {
            dialog.popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

	ObjectsTableMouseAdapter(final ObjectsDialog objectsDialog) {
		this.dialog = objectsDialog;
	}

	final ObjectsDialog dialog;

    @Override
	public void mouseClicked(final MouseEvent e) {
        if (e.getClickCount() == 2) {
            if (EditObjectAction.getInstance().isEnabled()) {
                EditObjectAction.getInstance().act(null);
            }
        }
        
        // A click that reports the left and right buttons together opens no popup.
        if (!SwingUtilities.isLeftMouseButton(e) &&
            SwingUtilities.isRightMouseButton(e)) {
            Point p = e.getPoint();
            int row = dialog.objectsTable.rowAtPoint(p);
            if (-1 != row) {
                // A row that is already selected keeps the whole multi-row selection; otherwise
                // the selection becomes just that row.
                if (!dialog.objectsTable.isRowSelected(row)) {
                    dialog.objectsTable.getSelectionModel().setSelectionInterval(row, row);
                }

                showPopup(e);
            }
        }
    }

}
