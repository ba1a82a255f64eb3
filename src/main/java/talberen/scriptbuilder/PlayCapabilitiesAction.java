/*
 * A single action plays a scenario through PlayCapabilitiesThread, reusing PlayAction's
 * preparation and following the same enablement rules.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.command.ExecutionListener;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class PlayCapabilitiesAction extends BaseAction implements ExecutionListener {

    private static PlayCapabilitiesAction action = new PlayCapabilitiesAction();

    public static PlayCapabilitiesAction getInstance()
    {

        return action;
    }

    private PlayCapabilitiesAction()
    {

        super(Messages.getString("play.Capabilities.Action.text"), "PlayCapabilitiesAction");
        ScenarioExecutor.getInstance().addListener(this);
        this.putValue(Action.SHORT_DESCRIPTION, this.getName());
        setEnabled(true);
    }

    @Override
    public void act(ActionEvent e)
    {

        // The call goes through PlayAction's single instance, so the userDeclined read next is the
        // flag this call just set.
        PlayAction.getInstance().prepareForExecution();
        if (PlayAction.getInstance().userDeclined)
        {
            return;
        }

        // The pause check is on the shared ScenarioExecutor, so a paused run is resumed here
        // whichever action started it.
        if (ScenarioExecutor.getInstance().isPause())
        {
            ScenarioExecutor.getInstance().continuePause();
        }
        else
        {
            new PlayCapabilitiesThread(this, "execute").start();
        }
    }

    @Override
    public void executionEnded()
    {

        setEnabled(true);
    }

    public void pause()
    {

        this.setEnabled(true);
    }

    @Override
    public void continuePause() {
    	
    	this.setEnabled(false);
    }
    
    @Override
	public void aboutToExecuteStep(int i) {
	}
    
    @Override
	public void stepExecuted(int i, java.util.Map<String,Object> map) {
	}
    
    @Override
    public void stop()
    {
    }

    @Override
    public boolean executionAboutToStart()
    {

        // The action is disabled for the whole run and re-enabled by pause or executionEnded.
        this.setEnabled(false);
        return true;
    }
}
