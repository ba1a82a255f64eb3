/* Stand-in for the BlackBerry agent's "add device" dialog: pick a PIN and give the device password. */
package com.experitest.image.agent.bb;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class BlackBerryDeviceDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private final JComboBox<String> pins;
	private final JPasswordField password = new JPasswordField(16);
	private boolean approved;

	public BlackBerryDeviceDialog(Frame owner, List<String> pinList) {
		super(owner, "Add BlackBerry Device", true);
		pins = new JComboBox<String>(pinList.toArray(new String[0]));
		JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
		fields.add(new JLabel("PIN:"));
		fields.add(pins);
		fields.add(new JLabel("Password:"));
		fields.add(password);
		JButton ok = new JButton("OK");
		ok.setEnabled(!pinList.isEmpty());
		ok.addActionListener(e -> {
			approved = true;
			dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	public boolean isApproved() {
		return approved;
	}

	public String getPin() {
		return (String) pins.getSelectedItem();
	}

	public String getPassword() {
		return new String(password.getPassword());
	}
}
