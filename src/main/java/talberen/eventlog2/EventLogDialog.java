/*
 * ApprovableDialog subclass that only passes the parent frame and modality to its superclass.
 */
package talberen.eventlog2;

import talberen.ApprovableDialog;

import java.awt.Frame;

final class EventLogDialog extends ApprovableDialog
{
	EventLogDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
	}
}
