/*
 * Parses the text colour field on every edit and applies the colour to the clone element, adding
 * it to the dialog's colour choices.
 */
package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TextColorFieldListener implements DocumentListener
{
	final ElementDialog dialog;

	TextColorFieldListener(final ElementDialog aDialog)
	{
		dialog = aDialog;
	}

	@Override
	public void removeUpdate(final DocumentEvent anE)
	{
		process();
	}

	@Override
	public void insertUpdate(final DocumentEvent anE)
	{
		process();
	}

	@Override
	public void changedUpdate(final DocumentEvent anE)
	{
		process();
	}

	void process()
	{
		final String text = dialog.textColorField.getText();
		try
		{
			// Text starting with "0x" is read as hex, for example "0xFF0000" gives 16711680; any
			// other text is read as decimal.
			if (text.startsWith("0x"))
			{
				final int color = Integer.parseInt(text.substring(2), 16);
				dialog.getCloneElement().setTextColor(color);
				dialog.updateFilterImage();
			}
			else
			{
				final int color = Integer.parseInt(text);
				dialog.getCloneElement().setTextColor(color);
				dialog.updateFilterImage();
			}
			dialog.addColorToTextColor(dialog.getCloneElement().getColor());
		}
		catch (Throwable ex)
		{
		}
	}
}
