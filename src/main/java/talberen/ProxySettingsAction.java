/*
 * A single shared action opens the proxy settings dialog over the application frame and saves the
 * proxy it returns unless the dialog was cancelled. The save result stays available through
 * isChanged. A restart notice appears when something changed, unless setShowMessage(false) was
 * called before that run.
 */
package talberen;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ProxySettingsAction extends BaseAction {
	private static final String PROXY_CONFIGURATION = "Proxy Settings...";
	private boolean changed = false;
	private boolean showMessage = true;
	/**
	 * This instance is created when the class loads, and the constructor is private, so
	 * getInstance always returns it.
	 */
	private static ProxySettingsAction action = new ProxySettingsAction(
			PROXY_CONFIGURATION, PROXY_CONFIGURATION);

	// Gets single instance.
	public static ProxySettingsAction getInstance() {
		return action;
	}

	private ProxySettingsAction(String text, String shortDescription) {
		super(text, "Proxy configuraiton");
		putValue(Action.SHORT_DESCRIPTION, shortDescription);
	}

	// Invoked when an action occurs.
	@Override
	public void act(ActionEvent e) {
		ProxySettingsDialog pd = new ProxySettingsDialog();
		pd.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		pd.setVisible(true);
		if (!pd.isCancel()) {
			// changed is assigned only when the dialog was not cancelled, so a cancelled run keeps
			// the previous result.
			changed = pd.getProxy().save();
			if (changed && showMessage) {
				DialogUtils.showInfo("Restart is required to apply the changes.", "Restart is required");
			}
		}
		// showMessage is reset after every run, so setShowMessage(false) suppresses the notice for
		// one call of act only.
		showMessage = true;
	}
	
	public boolean isChanged() {
		return changed;
	}

	public void setShowMessage(boolean showMessage) {
		this.showMessage = showMessage;
	}
}
