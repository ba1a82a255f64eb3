/*
 * Cut action for a shared text popup menu: it cuts the selection from whichever component opened
 * the popup.
 */
package talberen;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

final class CutActionListener implements ActionListener {
	CutActionListener(JPopupMenu popup) {
		this.popup = popup;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
			Component component = popup.getInvoker();
			// If the invoker is not a text component, or there is no invoker, instanceof fails and
			// the click does nothing.
			if (component instanceof JTextComponent)
				((JTextComponent)component).cut();
	}

	final JPopupMenu popup;
}
