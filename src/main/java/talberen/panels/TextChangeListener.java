/*
 * Keeps the clone element's text in step with the dialog's text field by copying the whole field
 * text on every document event.
 */
package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TextChangeListener implements DocumentListener
{
	final ElementDialog dialog;

	TextChangeListener(final ElementDialog aDialog)
	{
		dialog = aDialog;
	}

	@Override
	public void removeUpdate(final DocumentEvent anE)
	{
		// Removals, insertions and attribute changes all copy the full current text, so the
		// element always matches the field.
		dialog.getCloneElement().setText(dialog.textTextField.getText());
	}

	@Override
	public void insertUpdate(final DocumentEvent anE)
	{
		dialog.getCloneElement().setText(dialog.textTextField.getText());
	}

	@Override
	public void changedUpdate(final DocumentEvent anE)
	{
		dialog.getCloneElement().setText(dialog.textTextField.getText());
	}
}
