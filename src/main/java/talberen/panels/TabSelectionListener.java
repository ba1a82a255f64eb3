package talberen.panels;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Resets the colours of the previously selected tab of a tabbed pane to the pane's own colours
 * whenever the selection changes, and remembers the new selection.
 */
class TabSelectionListener implements ChangeListener
{
	final ElementDialog dialog;

	int previousIndex;

	TabSelectionListener(final ElementDialog aDialog)
	{
		dialog = aDialog;
		// Starts at 0, so the first change resets tab 0.
		previousIndex = 0;
	}

	@Override
	public void stateChanged(final ChangeEvent aE)
	{
		final JTabbedPane tabbedPane = (JTabbedPane) aE.getSource();
		// -1 means no tab was selected, so there is no tab to reset.
		if (previousIndex != -1)
		{
			tabbedPane.setForegroundAt(previousIndex, tabbedPane.getForeground());
			tabbedPane.setBackgroundAt(previousIndex, tabbedPane.getBackground());
		}
		// Becomes -1 when the pane has no selected tab.
		previousIndex = tabbedPane.getSelectedIndex();
	}
}
