package talberen.actions;

import com.experitest.device.DeviceConnStatus;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.ApprovableDialog;
import talberen.panels.ConnectivityStatusPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JPanel;

/**
 * shows the status of the device connections dialog
 */
public class DeviceConnStatusDialog extends ApprovableDialog
{
	private static final long serialVersionUID = -421586880946027754L;
	
	private ConnectivityStatusPanel deviceConnStatusPanel;
	
	private DeviceConnStatus deviceConnStatus;

	
	/**
	 * @param parent - the Frame from which the dialog is displayed 
	 * @param modal - true for a modal dialog, false for one that allows other windows to be active at the same time
	 */
	public DeviceConnStatusDialog(Frame parent, boolean modal, DeviceConnStatus deviceConnStatus)
	{
		super(parent, modal);
		
		this.deviceConnStatus = deviceConnStatus;
		initComponents();
		registerListeners();
	}

	private void registerListeners()
	{
		okButton.addActionListener(new OkButtonListener(this));
	}

	private void initComponents()
	{
		deviceConnStatusPanel = new ConnectivityStatusPanel(this, deviceConnStatus);
		
		okButton.setText(Messages.getString("close.Action.text"));
		
		JPanel panel = new JPanel();
		panel.setLayout(new FormLayout("$glue, $button", "pref"));
		panel.setBorder(BUTTONS_BORDER);

		panel.add(okButton, CC.xy(2, 1));
		
		JPanel content = (JPanel) getContentPane();
		content.setLayout(new BorderLayout());
		content.add(deviceConnStatusPanel, BorderLayout.CENTER);
		content.add(panel, BorderLayout.SOUTH);
		
		setResizable(true);
		
		this.setPreferredSize(
				new Dimension(800, 700));
		
		this.setMinimumSize(new Dimension(500, 300));

		pack();
	}
}
