/*
 * Listener for a DeviceConnStatusDialog's OK button. It reports the press through
 * BaseAction.externalActionPerformed, then disposes the owning dialog.
 */
package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener
{

	final DeviceConnStatusDialog owner;

	/**
	 * Constructor
	 * 
	 * @param owner
	 */
	OkButtonListener(DeviceConnStatusDialog owner)
	{
		this.owner = owner;
	}
	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The report comes before dispose, so it runs while the dialog is still open.
		BaseAction.externalActionPerformed("okButton", this);
		owner.dispose();
	}
}
