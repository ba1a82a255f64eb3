/*
 * Menu action that jumps to the first scene. It is enabled only while the scene manager reports a
 * previous scene.
 */
package talberen.actions;

import com.experitest.talberen.model.Scene;
import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;

public class FirstSceneAction extends BaseAction {

	private static FirstSceneAction action = new FirstSceneAction();

	public static FirstSceneAction getInstance() {
		return action;
	}

	private FirstSceneAction() {
		super(Messages.getString("go.To.First.Scene.Action.text"), "FirstSceneAction"); //$NON-NLS-1$ //$NON-NLS-2$
		putValue(SHORT_DESCRIPTION, getName());
		setEnabled(false);
	}

	@Override
	public void act(ActionEvent e) {
		SceneManager.getInstance().goToFirstScene();
	}

	@Override
	public void sceneChanged(Scene oldScene) {
		// Recomputed on each scene change, so it turns off once hasPrevious reports false.
		this.setEnabled(SceneManager.getInstance().hasPrevious());
	}

}
