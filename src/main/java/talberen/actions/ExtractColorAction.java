/*
 * Copies the color selected on the canvas to the system clipboard as an uppercase hexadecimal RGB
 * string. Scene and zone events switch it on and off.
 */
package talberen.actions;

import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.Scene;
import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

import talberen.app.controller.ApplicationController;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

public class ExtractColorAction extends BaseAction {

	private static ExtractColorAction action = new ExtractColorAction();

	private ExtractColorAction() {

		super(Messages.getString("copy.text.Action.text"), "ExtractColorAction"); //$NON-NLS-1$ //$NON-NLS-2$
		putValue(SHORT_DESCRIPTION, getName());
		setEnabled(false);

	}

	public static ExtractColorAction getInstance() {
		return action;
	}

	@Override
	public void act(ActionEvent e) {
		Color color = new Color(ApplicationController.getInstance().getFrame().canvasPanel.getSelectedColor());

		int decColor = color.getRGB();
		// The mask drops the alpha byte that getRGB includes, which would otherwise make the value
		// negative; for example, opaque red 0xFFFF0000 becomes 0xFF0000.
		decColor = decColor & 0xFFFFFF;

		// Integer.toString with radix 16 adds no leading zeros, so pure blue 0x0000FF is copied as
		// FF.
		StringSelection ss = new StringSelection("" + Integer.toString(decColor, 16).toUpperCase());

		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
	}

	@Override
	public void projectChange(Project project, Progress progress) {
		// A new project starts disabled; a later zone change enables the action again.
		this.setEnabled(false);
	}

	@Override
	public void currentZoneChanged(ElementZone fromZone) {
		this.setEnabled(true);
	}

	@Override
	public void sceneChanged(Scene oldScene) {
		this.setEnabled(SceneManager.getInstance().getSceneCount() != 0);
	}

}
