/*
 * Singleton action that saves the current zone through the element model and then disables itself.
 * Zone and current-zone events enable it only for a non-null zone flagged as changed, while
 * project changes and a save-all disable it.
 */
package talberen.actions;

import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Project;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *         Enables this action if and only if current zone is modified.
 *         Saves the changes done in current zone.
 */

public class SaveZoneAction extends BaseAction {

	private static SaveZoneAction action = new SaveZoneAction();

	private SaveZoneAction() {
		super(Messages.getString("save.Zone.Action.text"), "SaveZoneAction");
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_S));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK | Event.ALT_MASK));
		setEnabled(false);
	}

	public static SaveZoneAction getInstance() {
		return action;
	}

	@Override
	public void act(ActionEvent e) {
		ElementModel.getInstance().saveCurrentZone();
		// The action stays disabled until a later zone event reports a changed zone.
		setEnabled(false);
	}

	@Override
	public void projectChange(Project img, Progress progress) {
		setEnabled(false);
	}	
	
	@Override
    public void currentZoneChanged(ElementZone img) {
	    // A null zone counts as unchanged and disables the action.
	    if((img != null) && img.isChanged()){
	        setEnabled(true);
	    }
	    else{
	        setEnabled(false);
	    }
	}
	
	@Override
    public void zoneChanged(ElementZone img) {
        if((img != null) && img.isChanged()){
            setEnabled(true);
        }
        else{
            setEnabled(false);
        }
    }
	
	@Override
	public void zoneSaveAll() {
		setEnabled(false);
	}
}
