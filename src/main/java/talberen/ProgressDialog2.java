/*
 * Shows a progress bar, a status line and a cancel button, and implements Progress so that running
 * work can report to it. Work sets the bounds with setMinMaxBounds and the values with
 * setProgressStat, which turns off the indeterminate mode and returns the cancel state. A click on
 * cancel goes through CancelButtonListener6, which raises isCancel and disposes the dialog.
 * setVisible can be called from any thread; off the event thread it hands the showing to
 * ShowDialogTask2.
 */
package talberen;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressDialog2 extends ApprovableDialog implements Progress {
	private Action			cancelAction;
	private boolean			supportCancel	= true;
	private JButton			cancel;
	private JProgressBar	progress;
	private JLabel			label;

	/**
	 * Cancel is enabled only when an action is given. The action is set after the other
	 * constructor has built the button, so the button takes its properties from it. The
	 * CancelButtonListener6 added in initEventHandling stays registered, so a click runs both.
	 */
	public ProgressDialog2(Window owner, boolean modal, Action cancelAction) {
		this(owner, modal, cancelAction != null);
		this.cancelAction = cancelAction;
		this.cancel.setAction(cancelAction);
	}

	public ProgressDialog2(Window owner, boolean modal, boolean supportCancel) {
		super(owner, modal);
		this.supportCancel = supportCancel;
		initComponents();
		buildLayout();
		initEventHandling();
	}

	private void initComponents() {
		progress = new JProgressBar();
		// Non-empty text gives the label a text height when the dialog is packed before any status
		// arrives.
		label = new JLabel("  "); //$NON-NLS-1$
		cancel = new JButton();
		cancel.setAction(cancelAction);
		cancel.setText(Messages.getString("cancel.Action.text")); //$NON-NLS-1$
		cancel.setEnabled(supportCancel);
	}

	private void buildLayout() {
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(DIALOG_BORDER);
		contentPane.setLayout(new BorderLayout());

		FormLayout layout = new FormLayout("default:grow", "default, $pgap"); //$NON-NLS-1$ //$NON-NLS-2$
		JPanel fieldsPanel = new JPanel(layout);
		fieldsPanel.setBorder(CONTENT_BORDER);
		fieldsPanel.setBackground(CONTENT_BACKGROUND);

		// Sets the bar width to 400 pixels and keeps its natural height; the dialog cannot be
		// resized, so this sets the dialog's width.
		progress.setPreferredSize(new Dimension(400, progress.getPreferredSize().height));
		fieldsPanel.add(progress, CC.xy(1, 1));
		fieldsPanel.add(label, CC.xy(1, 2));
		contentPane.add(fieldsPanel, BorderLayout.CENTER);
		FormLayout layout2 = new FormLayout("$glue, $button", "pref"); //$NON-NLS-1$ //$NON-NLS-2$

		JPanel buttonPanel2 = new JPanel(layout2);
		buttonPanel2.setBorder(BUTTONS_BORDER);
		buttonPanel2.add(cancel, CC.xy(2, 1));
		contentPane.add(buttonPanel2, BorderLayout.SOUTH);
		this.setResizable(false);
	}

	private void initEventHandling() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getRootPane().setDefaultButton(cancel);
		cancel.addActionListener(new CancelButtonListener6(this));
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			// On the event thread it packs, centres on getOwner and shows at once; on any other
			// thread the same steps are queued, because Swing components are meant to be touched
			// only on the event thread.
			if (SwingUtilities.isEventDispatchThread()) {
				pack();
				setLocationRelativeTo(getOwner());
				super.setVisible(true);
			} else {
				SwingUtilities.invokeLater(new ShowDialogTask2(this));
			}
		} else {
			super.setVisible(false);
		}
	}

	@Override
	public boolean isCancled() {
		return isCancel;
	}

	public void setCancelInvisible() {
		this.cancel.setVisible(false);
	}

	@Override
	public void setMinMaxBounds(int min, int max) {
		setIndeterminate(false);
		progress.setMinimum(min);
		progress.setMaximum(max);
	}

	@Override
	public void setProgressStat(int val) {
		setProgressStat(val, null);
	}

	public boolean setProgressStat(int i, String text) {
		setIndeterminate(false);
		progress.setValue(i);
		if (text != null) {
			label.setText(text);
		}
		return isCancel();
	}

	public void setIndeterminate(boolean indeterminate) {
		progress.setIndeterminate(indeterminate);
	}

	@Override
	public Window getOwner() {
		// Without an owner it falls back to the application frame, so setLocationRelativeTo
		// centres the dialog there.
		return super.getOwner() != null ? super.getOwner() : ApplicationController.getInstance().getFrame();
	}

	// Shows or hides the dialog without the packing and positioning done in setVisible
	void setVisibleDirectly(boolean visible) {
		super.setVisible(visible);
	}
}
