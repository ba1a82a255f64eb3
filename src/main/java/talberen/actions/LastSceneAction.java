/*
 * Menu action that jumps to the last scene. It is enabled only while the scene manager reports a
 * next scene.
 */
package talberen.actions;

import com.experitest.talberen.model.Scene;
import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;

public class LastSceneAction extends BaseAction {

	private static LastSceneAction action = new LastSceneAction();

	public static LastSceneAction getInstance() {
		return action;
	}

	private LastSceneAction() {
		super(Messages.getString("go.To.Last.Scene.Action.text"), "LastSceneAction"); //$NON-NLS-1$ //$NON-NLS-2$
		putValue(SHORT_DESCRIPTION, getName());
		setEnabled(false);
	}

	@Override
	public void act(ActionEvent e) {
		SceneManager.getInstance().goToLastScene();
	}

	@Override
	public void sceneChanged(Scene oldScene) {
		// Re-evaluated on each scene change, so it turns off once hasNext reports false.
		this.setEnabled(SceneManager.getInstance().hasNext());
	}

}
