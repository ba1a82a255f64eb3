/*
 * Opens a popup menu at the mouse position on a right-button press or release over an enabled text
 * component, then makes that component the menu's invoker so menu actions can find it.
 */
package talberen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

final class PopupMenuMouseAdapter extends MouseAdapter {
	
	final JTextComponent textComponent;
	final JPopupMenu menu;

	PopupMenuMouseAdapter(JTextComponent component, JPopupMenu popupMenu) {
		this.textComponent = component;
		this.menu = popupMenu;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		processMouseEvent(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		processMouseEvent(e);
	}

	private void processMouseEvent(MouseEvent e) {
		// Both press and release are handled because the popup trigger fires on press on some
		// platforms and on release on others.
		if (e.getButton() == MouseEvent.BUTTON3 && (e.isPopupTrigger() || (MouseEvent.BUTTON3_DOWN_MASK & e.getModifiersEx()) != 0)
				&& textComponent.isEnabled()) {
			menu.show(e.getComponent(), e.getX(), e.getY());
			// show() sets the invoker to the clicked component, so the text component is set again
			// afterwards for getInvoker to return it.
			menu.setInvoker(textComponent);
		}
	}
}
