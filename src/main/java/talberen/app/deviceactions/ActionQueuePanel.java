/*
 * A Swing panel that stacks progress items for queued device actions vertically, with a small tile
 * on its east side whose listener collapses or expands the list. addDeviceActionProgress appends a
 * DeviceActionItem and returns it as the progress view, and notifyActionCompleted drops items from
 * the head of the queue up to the finished one. Both end with updateBounds, which sizes the panel
 * to fit every item when expanded or to a fixed strip otherwise. expand shows or hides every item
 * after the first.
 */
package talberen.app.deviceactions;

import talberen.actions.BaseAction;
import talberen.app.gui.swing.device.action.Action;
import talberen.app.devicetabs2.ActionTile;
import talberen.app.uiutils.Theme;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ActionQueuePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	public static final int DEVICE_ACTION_PROGRESS_CONTAINER_WIDTH = 300;
	public static final int OFFSET = 5;
	static final ImageIcon COLLAPSE_ICON = BaseAction
			.createImageIcon("/talberen/resources/collapse_up");
	static final ImageIcon EXPAND_ICON = BaseAction
			.createImageIcon("/talberen/resources/expand_down");
	/**
	 * Incremented for each added item and decremented for each removed one; the pre-incremented
	 * value numbers new items, so the first item in an empty queue gets 1.
	 */
	private int actionIndex;
	private JPanel actionsPanel = new JPanel();
	private JPanel collapseExpandPanel = new JPanel();
	/**
	 * Package-visible and read by updateBounds; nothing in this class changes it.
	 */
	boolean isExpanded = false;
	private List<DeviceActionItem> actions = new LinkedList<>();

	public ActionQueuePanel() {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(Theme.HOVER_COLOR, 2),
				BorderFactory.createEmptyBorder(6, 0, 6, 0)));
		setBackground(Theme.PANEL_BACKGROUND);

		actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.Y_AXIS));
		actionsPanel.setBackground(Theme.PANEL_BACKGROUND);

		collapseExpandPanel.setLayout(new BorderLayout());
		collapseExpandPanel.setBackground(Theme.PANEL_BACKGROUND);
		collapseExpandPanel.setOpaque(true);

		add(actionsPanel, BorderLayout.CENTER);
		add(collapseExpandPanel, BorderLayout.EAST);

		JPanel expandCollapsePanel = new JPanel();
		expandCollapsePanel.setLayout(new BoxLayout(expandCollapsePanel,
				BoxLayout.X_AXIS));
		expandCollapsePanel.setBackground(Theme.PANEL_BACKGROUND);
		expandCollapsePanel.setOpaque(true);

		final ActionTile expandButton = new ActionTile(EXPAND_ICON,
				SwingConstants.CENTER);
		expandButton.setBackground(Theme.PANEL_BACKGROUND);

		expandButton.addMouseListener(new ExpandToggleListener(this,
				expandButton));

		expandButton.setPreferredSize(new Dimension(20, 20));
		collapseExpandPanel.add(expandButton, BorderLayout.NORTH);
	}

	final void updateBounds() {
		// The height uses the first item's height for all items plus 20, so three items 30 pixels
		// high give 3 * 30 + 20 = 110; collapsed or single-item queues get a fixed 37.
		if (isExpanded && actions.size() > 1) {
			setBounds(this.getX(), this.getY(), this.getWidth(),
					actions.size() * actions.get(0).getHeight() + 20);
			setPreferredSize(new Dimension(this.getWidth(), actions.size()
					* actions.get(0).getHeight() + 20));
		}

		else {
			setBounds(this.getX(), this.getY(), this.getWidth(), 37);
			setPreferredSize(new Dimension(this.getWidth(), 37));
		}

	}

	public ActionProgressView addDeviceActionProgress(String title,
			ActionProgressListener actionQueueListener, Action cancelAction) {
		setVisible(true);
		DeviceActionItem actionItem = new DeviceActionItem(this,
				(++actionIndex), title, actionQueueListener, cancelAction);
		actionsPanel.add(actionItem);
		actionsPanel.revalidate();
		actions.add(actionItem);
		updateBounds();
		return actionItem;

	}

	public void notifyActionCompleted(DeviceActionItem actionItem) {
		JPanel currentAction;
		// removes queued actions from the head up to and including the given one
		do {
			// The given item must be in the queue; otherwise the loop empties the list and get(0)
			// throws IndexOutOfBoundsException.
			currentAction = actions.get(0);
			actionIndex--;
			actions.remove(currentAction);
			actionsPanel.remove(currentAction);
		} while (currentAction != actionItem);
		// The new head may have been hidden by a collapse, so it is shown again.
		if (!actions.isEmpty())
			actions.get(0).setVisible(true);
		actionsPanel.revalidate();
		updateBounds();
	}

	final void expand(boolean isVisiable) {
		// Starting at index 1 keeps the head item visible in both states.
		if (actions.size() > 1)
			for (int i = 1; i < actions.size(); i++)
				actions.get(i).setVisible(isVisiable);

	}
}
