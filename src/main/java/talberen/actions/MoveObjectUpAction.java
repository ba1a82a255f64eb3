/*
 * Singleton action that asks the project model to move its current object up one place. It starts
 * disabled. It is enabled only when exactly one element is selected and the model reports a place
 * above. Any project or zone change disables it again.
 */
package talberen.actions;

import com.experitest.image.ImageElement;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.ProjectModel;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class MoveObjectUpAction extends BaseAction {

	    private static MoveObjectUpAction action = new MoveObjectUpAction();

	    private MoveObjectUpAction() {
	        super(Messages.getString("move.Element.Up.Action.text"), "MoveObjectUpAction");
	        putValue(SHORT_DESCRIPTION, getName());
	        putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_U));
	        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_U, Event.CTRL_MASK | Event.ALT_MASK));
	        setEnabled(false);
	    }

	    public static MoveObjectUpAction getInstance() {
	        return action;
	    }

	    @Override
	    public void act(ActionEvent e) {
	        // The model acts on its own current object, so nothing from the event is used here.
	        ProjectModel.getInstance().up();
	    }

	    @Override
	    public void objectSelectionChanged(ImageElement[] elements) {
	        if ((elements == null) || (elements.length != 1)) {
	            setEnabled(false);
	        } else {
	            // The passed elements only decide the count check; whether a move up is possible
	            // comes from the model's own state.
	            setEnabled(ProjectModel.getInstance().hasUp());
	        }
	    }

	    @Override
	    public void projectChange(Project project, Progress progress) {
	        setEnabled(false);
	    }

	    @Override
	    public void currentZoneChanged(ElementZone elements) {
	        setEnabled(false);
	    }

}
