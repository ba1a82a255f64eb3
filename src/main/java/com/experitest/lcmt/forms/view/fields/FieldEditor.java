package com.experitest.lcmt.forms.view.fields;

import com.experitest.lcmt.forms.model.FieldType;
import com.experitest.lcmt.forms.model.FieldValue;
import com.experitest.lcmt.forms.model.FormField;
import com.experitest.lcmt.forms.model.Operation;
import com.experitest.lcmt.forms.model.OperationResult;
import com.experitest.lcmt.forms.model.SelectionItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** The Swing editor of a form field, showing its value and reporting changes to the field's listener. */
public class FieldEditor {
	public final FormField descriptor;
	public final JComponent field;
	private final Border normalBorder;

	private FieldEditor(FormField descriptor, JComponent field) {
		this.descriptor = descriptor;
		this.field = field;
		// Kept so that `fire` can put the original border back once a refused value is accepted
		// again.
		this.normalBorder = field.getBorder();
		field.setEnabled(descriptor.enabled);
		if (descriptor.prompt != null) {
			field.setToolTipText(descriptor.prompt);
		}
	}

	public static FieldEditor create(FormField f, FieldValue v) {
		switch (f.type) {
			case TEXT:
			case PASSWORD:
				JTextField t = f.type == FieldType.PASSWORD ? new JPasswordField(f.size.columns) : new JTextField(f.size.columns);
				// Set before the document listener is added, so the initial text is not reported
				// as a change.
				t.setText(v != null && v.string != null ? v.string : f.text);
				FieldEditor te = new FieldEditor(f, t);
				// Each edit reports the whole current text: insertions as COMPLETE, deletions as
				// REMOVE. Attribute changes are not reported.
				t.getDocument().addDocumentListener(new DocumentListener() {
					public void insertUpdate(DocumentEvent e) {
						te.fire(Operation.COMPLETE, FieldValue.ofString(t.getText()));
					}

					public void removeUpdate(DocumentEvent e) {
						te.fire(Operation.REMOVE, FieldValue.ofString(t.getText()));
					}

					public void changedUpdate(DocumentEvent e) {
					}
				});
				return te;
			case CHECKBOX:
				JCheckBox c = new JCheckBox(f.text, v != null && v.checked);
				FieldEditor ce = new FieldEditor(f, c);
				// Every toggle is reported as SET with the new state, including toggles made from
				// code.
				c.addItemListener(e -> ce.fire(Operation.SET, FieldValue.ofBoolean(c.isSelected())));
				return ce;
			case COMBO:
				JComboBox<SelectionItem> box = new JComboBox<>(f.options);
				box.setRenderer(new DefaultListCellRenderer() {
					@Override
					public Component getListCellRendererComponent(JList<?> l, Object o, int i, boolean s, boolean h) {
						JLabel lb = (JLabel) super.getListCellRendererComponent(l, o, i, s, h);
						if (o instanceof SelectionItem) {
							lb.setIcon(((SelectionItem) o).icon);
						} else if (o == null && f.prompt != null) {
							lb.setText(f.prompt);
						}
						return lb;
					}
				});
				// Selected before the item listener is added, so the initial value is not fired.
				// `find` may add an option to `f.options`.
				box.setSelectedItem(find(f, v));
				FieldEditor be = new FieldEditor(f, box);
				box.addItemListener(e -> {
					// A selection change also raises a DESELECTED event for the old item. Only
					// SELECTED is reported, so each change makes one call.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						be.fire(Operation.SET, FieldValue.ofObject(e.getItem()));
					}
				});
				return be;
			case SEPARATOR:
				return new FieldEditor(f, new JSeparator());
			default:
				return new FieldEditor(f, new JLabel(f.fieldName));
		}
	}

	/** The option a value names: the option itself, its key or its text; a text naming none is shown as an extra option. */
	private static SelectionItem find(FormField f, FieldValue v) {
		if (v == null || v.object == null) {
			return null;
		}
		for (SelectionItem i : f.options) {
			if (i.equals(v.object) || v.object.equals(i.key) || v.object.equals(i.displayName)) {
				return i;
			}
		}
		// Key and value are both the object, and the option goes first. A later call with the same
		// value matches its key, so nothing is added twice.
		SelectionItem extra = new SelectionItem(v.object, v.object, String.valueOf(v.object), null);
		f.options.add(0, extra);
		return extra;
	}

	void fire(Operation op, FieldValue value) {
		// Without a listener the border and tooltip are never changed.
		if (descriptor.listener == null) {
			return;
		}
		OperationResult r = descriptor.listener.valueChanged(op, descriptor, value, field);
		boolean refused = r != null && !r.valid;
		field.setBorder(refused ? BorderFactory.createLineBorder(Color.RED) : normalBorder);
		// A refusal shows its message as the tooltip. Acceptance restores the prompt.
		field.setToolTipText(refused ? r.message : descriptor.prompt);
	}
}
