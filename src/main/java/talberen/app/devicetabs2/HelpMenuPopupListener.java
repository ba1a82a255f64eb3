package talberen.app.devicetabs2;

import com.experitest.image.agent.cloudserver.SupportMonitor;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** On opening the help pop-up, offers cloud support only while the cloud has a support message enabled. */
class HelpMenuPopupListener implements PopupMenuListener {
	final HelpMenu menu;

	HelpMenuPopupListener(HelpMenu menu) {
		this.menu = menu;
	}

	private void update() {
		String message = SupportMonitor.MONITOR.getSupportMessage();
		menu.cloudSupportItem.setVisible(message != null && !message.isEmpty()
				&& SupportMonitor.MONITOR.isSupportMessageEnabled());
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		update();
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		update();
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
		update();
	}
}
