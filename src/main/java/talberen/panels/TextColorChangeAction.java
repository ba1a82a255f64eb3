/*
 * Applies the colour picked in the text colour combo: it shows it as hex in the colour field,
 * stores it on the clone element, refreshes the filter image and marks the dialog changed.
 */
package talberen.panels;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TextColorChangeAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	final ElementDialog dialog;

	TextColorChangeAction(final ElementDialog aDialog)
	{
		super();
		dialog = aDialog;
	}

	@Override
	public void actionPerformed(final ActionEvent anEvent)
	{
		final int color = ((Color) dialog.textColorCombo.getSelectedItem()).getRGB();
		// The mask drops alpha, and the hex is not zero-padded, so red shows as "0xFF0000" but
		// pure blue as "0xFF".
		dialog.textColorField.setText("0x" + Integer.toString(color & 0xffffff, 16).toUpperCase());

		// The stored colour is the same 24-bit RGB value shown in the field.
		dialog.getCloneElement().setTextColor(((Color) dialog.textColorCombo.getSelectedItem()).getRGB() & 0xffffff);
		dialog.updateFilterImage();
		dialog.contentChanged = true;
	}
}
