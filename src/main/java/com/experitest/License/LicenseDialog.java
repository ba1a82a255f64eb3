package com.experitest.License;

import com.experitest.licenseutil.LicenseStore;
import com.experitest.utils.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Asks for a licence string and applies it; cancelled when closed without a licence being activated. */
public class LicenseDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private final JTextField licenseField = new JTextField(30);
	private boolean cancel = true;

	public LicenseDialog() {
		setModal(true);
		setTitle(Messages.getString("licenseInformation.Dialog.title"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JButton ok = new JButton(Messages.getString("ok.Button.text"));
		JButton cancelButton = new JButton(Messages.getString("cancel.Button.text"));
		ok.addActionListener(e -> {
			if (LicenseActivator.activate(LicenseStore.getInstance(), true, licenseField.getText())) {
				cancel = false;
				dispose();
			}
		});
		cancelButton.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancelButton);
		getContentPane().add(new JLabel(Messages.getString("licenseInformation.SeatButton.text")), BorderLayout.NORTH);
		getContentPane().add(licenseField, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(null);
	}

	public boolean isCancel() {
		return cancel;
	}
}
