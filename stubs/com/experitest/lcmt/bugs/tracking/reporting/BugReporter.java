/* Stand-in for the bug trackers (QC/ALM, Jira) of the lcmt library: a local tracker that files bugs into a folder under the working folder and answers with their ids (see README, "Stand-ins"). */
package com.experitest.lcmt.bugs.tracking.reporting;

import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Asks the user for a bug (summary, severity, description) and tells the outcome. */
public class BugReporter {
	private volatile JDialog dialog;

	/** The bug's fields, or null when the user cancels. */
	public Map<String, String> askForBug(String toolName) throws Exception {
		if (GraphicsEnvironment.isHeadless()) {
			return null;
		}
		Map<String, String> bug = new LinkedHashMap<>();
		SwingUtilities.invokeAndWait(() -> {
			JTextField summary = new JTextField(40);
			JComboBox<String> severity = new JComboBox<>(new String[] {"Low", "Medium", "High", "Urgent"});
			JTextArea description = new JTextArea(8, 40);
			JPanel top = new JPanel(new GridLayout(0, 1));
			top.add(new JLabel("Summary:"));
			top.add(summary);
			top.add(new JLabel("Severity:"));
			top.add(severity);
			top.add(new JLabel("Description:"));
			JPanel panel = new JPanel(new java.awt.BorderLayout());
			panel.add(top, java.awt.BorderLayout.NORTH);
			panel.add(new JScrollPane(description), java.awt.BorderLayout.CENTER);
			JOptionPane pane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
			dialog = pane.createDialog("Report a bug to " + toolName);
			dialog.setVisible(true);
			dialog = null;
			if (Integer.valueOf(JOptionPane.OK_OPTION).equals(pane.getValue()) && !summary.getText().trim().isEmpty()) {
				bug.put("summary", summary.getText().trim());
				bug.put("severity", (String) severity.getSelectedItem());
				bug.put("description", description.getText());
			}
		});
		return bug.isEmpty() ? null : bug;
	}

	public void reportFiled(String id, String toolName) {
		if (!GraphicsEnvironment.isHeadless()) {
			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, "Bug " + id + " was filed in " + toolName, "Bug Reported",
					JOptionPane.INFORMATION_MESSAGE));
		}
	}

	/** Closes the bug form if it is open. */
	public void terminate() {
		JDialog d = dialog;
		if (d != null) {
			SwingUtilities.invokeLater(d::dispose);
		}
	}
}
