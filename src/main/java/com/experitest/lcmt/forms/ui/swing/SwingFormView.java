package com.experitest.lcmt.forms.ui.swing;

import com.experitest.lcmt.forms.model.FieldType;
import com.experitest.lcmt.forms.model.FieldValue;
import com.experitest.lcmt.forms.model.FormField;
import com.experitest.lcmt.forms.model.FormOperation;
import com.experitest.lcmt.forms.view.components.ButtonPanelFactory;
import com.experitest.lcmt.forms.view.fields.FieldEditor;
import com.experitest.lcmt.forms.view.panels.FormContent;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Shows a form in a dialog: labelled field editors, a processing line and the form's buttons (each runs in the
 * background). Subclasses may place the form elsewhere by overriding the {@link FormContent} methods.
 */
public class SwingFormView implements FormView, FormContent {
	private static final Logger log = Logger.getLogger(SwingFormView.class);
	private FormDescriptor descriptor;
	private JDialog dialog;
	private final JPanel fieldsPanel = new JPanel();
	private final JLabel status = new JLabel();
	private final JProgressBar progress = new JProgressBar(0, 100);

	public JComponent getContainer() {
		return dialog == null ? null : (JComponent) dialog.getContentPane();
	}

	public Object getConstraints() {
		return BorderLayout.CENTER;
	}

	public FormOperation[] getFormOperations() {
		return descriptor == null ? new FormOperation[0] : descriptor.getFormOperations();
	}

	@Override
	public void view(FormDescriptor d) {
		if (dialog != null && dialog.isDisplayable() && descriptor != null && descriptor.getClass() == d.getClass()) {
			// the form is open already (its controller shows it again to reload it): keep the one window
			descriptor = d;
			dialog.toFront();
			return;
		}
		descriptor = d;
		dialog = new JDialog();
		dialog.setTitle(d.getFormTitle());
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		dialog.setContentPane(content);
		fieldsPanel.setLayout(new BoxLayout(fieldsPanel, BoxLayout.Y_AXIS));
		content.add(fieldsPanel, getConstraints());
		JPanel south = new JPanel(new BorderLayout());
		JPanel statusPanel = new JPanel(new BorderLayout(5, 0));
		statusPanel.add(status, BorderLayout.CENTER);
		statusPanel.add(progress, BorderLayout.EAST);
		progress.setVisible(false);
		south.add(statusPanel, BorderLayout.NORTH);
		if (d.getHelpLinkURL() != null) {
			JLabel link = new JLabel("<html><a href=''>" + (d.getHelpLinkText() != null ? d.getHelpLinkText() : d.getHelpLinkURL()) + "</a></html>");
			link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			link.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					try {
						Desktop.getDesktop().browse(new URI(d.getHelpLinkURL()));
					} catch (Exception ex) {
						log.warn("Cannot open " + d.getHelpLinkURL(), ex);
					}
				}
			});
			south.add(link, BorderLayout.WEST);
		}
		JPanel buttons = ButtonPanelFactory.createButtonPanel();
		for (FormOperation op : getFormOperations()) {
			JButton b = new JButton(op.title);
			b.setEnabled(op.enabled);
			b.addActionListener(e -> new SwingWorker<Void, Void>() {
				@Override
				protected Void doInBackground() {
					op.perform(b);
					return null;
				}
			}.execute());
			buttons.add(b);
		}
		south.add(buttons, BorderLayout.EAST);
		content.add(south, BorderLayout.SOUTH);
		dialog.setSize(d.getFormSize() != null ? d.getFormSize() : new Dimension(500, 300));
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}

	@Override
	public void setProcessing(String message, int percent) {
		status.setText(message);
		progress.setVisible(message != null);
		progress.setIndeterminate(percent < 0);
		progress.setValue(Math.max(0, percent));
	}

	@Override
	public void setFields(LinkedHashMap<FormField, FieldValue> fields) {
		fieldsPanel.removeAll();
		for (Map.Entry<FormField, FieldValue> e : fields.entrySet()) {
			JPanel row = new JPanel(new BorderLayout(5, 0));
			row.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			if (e.getKey().type != FieldType.CHECKBOX && e.getKey().type != FieldType.SEPARATOR && e.getKey().type != FieldType.LABEL) {
				JLabel label = new JLabel(e.getKey().fieldName);
				label.setPreferredSize(new Dimension(120, 20));
				row.add(label, BorderLayout.WEST);
			}
			row.add(FieldEditor.create(e.getKey(), e.getValue()).field, BorderLayout.CENTER);
			row.setMaximumSize(new Dimension(Integer.MAX_VALUE, row.getPreferredSize().height));
			fieldsPanel.add(row);
		}
		setProcessing(null, 0);
		fieldsPanel.revalidate();
		fieldsPanel.repaint();
	}

	@Override
	public void terminate() {
		SwingUtilities.invokeLater(() -> {
			if (dialog != null) {
				dialog.dispose();
			}
		});
	}
}
