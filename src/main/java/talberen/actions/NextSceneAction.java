/*
 * Singleton action that moves the scene manager to the next scene. It starts disabled. On every
 * scene change it is enabled exactly when the manager reports a next scene, so reaching the last
 * scene disables it.
 */
package talberen.actions;

import com.experitest.talberen.model.Scene;
import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class NextSceneAction extends BaseAction {

	private static NextSceneAction action = new NextSceneAction();

	public static NextSceneAction getInstance() {
		return action;
	}

	private NextSceneAction() {
		super(Messages.getString("next.Scene.Action.text"), "NextSceneAction");
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_N));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.ALT_MASK));
		setEnabled(false);
	}

	@Override
	public void act(ActionEvent e) {
		SceneManager.getInstance().next();
	}

	@Override
	public void sceneChanged(Scene s) {
		setEnabled(SceneManager.getInstance().hasNext());
	}

}
