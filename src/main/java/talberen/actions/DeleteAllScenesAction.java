/*
 * Deletes every scene after the user confirms, with an indeterminate progress dialog around the
 * deletion. One shared instance starts disabled, and sceneChanged enables it only while at least
 * one scene exists.
 */
package talberen.actions;

import talberen.DialogUtils;
import talberen.ProgressDialog2;
import talberen.app.controller.ApplicationController;

import com.experitest.talberen.model.Scene;
import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class DeleteAllScenesAction extends BaseAction
{
    /**
     * Built eagerly when the class initializes, so the progress dialog's owner frame is fetched
     * from the application controller at that moment.
     */
    private static DeleteAllScenesAction action =
    		new DeleteAllScenesAction();

    public static DeleteAllScenesAction getInstance()
    {
        return action;
    }
    
    final ProgressDialog2 progress = 
    	new ProgressDialog2(ApplicationController.getInstance().getFrame(), true, false);

    private DeleteAllScenesAction()
    {
        super(Messages.getString("delete.AllScenes.Action.text"), "DeleteAllScenesAction");

        putValue(SHORT_DESCRIPTION, getName());

        setEnabled(false);
    }

    @Override
    public void act(ActionEvent e)
    {
        // Any answer other than OK leaves the scenes untouched.
        if(DialogUtils.showConfirmDialog(Messages.getString("delete.AllScenes.Dialog.message"),
                Messages.getString("delete.AllScenes.Dialog.title"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
        {
        	
        	startProgressDialog();
        	
            // Runs on the calling thread; the dialog calls around it only post tasks to the event
            // queue.
            SceneManager.getInstance().deleteAllScenes();

            stopProgressDialog();
        }
    }


    @Override
    public void sceneChanged(Scene currentScene)
    {
        setEnabled(SceneManager.getInstance().getSceneCount() != 0);
    }
    
    public void startProgressDialog()
    {
    	progress.setTitle(
    			Messages.getString("delete.AllScenes.Dialog.message2"));
    	
    	progress.setIndeterminate(true);
    	// The show task is queued on the event thread rather than run here.
    	SwingUtilities.invokeLater(new ShowProgressTask(this));
    }

    public void stopProgressDialog()
    {   	
    	// invokeLater runs tasks in posting order, so this dispose runs after the show task queued
    	// earlier by startProgressDialog.
    	SwingUtilities.invokeLater(progress::dispose);
    }
}
