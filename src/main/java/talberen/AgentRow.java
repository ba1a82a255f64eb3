/*
 * Holds the Swing controls that make up one agent line in the agents dialog; hideControls hides
 * the spinner and both buttons but keeps the labels.
 */
package talberen;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;

class AgentRow {

	public JLabel label = null;
	public JSpinner spinner = null;
	public JButton playButton = null;
	public JButton stopButton = null;
	public JLabel statusLabel = null;
	public JLabel licenseLabel = null;

	public void hideControls() {
		spinner.setVisible(false);
		playButton.setVisible(false);
		stopButton.setVisible(false);
	}
}
