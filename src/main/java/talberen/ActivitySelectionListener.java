/*
 * Enables the owning dialog's add-to-script button once its activity list has a selection;
 * clearing the selection later leaves the button enabled.
 */
package talberen;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ActivitySelectionListener implements ListSelectionListener {
	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (owner.activityList.getSelectedValue() != null){
			owner.addToScriptButton.setEnabled(true);
		}
	}
	
	ActivitySelectionListener(ActivitySelectionDialog owner) {
		this.owner = owner;
	}

	final ActivitySelectionDialog owner;
}
