/*
 * Provides one shared action that opens the iOS profile import dialog, owned by and positioned
 * over the window the triggering event came from. The instance is created when the class loads and
 * is reached through getInstance.
 */
package talberen;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.panels.ios.ProfileImportDialog;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import com.experitest.utils.Messages;

@SuppressWarnings("serial")
public class IosSignConfigurationAction extends BaseAction {

	/**
	 * Menu text made from a localized string plus an ellipsis, and used as both the action name
	 * and its tooltip.
	 */
	private static final String IOS_SIGN_CONFIGURATION;

	static {
		IOS_SIGN_CONFIGURATION = Messages.getString("iosProfileManagement.Action.text") + "...";
	}

	/**
	 * Static initializers run in text order, so the block above has already set
	 * IOS_SIGN_CONFIGURATION before this constructor call reads it.
	 */
	private static IosSignConfigurationAction action = new IosSignConfigurationAction(IOS_SIGN_CONFIGURATION,
			IOS_SIGN_CONFIGURATION);

	private String propertyName;

	public static IosSignConfigurationAction getInstance() {
		return action;
	}

	private IosSignConfigurationAction(String name, String tooltip) {
		super(name, "iOS configuraiton");
		putValue(Action.SHORT_DESCRIPTION, tooltip);
	}

	@Override
	public void act(ActionEvent e) {
		// The owner is the event source if it is a Window, or else the window containing the
		// source component. It falls back to the application frame when the event is null or no
		// window is found.
		Window owner = ApplicationController.getInstance().getFrame();
		if ((e != null) && (e.getSource() instanceof Window)) {
			owner = (Window) e.getSource();
		} else if ((e != null) && (e.getSource() instanceof Component)) {
			owner = SwingUtilities.windowForComponent((Component) e.getSource());
		}
		if (owner == null) {
			owner = ApplicationController.getInstance().getFrame();
		}
		ProfileImportDialog d = new ProfileImportDialog(owner);
        d.setLocationRelativeTo(owner);
		d.setVisible(true);
	}
}
