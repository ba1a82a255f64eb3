package talberen.app.widget.infra.combo;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Combo box sized by its prototype value whose drop-down list widens to show the longest item in full
 * (the popup takes its width from getSize(), which reports the widest item outside of layout).
 */
public class PrototypeComboBox extends JComboBox<Object> {

	/**
	 * True only while doLayout runs, so layout sees the real width and not the widened one.
	 */
	private boolean layingOut;

	/** Editable: the chosen or typed value is read from the editor's text field. */
	public PrototypeComboBox() {
		setEditable(true);
	}

	@Override
	public void doLayout() {
		try {
			layingOut = true;
			super.doLayout();
		} finally {
			// Reset in finally; if it stayed true, getSize would never widen again.
			layingOut = false;
		}
	}

	@Override
	public Dimension getSize() {
		Dimension size = super.getSize();
		if (!layingOut) {
			// Outside layout the reported width is never less than the widest item.
			size.width = Math.max(size.width, getWidestItemWidth());
		}
		return size;
	}

	@SuppressWarnings("unchecked")
	int getWidestItemWidth() {
		ListCellRenderer<Object> renderer = getRenderer();
		// A throwaway list, used only as the renderer's context.
		JList<Object> list = new JList<Object>();
		int width = 0;
		for (int i = 0; i < getItemCount(); i++) {
			Component c = renderer.getListCellRendererComponent(list, getItemAt(i), i, false, false);
			width = Math.max(width, c.getPreferredSize().width);
		}
		// With no items this gives 0, so the combo keeps its own width; otherwise 24 is added, so
		// a widest item of 100 gives 124.
		return width == 0 ? 0 : width + 24;
	}
}
