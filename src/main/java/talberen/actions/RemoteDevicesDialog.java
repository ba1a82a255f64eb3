/*
 * Modal or modeless dialog that hosts a RemoteDevicesPanel and registers that panel with
 * CloudReservations so the panel receives reservation events. The OK button is relabeled as Close.
 * Two view-toggle buttons share one layout cell, and the owner's static isAdvanceModeView flag
 * decides which one is visible and how wide the dialog starts. setDialogNewRelativeLocation asks
 * the owner for a shifted position when the view changes.
 */
package talberen.actions;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.utils.Messages;
import talberen.ApprovableDialog;
import talberen.panels.CloudServerFacade;
import talberen.panels.RemoteDevicesPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JPanel;

class RemoteDevicesDialog extends ApprovableDialog {
	
	 RemoteDevicesPanel remoteDevicePanel;
	 
	 private final JButton expandButton = new  JButton ("Advanced View");
	 private final JButton simplifyViewButton = new  JButton ("Simplified View");

	 final ShowRemoteDevicesAction owner;

	/**
	 * owner is assigned before initComponents so that the view listeners created there receive it
	 * rather than null.
	 */
	public RemoteDevicesDialog(ShowRemoteDevicesAction owner, Frame frame, boolean modal, CloudServerFacade cloudServerFacade) {
		super(frame, modal);
		this.owner=owner;
		initComponents(cloudServerFacade);
		registerListeners();
	}
	public RemoteDevicesPanel getRemoteDevicePanel(){
		
		return remoteDevicePanel;
	}
	 
	private void registerListeners(){
		
		okButton.addActionListener(new OkButtonListener4(this));
		addWindowListener(new DialogWindowListener(this));
		
	}
	private void initComponents(CloudServerFacade cloudServerFacade) {
		
		remoteDevicePanel = new RemoteDevicesPanel(this,cloudServerFacade);
		CloudReservations.getInstance().addListener(remoteDevicePanel);
		
		okButton.setText(Messages.getString("close.Action.text"));

		expandButton.addActionListener( new AdvancedViewListener(owner,this));
		simplifyViewButton.addActionListener(new SimplifiedViewListener(owner,this,simplifyViewButton ,expandButton));

		final JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new FormLayout("$glue, $button, 10px ,$button", "pref"));
		buttonsPanel.setBorder(BUTTONS_BORDER);
		// Both toggle buttons occupy cell (2,1). setButtonVisibility keeps exactly one of them
		// visible, so they never overlap.
		buttonsPanel.add(expandButton, CC.xy(2, 1));
		buttonsPanel.add(simplifyViewButton, CC.xy(2, 1));
		buttonsPanel.add(okButton, CC.xy(4, 1));

		setButtonVisibility();
		
		final JPanel contentPane = (JPanel) getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(remoteDevicePanel, BorderLayout.CENTER);
		contentPane.add(buttonsPanel, BorderLayout.SOUTH);
		setResizable(true);

		// The preferred size is set before pack so pack keeps the mode-dependent size. The minimum
		// size of 470x300 matches the simplified width.
		setPreferredSize(getDimension());
		this.setMinimumSize(new Dimension(
				470 , 300));
		pack();
	}
	
	final void setButtonVisibility(){
		if (owner.isAdvanceModeView){
			simplifyViewButton.setVisible(true);
			expandButton.setVisible(false);
		}
		else{
			simplifyViewButton.setVisible(false);
			expandButton.setVisible(true);
		}		
	}
	
	/**
	 * Advanced mode gives 1170x600 and simplified mode gives 470x600. The advanced width equals
	 * ShowRemoteDevicesAction's ADVANCED_VIEW_WIDTH, 470*2+230.
	 */
	private Dimension getDimension() {
		
		if(owner.isAdvanceModeView){
			return new Dimension(1170, 600);	
		}
		else{
			return new Dimension(470, 600);
		}
	}

	/**
	 * getLocationOnScreen throws IllegalComponentStateException unless the dialog is showing, so
	 * this may only be called on a visible dialog.
	 */
	final void setDialogNewRelativeLocation(boolean isAdvancedMode) {

		Point location = this.getLocationOnScreen(); 
		Point newLocation = owner.getnewLocationPoint(location, isAdvancedMode);
		this.setLocation(newLocation);		
	}
		
}
