/*
 * Deletes the current scene after an OK/Cancel confirmation, and keeps itself enabled only while
 * the scene manager holds at least one scene.
 */
package talberen.actions;

import talberen.DialogUtils;

import com.experitest.talberen.model.Scene;
import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class DeleteSceneAction extends BaseAction
{
    private static DeleteSceneAction action = new DeleteSceneAction();

    public static DeleteSceneAction getInstance()
    {
        return action;
    }

    private DeleteSceneAction()
    {
        super(Messages.getString("delete.Scene.Action.text"), "DeleteSceneAction");

        putValue(SHORT_DESCRIPTION, getName());
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
        // Alt+D accelerator, with D also as the mnemonic.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.ALT_MASK));

        setEnabled(false);
    }

    @Override
    public void act(ActionEvent e)
    {
        if(DialogUtils.showConfirmDialog(Messages.getString("delete.Scene.Dialog.message"),
                Messages.getString("delete.Scene.Dialog.title"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
        {
            SceneManager.getInstance().deleteCurrentScene();
        }
    }


    @Override
    public void sceneChanged(Scene currentScene)
    {
        // Checks the scene count on each scene change; zero scenes disables the action.
        setEnabled(SceneManager.getInstance().getSceneCount() != 0);
    }
}
