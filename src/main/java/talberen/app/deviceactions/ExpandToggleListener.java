/*
 * Mouse handler on the queue panel's expand tile. Each click flips the panel's expanded flag,
 * applies it, recomputes the panel's bounds and swaps the tile icon to match the new state.
 */
package talberen.app.deviceactions;

import talberen.app.devicetabs2.ActionTile;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ExpandToggleListener extends MouseAdapter {
	final ActionQueuePanel queuePanel;
	final ActionTile expandButton;

	ExpandToggleListener(ActionQueuePanel queuePanel, ActionTile expandButton) {
		this.queuePanel = queuePanel;
		this.expandButton = expandButton;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		queuePanel.isExpanded = !queuePanel.isExpanded;
		queuePanel.expand(queuePanel.isExpanded);
		queuePanel.updateBounds();
		expandButton
				.setIcon(queuePanel.isExpanded ? ActionQueuePanel.COLLAPSE_ICON
						: ActionQueuePanel.EXPAND_ICON);
	}
}
