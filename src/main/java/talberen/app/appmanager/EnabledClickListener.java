package talberen.app.appmanager;

import talberen.app.devicetabs2.ActionTile;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The <code>EnabledClickListener</code> listens to an event
 * only if the <code>ActionTile</code> is enabled
 * This is done in order to prevent firing an event on a disabled
 * button when the button is being clicked
 *
 */
final class EnabledClickListener extends MouseAdapter {
	final ActionTile component;
	final ActionListener listener;

	EnabledClickListener(ActionTile component, ActionListener listener) {
		this.component = component;
		this.listener = listener;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if(component.isEnabled()) {
			listener.actionPerformed(null);
		}
	}
}
