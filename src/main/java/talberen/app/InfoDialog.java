package talberen.app;

import com.experitest.device.Device;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import talberen.ApprovableDialog;
import talberen.app.devicetabs2.DeviceTabsPanel;

/** Shows the notes of the active device (read only). */
public class InfoDialog extends ApprovableDialog {

	public InfoDialog(Frame owner) {
		super(owner, true);
		Device device = DeviceTabsPanel.getInstance().getActiveDevice();
		setTitle(device == null ? "Device Notes" : "Device Notes - " + device.getDeviceInfo().getName());
		JTextArea text = new JTextArea(device == null || device.getNotes() == null ? "" : device.getNotes());
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setCaretPosition(0);
		JScrollPane scroll = new JScrollPane(text);
		scroll.setPreferredSize(new Dimension(420, 240));
		JButton close = new JButton(new AbstractAction("Close") {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new BorderLayout());
		buttons.setBorder(BUTTONS_BORDER);
		buttons.add(close, BorderLayout.EAST);
		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(BorderFactory.createEmptyBorder(11, 11, 0, 11));
		content.add(scroll, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		getRootPane().setDefaultButton(close);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}
}
