/*
 * Dialog that shows a ReservationsPanel in its center and a single button at the bottom right. The
 * inherited OK button is relabelled with the close text and disposes the dialog.
 */
package talberen.panels;

import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.ApprovableDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JPanel;

class ReservationsDialog extends ApprovableDialog {

	private static final long serialVersionUID = 6434170973842511075L;
	private ReservationsPanel remoteDevicePanel;

	public ReservationsDialog(Frame frame, boolean isModel) {
		super(frame, isModel);
		initComponents();
		// initComponents must run before this line, because it creates the panel that the getter
		// returns and places okButton.
		okButton.addActionListener(e -> dispose());
	}
	
	public ReservationsPanel getRemoteDeviceReservationsPanel() {
		return remoteDevicePanel;
	}

	private void initComponents() {
		remoteDevicePanel = new ReservationsPanel();
		okButton.setText(Messages.getString("close.Action.text"));
		JPanel buttonsPanel = new JPanel();
		JPanel contentPane = (JPanel) this.getContentPane();
		// The glue column takes the spare width and the second column is button-sized, so okButton
		// at column 2 sits at the right edge.
		FormLayout buttonsPanelFormLayout = new FormLayout("$glue, $button", "pref");
		buttonsPanel.setLayout(buttonsPanelFormLayout);
		buttonsPanel.setBorder(BUTTONS_BORDER);
		buttonsPanel.add(okButton, CC.xy(2, 1));
		contentPane.setLayout(new BorderLayout());
		contentPane.add(remoteDevicePanel, BorderLayout.CENTER);
		contentPane.add(buttonsPanel, BorderLayout.SOUTH);
		this.setTitle(Messages.getString("show.Device.Reservations.Dialog.title"));
		this.setResizable(true);
		// The preferred size is set before pack, so pack sizes the dialog to 900 by 450. The
		// dialog can still be resized afterwards.
		setPreferredSize(new Dimension(900, 450));
		pack();
	}
}
