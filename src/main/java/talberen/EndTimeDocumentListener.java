/*
 * Revalidates the reservation when the end-time document receives inserted text or an attribute
 * change.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class EndTimeDocumentListener implements DocumentListener {
	final ReserveDialog owner;

	EndTimeDocumentListener(ReserveDialog owner) {
		this.owner = owner;
	}

	@Override
	public void insertUpdate(DocumentEvent de) {
		owner.validateReservation();
	}

	/**
	 * A removal leaves the reservation unvalidated until the next insert or change.
	 */
	@Override
	public void removeUpdate(DocumentEvent e) {
	
	}

	@Override
	public void changedUpdate(DocumentEvent de) {
		owner.validateReservation();
	}
}
