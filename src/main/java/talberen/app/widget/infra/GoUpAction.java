package talberen.app.widget.infra;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/** "Go Up" of the file chooser: shows the parent folder, if there is one, and clears the selection. */
class GoUpAction extends AbstractAction {
	final FixedFileChooserUI ui;

	GoUpAction(FixedFileChooserUI ui) {
		super("Go Up");
		this.ui = ui;
	}

	public void actionPerformed(ActionEvent e) {
		JFileChooser fc = ui.getFileChooser();
		File dir = fc.getCurrentDirectory();
		File parent = dir == null ? null : fc.getFileSystemView().getParentDirectory(dir);
		if (parent != null) {
			fc.setSelectedFile(null);
			fc.setCurrentDirectory(parent);
		}
	}
}
