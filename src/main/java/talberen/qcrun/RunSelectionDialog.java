/*
 * Shows a dialog listing test runs from a QCRestClient and blocks the caller until it closes,
 * returning the chosen run. The constructor builds read-only user, domain and project fields plus
 * a runs table, then wraps them in a RunDialogControl with Cancel and Select actions. Selecting a
 * row stores its entity in selectedEntity; Select only closes, while Cancel clears selectedEntity
 * first. waitForSelection shows the frame and waits on lock until the dialog reports closed.
 */
package talberen.qcrun;

import com.experitest.lcmt.qcrest.Entity;
import com.experitest.lcmt.qcrest.QCRestClient;

import talberen.app.components.ComponentFactory;
import talberen.app.components.controls.ActionControl;
import talberen.app.components.controls.ContainerControl;
import talberen.app.components.controls.DialogControl;
import talberen.app.components.controls.TextFieldControl;
import talberen.app.components.view.ControlFrame;

import java.awt.Dimension;
import java.util.List;

import org.apache.log4j.Logger;

public class RunSelectionDialog
{
	private static final Logger log = Logger.getLogger(RunSelectionDialog.class);
	public static final Dimension DEFAULT_SIZE = new Dimension(1100, 500);
	/**
	 * Run field names; inside the constructor a local variable of the same name shadows this
	 * array.
	 */
	static final String[] columnNames = {"name", "id", "owner", "execution-date", 
		"execution-time", "duration", "last-modified", "status", "attachment", 
		"comments", "host", "test-name", "test-description", "test-id" };
	/**
	 * waitForSelection sleeps on this monitor and rechecks getClose() each time it wakes.
	 */
	final Object lock = new Object();
	private final ControlFrame frame;
	/**
	 * Volatile because event handlers write it while the thread in waitForSelection reads it.
	 */
	volatile Entity selectedEntity;
	DialogControl dialog;

	public RunSelectionDialog(List<Entity> runEntities, QCRestClient client)
	{
		RunColumnNames columnNames = new RunColumnNames(this, 0);
		RunTableModel runsTableModel = new RunTableModel(this, runEntities, columnNames);
		TextFieldControl nameField = new TextFieldControl();

		nameField.setText(client.getUser());
		nameField.setLabel("User Name");
		nameField.setEnabled(false);
		TextFieldControl domainNameField = new TextFieldControl();

		domainNameField.setText(client.getCurrentDomainName());
		domainNameField.setLabel("Domain");
		domainNameField.setEnabled(false);
		TextFieldControl projectNameField = new TextFieldControl();

		projectNameField.setText(client.getCurrentProjectName());
		projectNameField.setLabel("Project");
		projectNameField.setEnabled(false);
		ContainerControl root = new ContainerControl();

		root.addControl(nameField);
		root.addControl(domainNameField);
		root.addControl(projectNameField);
		root.addControl(runsTableModel);

		this.dialog = new RunDialogControl(this, root);
		ActionControl selectAction = new SelectRunAction(this);
		selectAction.setText("Select");
		ActionControl cancelAction = new CancelRunAction(this);
		cancelAction.setText("Cancel");
		this.dialog.setTitle("Select Test Run in " + client.getToolName());
		this.dialog.addAction(cancelAction);
		this.dialog.addAction(selectAction);
		this.dialog.setSize(DEFAULT_SIZE);
		this.frame = ((ControlFrame)ComponentFactory.createModel(this.dialog));
	}

	public RunSelectionDialog(QCRestClient client) {
		this(client.getAvailableRuns(), client);
	}

	public Entity waitForSelection()
	{
		this.frame.setVisible(true);
		synchronized (this.lock) {
			// The loop rechecks getClose after every wake-up, so a spurious wake-up or an
			// interrupt does not end the wait early; an interrupt is only logged.
			while (!this.dialog.getClose())
				try {
					this.lock.wait();
				} catch (InterruptedException e) {
					log.error(e, e);
				}
			return this.selectedEntity;
		}
	}
}
