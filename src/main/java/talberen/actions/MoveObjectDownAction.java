/*
 * Moves the selected element one place down through ProjectModel.down, bound to Ctrl+Alt+J.
 */
package talberen.actions;

import com.experitest.image.ImageElement;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.ProjectModel;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class MoveObjectDownAction extends BaseAction {

    private static MoveObjectDownAction action = new MoveObjectDownAction();

    private MoveObjectDownAction() {
        super(Messages.getString("move.Element.Down.Action.text"), "MoveObjectDownAction"); //$NON-NLS-1$ //$NON-NLS-2$
        putValue(SHORT_DESCRIPTION, getName());
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_J));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_J, ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        setEnabled(false);
    }

    public static MoveObjectDownAction getInstance() {
        return action;
    }

    @Override
    public void act(ActionEvent e) {
        ProjectModel.getInstance().down();
    }

    @Override
    public void objectSelectionChanged(ImageElement[] selected) {
        // Enabled only for a single selected element that the model says can move down; a null,
        // empty or multiple selection disables it.
        if ((selected != null) && (selected.length == 1)) {
            setEnabled(ProjectModel.getInstance().hasDown());
        } else {
            setEnabled(false);
        }
    }

    @Override
    public void projectChange(Project project, Progress progress) {
        // Project and zone changes disable the action until the next selection event sets it
        // again.
        this.setEnabled(false);
    }

    @Override
    public void currentZoneChanged(ElementZone fromZone) {
        this.setEnabled(false);
    }
}
