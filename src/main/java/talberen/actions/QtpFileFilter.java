package talberen.actions;

import com.experitest.utils.Messages;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** The QTP/UFT object repository export chooser: folders and repository files (*.xml). */
class QtpFileFilter extends FileFilter {
	final ExportQtpRepositoryAction action;

	QtpFileFilter(ExportQtpRepositoryAction action) {
		this.action = action;
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".xml");
	}

	@Override
	public String getDescription() {
		return Messages.getString("qtp.Export.Repository.filter");
	}
}
