/*
 * Singleton action that shuts the application down. In cloud mode with reserved devices it first
 * asks the user to confirm their release. It then clears port forwarders and stops the proxy
 * server, only logging failures. Manual mode goes on without asking the context, while other modes
 * let AppContext2.canExit decide. Manual mode also releases forwarders, remote devices, button
 * helpers and frame services. Unless silent, a progress dialog is queued, and a removal thread is
 * awaited for up to 45 seconds before the JVM is stopped.
 */
package talberen.actions;

import com.experitest.config.AppConstants;
import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.Messages;

import talberen.TalbeRenApp;
import talberen.ProgressDialog2;
import talberen.app.controller.ApplicationController;
import talberen.app.workspace.ManualMainWindow;
import talberen.app.uiutils.RemoteDeviceReleaser;
import talberen.manual.buttons.ButtonHelper;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

/**
 * exit the Image Studio application.
 */
public class ExitAction extends BaseAction {
	static final Logger log = Logger.getLogger(ExitAction.class);
	private static ExitAction action = new ExitAction();

	/**
	 * get the instance.
	 * 
	 * @return the instance
	 */
	public static ExitAction getInstance() {
		return action;
	}

	/**
	 * Passed to canExit; callers set it through setUnatendent before invoking the action.
	 */
	boolean unatendent = false;
	/**
	 * Replaced by each new progress dialog; the helper runnables are given this action rather than
	 * the dialog itself.
	 */
	ProgressDialog2 dialog = null;

	/**
	 * Constructor.
	 */
	private ExitAction() {
		super(Messages.getString("exit.Action.text"), "ExitAction"); //$NON-NLS-1$ //$NON-NLS-2$
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, KeyEvent.VK_Q);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * talberen.actions.BaseAction#act(java.awt.event.ActionEvent)
	 */
	@Override
	public void act(ActionEvent e) {
		if (AppConstants.isCloudMode()
				&& CollectionUtils.isNotEmpty(TalbeRenApp.resourceCenter
						.getReservedDevices())) {
			// Any answer other than Yes, including closing the dialog, cancels the exit.
			if (JOptionPane
					.showConfirmDialog(
							ApplicationController.getInstance().getFrame(),
							"Closing SeeTestManual will release all the reserved device from the cloud. \n Are you sure you want to exit?",
							"Release Device(s)",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
				return;
		}
		// Forwarder and proxy cleanup failures are logged so the exit still proceeds.
		try {
			com.experitest.device.forward.port.PortForwardManager.getInstance().clearForwarders();
			com.experitest.device.forward.proxy.server.ProxyServer.getInstance().stop();
		} catch (Exception e1) {
			_log.error("failed to clear forwarders", e1);
		}
		// Short-circuit: in manual mode canExit is never called.
		if (AppConstants.isManual
				|| AppContext2.getInstance().canExit(unatendent)) {
			if (AppConstants.isManual) {
				dialog = new ProgressDialog2(ApplicationController
						.getInstance().getFrame(), true, false);
				dialog.setIndeterminate(true);
				dialog.setTitle(Messages.getString("exit.Dialog.title"));
				// invokeLater only queues the dialog on the event thread, so the shutdown steps
				// below run at once on the calling thread.
				SwingUtilities.invokeLater(new ShowDialogThread(this,
						"Process Screen"));
				com.experitest.device.forward.port.PortForwardManager.getInstance().releaseAll();
				RemoteDeviceReleaser.releaseAllRemoteDevices();
				ButtonHelper.shutdown();
				// The cast requires the frame to be a ManualMainWindow whenever manual mode is on.
				ManualMainWindow frame = (ManualMainWindow) ApplicationController
						.getInstance().getFrame();
				frame.shutDownServices();

			}
			try {
				if (!AppConstants.isSilent) {
					// In manual, non-silent mode this second dialog replaces the one created above
					// in the field.
					dialog = new ProgressDialog2(ApplicationController
							.getInstance().getFrame(), true, false);
					dialog.setIndeterminate(true);
					dialog.setTitle(Messages.getString("exit.Dialog.title"));
					SwingUtilities.invokeLater(new ShowDialogAltThread(this,
							"Process Screen"));
				}
				Thread t = new RemoveEntryThread(this, "rmv-tray");
				t.start();
				try {
					// Waits at most 45000 ms, i.e. 45 seconds, for the removal thread; an
					// interrupt is only logged and the exit continues.
					t.join(45000);
				} catch (InterruptedException e1) {
					log.error(e1);
				}

			} finally {
				// The finally block runs even if the steps above throw, and System.exit(0) then
				// stops the JVM whether or not the removal thread has finished.
				TalbeRenApp.getInstance().exit(e);
				System.exit(0);
			}
		}
	}

	public boolean isUnatendent() {
		return unatendent;
	}

	public void setUnatendent(boolean unatendent) {
		this.unatendent = unatendent;
	}

}
