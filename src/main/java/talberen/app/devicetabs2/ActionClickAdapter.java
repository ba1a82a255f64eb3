/*
 * Turns mouse clicks on an ActionTile into ActionEvent calls on a listener, so a tile can drive
 * the same ActionListener a button would.
 */
package talberen.app.devicetabs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ActionClickAdapter extends MouseAdapter {
	final ActionTile source;
	final ActionListener target;

	ActionClickAdapter(ActionTile source, ActionListener target) {
		this.source = source;
		this.target = target;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Clicks on a disabled tile are dropped. The event carries the tile as its source, id 0
		// and the command "ButtonClick".
		if (source.isEnabled()) {
			this.target.actionPerformed(new ActionEvent(this.source,
					0, "ButtonClick"));
		}
	}
}
