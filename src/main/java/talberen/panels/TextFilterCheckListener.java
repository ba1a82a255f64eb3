/*
 * Copies the text filter checkbox state to the clone element and refreshes the filter image.
 */
package talberen.panels;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class TextFilterCheckListener implements ItemListener
{
	final ElementDialog dialog;

	TextFilterCheckListener(final ElementDialog aDialog)
	{
		dialog = aDialog;
	}

	@Override
	public void itemStateChanged(final ItemEvent anE)
	{
		dialog.getCloneElement().setTextFilter(dialog.textFilterCheckBox.isSelected());
		// Re-selecting the current item makes the combo fire its action event again, so its
		// listeners run with the new filter setting.
		dialog.textColorCombo.setSelectedItem(dialog.textColorCombo.getSelectedItem());
		dialog.updateFilterImage();
	}
}
