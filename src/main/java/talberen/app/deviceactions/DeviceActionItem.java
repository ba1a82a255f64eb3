/*
 * One row in an action queue, showing the action's index, its title and, when a cancel action is
 * given, a cancel link. On start, the index text is replaced by a loading icon. Start and
 * completion events are also passed to an optional listener. The owning queue panel is told the
 * row is finished through notifyOwner, both on completion and on cancel.
 */
package talberen.app.deviceactions;

import talberen.app.gui.swing.device.action.Action;
import talberen.app.uiutils.Theme;
import talberen.app.uiutils.UiUtils;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXHyperlink;

public class DeviceActionItem extends JPanel implements ActionProgressView {

	private static final long serialVersionUID = 1L;
	public static final int ACTION_ITEM_HEIGHT = 27;
	public static final int EMPTY_BORDER_GAP = 3;
	ImageIcon roundLoadingIcon = UiUtils
			.createImageIcon("/talberen/resources/round_loading");
	private ActionQueuePanel owner;
	private Action cancelAction;
	private JLabel actionIndexLabel;
	private JLabel titleLabel;
	private JXHyperlink cancelLabel;
	private ActionProgressListener actionQueueListener;

	public DeviceActionItem(ActionQueuePanel owner, int actionIndex,
			String title, ActionProgressListener actionQueueListener,
			Action cancelAction) {
		this.owner = owner;
		this.actionQueueListener = actionQueueListener;
		this.cancelAction = cancelAction;
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		setBackground(Theme.PANEL_BACKGROUND);
		setBorder(BorderFactory.createEmptyBorder(EMPTY_BORDER_GAP,
				EMPTY_BORDER_GAP, EMPTY_BORDER_GAP, EMPTY_BORDER_GAP));

		actionIndexLabel = new JLabel(String.valueOf(actionIndex),
				SwingConstants.CENTER);
		actionIndexLabel.setBackground(Theme.PANEL_BACKGROUND);
		actionIndexLabel.setOpaque(true);
		actionIndexLabel
				.setBorder(BorderFactory.createEmptyBorder(0, 9, 0, 9));
		actionIndexLabel.setFont(Theme.HEADER_FONT);

		titleLabel = new JLabel(title);
		titleLabel.setBackground(Theme.PANEL_BACKGROUND);
		titleLabel.setOpaque(true);
		titleLabel.setFont(Theme.HEADER_FONT);

		add(actionIndexLabel);
		add(titleLabel);
		// The cancel link is built only when a cancel action exists, so cancelLabel stays null
		// otherwise.
		if (cancelAction != null) {
			cancelLabel = new JXHyperlink(new CancelLinkAction(this, "(Cancel)"));
			cancelLabel.setFont(Theme.HEADER_FONT);
			cancelLabel.setBackground(Theme.PANEL_BACKGROUND);
			cancelLabel.setOpaque(true);
			add(cancelLabel);
		}
		// Glue takes up the leftover width, so the labels stay packed to the left.
		add(Box.createHorizontalGlue());
	}

	@Override
	public void actionStarted() {
		actionIndexLabel.setIcon(roundLoadingIcon);
		// Clearing the text leaves only the loading icon where the index number was.
		actionIndexLabel.setText(null);
		if (actionQueueListener != null)
			actionQueueListener.actionStarted();
	}

	@Override
	public void actionCompleted() {
		if (actionQueueListener != null)
			actionQueueListener.actionCompleted();
		// The listener hears of completion before the owner is notified.
		notifyOwner();
	}

	/**
	 * Runs the cancel action if one was given, then notifies the owner even when there was none,
	 * so the row is reported finished either way.
	 */
	public void cancelAction() {
		if (cancelAction != null)
			cancelAction.doAction();
		notifyOwner();
	}

	@Override
	public void setActionTitle(String title) {
		titleLabel.setText(title);
	}

	private void notifyOwner() {
		owner.notifyActionCompleted(this);

	}
}
