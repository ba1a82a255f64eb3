package talberen.app.components.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import talberen.app.components.controls.ActionControl;
import talberen.app.components.controls.DialogControl;
import talberen.app.components.editors.PropertyEditor;
import talberen.app.components.events.EditorEvent;

/** The window of a control dialog: its body, its action buttons; closing the window closes the dialog. */
public class ControlFrame extends PropertyEditor {

	private final JDialog window;

	public ControlFrame(DialogControl dialog) {
		super(dialog, new JDialog());
		window = (JDialog) container;
		window.setTitle(dialog.getTitle());
		window.setLayout(new BorderLayout());
		window.add(dialog.getRoot().getContainer(), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		for (ActionControl action : dialog.getActions()) {
			JButton b = new JButton(action.getText());
			b.addActionListener(action);
			buttons.add(b);
		}
		window.add(buttons, BorderLayout.SOUTH);
		if (dialog.getSize() != null) {
			window.setSize(dialog.getSize());
		} else {
			window.pack();
		}
		window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				apply(new EditorEvent(window, Boolean.TRUE));
			}
		});
	}

	public void setVisible(boolean visible) {
		if (visible) {
			window.setLocationRelativeTo(null);
		}
		window.setVisible(visible);
	}

	public void apply(EditorEvent evt) {
		((DialogControl) property).close();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if ("close".equals(evt.getPropertyName())) {
			window.dispose();
		} else if ("title".equals(evt.getPropertyName())) {
			window.setTitle((String) evt.getNewValue());
		}
	}
}
