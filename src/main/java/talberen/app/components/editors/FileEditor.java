package talberen.app.components.editors;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

import talberen.app.components.events.EditorEvent;
import talberen.app.components.properties.FileProperty;

/** A file path field with a browse button. */
public class FileEditor extends PropertyEditor {

	private final JTextField path = new JTextField();

	public FileEditor(FileProperty property) {
		super(property, new JPanel(new BorderLayout(4, 0)));
		JButton browse = new JButton("...");
		container.add(path, BorderLayout.CENTER);
		container.add(browse, BorderLayout.EAST);
		((JPanel) container).setOpaque(false);
		refresh();
		path.addActionListener(e -> apply(new EditorEvent(this, new File(path.getText()))));
		browse.addActionListener(e -> {
			JFileChooser fc = new JFileChooser(property.getFile());
			if (fc.showOpenDialog(container) == JFileChooser.APPROVE_OPTION) {
				apply(new EditorEvent(this, fc.getSelectedFile()));
			}
		});
	}

	@Override
	protected void refresh() {
		File f = ((FileProperty) property).getFile();
		path.setText(f == null ? "" : f.getPath());
	}

	public void apply(EditorEvent evt) {
		((FileProperty) property).setFile((File) evt.getValue());
	}
}
