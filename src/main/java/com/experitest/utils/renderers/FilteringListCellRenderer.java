package com.experitest.utils.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** Hands rendering on to a delegate; the entries a subclass filters are shown disabled. */
public abstract class FilteringListCellRenderer implements ListCellRenderer<Object> {
	private final ListCellRenderer<Object> delegate;

	@SuppressWarnings("unchecked")
	protected FilteringListCellRenderer(ListCellRenderer<?> delegate) {
		this.delegate = (ListCellRenderer<Object>) delegate;
	}

	protected abstract boolean isFiltered(JList<?> list, Object value, int index);

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		boolean filtered = isFiltered(list, value, index);
		@SuppressWarnings("unchecked")
		Component c = delegate.getListCellRendererComponent((JList<Object>) list, value, index, isSelected && !filtered,
				cellHasFocus && !filtered);
		c.setEnabled(!filtered && list.isEnabled());
		if (filtered && c instanceof JLabel) {
			((JLabel) c).setToolTipText("Not available");
		}
		return c;
	}
}
