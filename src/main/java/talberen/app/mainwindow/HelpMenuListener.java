package talberen.app.mainwindow;

import com.experitest.image.agent.cloudserver.SupportMonitor;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/** On opening the Help menu, offers cloud support only while the cloud has a support message enabled. */
class HelpMenuListener implements MenuListener {
	final MainWindow mainWindow;

	HelpMenuListener(MainWindow mainWindow) {
		this.mainWindow = mainWindow;
	}

	static boolean isCloudSupportAvailable() {
		String message = SupportMonitor.MONITOR.getSupportMessage();
		return message != null && !message.isEmpty() && SupportMonitor.MONITOR.isSupportMessageEnabled();
	}

	public void menuSelected(MenuEvent e) {
		mainWindow.cloudSupportItem.setVisible(isCloudSupportAvailable());
	}

	public void menuDeselected(MenuEvent e) {
		mainWindow.cloudSupportItem.setVisible(isCloudSupportAvailable());
	}

	public void menuCanceled(MenuEvent e) {
		mainWindow.cloudSupportItem.setVisible(isCloudSupportAvailable());
	}
}
