/*
 * A form content panel that stacks labelled field editors vertically and, when operations are
 * given, shows a row of buttons at the bottom. view() attaches it to the container named in the
 * form content; the two update methods can then replace the fields or the buttons, as
 * AccountLoadWorker does. Each button click goes through ButtonActionListener to a background
 * worker, and operationPerformed returns null for every operation.
 */
package talberen.panels.ios.devaccount;

import com.experitest.lcmt.forms.model.FormField;
import com.experitest.lcmt.forms.model.FieldType;
import com.experitest.lcmt.forms.model.FieldValue;
import com.experitest.lcmt.forms.model.FormOperation;
import com.experitest.lcmt.forms.model.Operation;
import com.experitest.lcmt.forms.model.OperationHandler;
import com.experitest.lcmt.forms.model.OperationResult;
import com.experitest.lcmt.forms.view.components.ButtonPanelFactory;
import com.experitest.lcmt.forms.view.fields.FieldEditor;
import com.experitest.lcmt.forms.view.panels.ContentPanel;
import com.experitest.lcmt.forms.view.panels.FormContent;

import talberen.app.uiutils.Theme;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang3.ArrayUtils;

class LoginFormPanel extends ContentPanel implements OperationHandler {
	private JPanel bPanel = ButtonPanelFactory.createButtonPanel();
	private JPanel fieldsPanel = new JPanel();
	final RegisterAccountPanel owner;

	public LoginFormPanel(final RegisterAccountPanel argOwner) {
		super();

		owner = argOwner;

		setLayout(new BorderLayout());
		fieldsPanel.setLayout(new BoxLayout(fieldsPanel, BoxLayout.Y_AXIS));

		add(fieldsPanel, BorderLayout.CENTER);
		bPanel.setOpaque(false);
	}

	public void view(final Object formData) {
		FormContent formContentData = (FormContent) formData;

		if (ArrayUtils.isNotEmpty(formContentData.getFormOperations())) {
			FormOperation[] fo = formContentData.getFormOperations();

			update(fo);
			add(bPanel, BorderLayout.SOUTH);
		}

		formContentData.getContainer().add(this, formContentData.getConstraints());
		formContentData.getContainer().revalidate();
	}

	public void update(final LinkedHashMap<FormField, FieldValue> lfc) {
		// Editors are cleared first so each call fully replaces the fields; a null map leaves the
		// panel empty and disabled.
		fieldsPanel.removeAll();

		if (lfc != null) {
			Iterator<Map.Entry<FormField, FieldValue> > it = lfc.entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry<FormField, FieldValue> entry = it.next();
				JComponent comp = FieldEditor.create(entry.getKey(), entry.getValue()).field;

				// A fixed 300 by 20 preferred size inside a left-aligned flow panel keeps every
				// editor the same width instead of stretching to the row.
				comp.setPreferredSize(new Dimension(300, 20));

				JPanel txtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

				txtPanel.setOpaque(false);
				comp.setOpaque(true);
				txtPanel.add(comp);

				// Checkbox fields get an empty label; all others are labelled with their field
				// name.
				JComponent tempComp = createLabledComponent(((entry.getKey().type == FieldType.CHECKBOX) ? "" : entry.getKey().fieldName), txtPanel);

				// BoxLayout ignores the WEST constraint; rows stack top to bottom in the map's
				// insertion order.
				fieldsPanel.add(tempComp, BorderLayout.WEST);
			}
		}

		fieldsPanel.setEnabled(lfc != null);
		fieldsPanel.revalidate();
	}

	public void update(final FormOperation[] plo) {
		// Old buttons are removed so each call replaces the whole row; plo must not be null or the
		// loop throws.
		bPanel.removeAll();

		for (FormOperation bo : plo) {
			JButton btn = new JButton(bo.title);

			btn.setEnabled(bo.enabled);
			btn.addActionListener(new ButtonActionListener(this, bo));
			bPanel.add(btn);
		}

		bPanel.revalidate();
	}

	private JComponent createLabledComponent(final String fieldName, final JComponent component) {
		JLabel label = new JLabel(fieldName);
		JPanel panel = new JPanel(new BorderLayout());

		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.setBackground(Theme.PANEL_BACKGROUND);
		label.setPreferredSize(new Dimension(100, 20));
		panel.add(label, BorderLayout.WEST);
		panel.add(component, BorderLayout.CENTER);
		// Capping height at 42 stops BoxLayout from spreading extra vertical space across rows
		// while width can still grow.
		panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 42));
		panel.setOpaque(false);

		return panel;
	}

	public OperationResult operationPerformed(final Operation operation, final FieldValue fe, final Object data) {
		return null;
	}
}
