package talberen.app.widget.infra.combo;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** Combo box sized by its prototype value whose popup widens to show the longest item in full. */
public class PrototypeComboBox extends JComboBox<Object> implements PopupMenuListener {

	public PrototypeComboBox() {
		super();
		addPopupMenuListener(this);
	}

	@SuppressWarnings("unchecked")
	int getWidestItemWidth() {
		ListCellRenderer<Object> renderer = (ListCellRenderer<Object>) getRenderer();
		JList<Object> list = new JList<Object>();
		int width = 0;
		for (int i = 0; i < getItemCount(); i++) {
			Component c = renderer.getListCellRendererComponent(list, getItemAt(i), i, false, false);
			width = Math.max(width, c.getPreferredSize().width);
		}
		return width;
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		Object child = getAccessibleContext().getAccessibleChild(0);
		if (!(child instanceof Component)) {
			return;
		}
		JScrollPane scroll = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class,
				child instanceof java.awt.Container ? findList((java.awt.Container) child) : null);
		if (scroll == null) {
			return;
		}
		int width = Math.max(getWidth(), getWidestItemWidth() + scroll.getVerticalScrollBar().getPreferredSize().width + 4);
		Dimension size = scroll.getPreferredSize();
		scroll.setPreferredSize(new Dimension(width, size.height));
		scroll.setMaximumSize(new Dimension(width, size.height));
	}

	private static Component findList(java.awt.Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JList) {
				return child;
			}
			if (child instanceof java.awt.Container) {
				Component found = findList((java.awt.Container) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
	}
}
