package talberen.app.applications;

import com.experitest.utils.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import talberen.ApprovableDialog;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ToolBar;

/** The application manager window of UFT builds: the applications tool bar above the applications table. */
public class ApplicationManagerDialog extends ApprovableDialog {


	public ApplicationManagerDialog(StyledTable table, ToolBar toolBar, AppManagerInteractor interactor) {
		super(ApplicationController.getInstance().getFrame(), false);
		setTitle(Messages.getString("appManager.Dialog.title"));
		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(DIALOG_BORDER);
		content.add(toolBar, BorderLayout.NORTH);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setViewportBorder(EMPTY_BORDER);
		content.add(scroll, BorderLayout.CENTER);
		setContentPane(content);
		setPreferredSize(new Dimension(600, 400));
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		pack();
		setLocationRelativeTo(getOwner());
		interactor.refreshToolBarButtons();
	}
}
