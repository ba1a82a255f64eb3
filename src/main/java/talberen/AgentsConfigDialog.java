/*
 * Shows one row for each of ten agent slots and greys out those beyond the licensed agent count.
 * Every row's spinner sets the single agent port on the shared agent service. Only the first row
 * shows the port, start and stop controls. The construction order matters. initComponents creates
 * the rows and picks the note text, buildLayout reads that text to size and fill the grid, and
 * initEventHandling wires the buttons that buildLayout created. updateState runs once during
 * construction and again whenever the port changes, rebuilding each row's status and license text
 * from the license manager.
 */
package talberen;

import com.experitest.image.agent.AgentService;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.licenseutil.LicensePlatform;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.BaseAction;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

public class AgentsConfigDialog extends ApprovableDialog {

	/**
	 * Holds exactly ten rows; the loops below index 0 to 9 and assume that every slot is filled.
	 */
	private AgentRow[] agentsUI = new AgentRow[10];
	private String notesText;
	private JButton refreshButton = new JButton(
			Messages.getString("refresh.Action.text"));

	public AgentsConfigDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		buildLayout();
		initEventHandling();
	}

	private void initComponents() {
		setTitle(Messages.getString("agentsConfiguration.Dialog.title"));//$NON-NLS-1$
		for (int i = 0; i < 10; i++) {
			AgentRow row = new AgentRow();
			row.label = new JLabel();
			row.label.setText("#" + (i + 1));

			row.spinner = new JSpinner();
			row.spinner.setEditor(new JSpinner.NumberEditor(row.spinner, "#"));//$NON-NLS-1$
			row.spinner.setValue(AgentService.getInstance().getAgentPort());
			row.spinner.addChangeListener(new AgentPortListener(this, row));
			
			row.playButton = new JButton();
			row.playButton.addActionListener(new StartButtonListener(this));
			row.playButton.setIcon(BaseAction
					.createImageIcon("/talberen/resources/PlayAction"));//$NON-NLS-1$
			row.playButton.setToolTipText(Messages
					.getString("agentsConfiguration.PlayButton.tooltip"));

			row.stopButton = new JButton();
			row.stopButton.addActionListener(new StopButtonListener(this));
			row.stopButton.setIcon(BaseAction
					.createImageIcon("/talberen/resources/StopAction"));//$NON-NLS-1$
			row.stopButton.setToolTipText(Messages
					.getString("agentsConfiguration.StopButton.tooltip"));
			
			// Rows after the first keep their number and status labels but lose their port, start
			// and stop controls.
			if (i > 0) {
				row.hideControls();
			}

			row.statusLabel = new JLabel();
			row.licenseLabel = new JLabel();
			agentsUI[i] = row;
		}
		// Runs only after all ten rows exist, since it reads every slot.
		updateState();
		// The note is text1 below two licensed agents and text2 with an extended license;
		// otherwise it is empty, and the layout then leaves out the note row.
		if (LicenseManager.getInstance().getLicensedAgentCount() < 2) {
			notesText = Messages.getString("agentsConfiguration.Note.text1");//$NON-NLS-1$
		} else {
			if (LicenseInfo.getInstance().hasExtendedLicense()) {
				notesText = Messages
						.getString("agentsConfiguration.Note.text2");//$NON-NLS-1$
			} else {
				notesText = "";
			}
		}
	}

	private void buildLayout() {
		JPanel dialogPane = (JPanel) getContentPane();
		dialogPane.setBorder(DIALOG_BORDER);
		dialogPane.setLayout(new BorderLayout());

		// This replaces the button built by the field initializer, so the default button and the
		// refresh listener attached later both belong to this instance.
		refreshButton = new JButton(
				Messages.getString("refresh.Action.text"));
		getRootPane().setDefaultButton(refreshButton);

		String startY = "25";

		if (notesText.length() > 0) {
			startY = "56";
		}

		// Rows are top row, gap, nine pairs of row and gap, a final row, then a gap, which gives
		// odd rows 1 to 21. With a note, the note fills row 1 and the agents use rows 3 to 21.
		// Without one, the agents use rows 1 to 19, and the first agent sits in the 25px top row.
		FormLayout panelLayout = new FormLayout("default, $lcgap, 110dlu, "
				+ "$ugap, default, $rgap, default, $rgap, default, $ugap, default", "top:"
				+ startY + "px, " + "$ugap, 9*(default, $rgap), default, $ugap");

		JPanel content = new JPanel(panelLayout);
		content.setBorder(CONTENT_BORDER);
		content.setBackground(CONTENT_BACKGROUND);

		int topIndex = 1;

		if (notesText.length() > 0) {
			content.add(new JLabel("<html>" + notesText + "</html>"),
					CC.xywh(1, 1, 11, 1));
			topIndex += 2;
		}

		for (int i = 0; i < 10; i++) {
			content.add(agentsUI[i].label, CC.xy(1, topIndex));
			content.add(agentsUI[i].spinner, CC.xy(3, topIndex));
			content.add(agentsUI[i].playButton, CC.xy(5, topIndex));
			content.add(agentsUI[i].stopButton, CC.xy(7, topIndex));
			content.add(agentsUI[i].statusLabel, CC.xy(9, topIndex));
			content.add(agentsUI[i].licenseLabel, CC.xy(11, topIndex));
			topIndex += 2;
		}

		dialogPane.add(content, BorderLayout.CENTER);

		FormLayout panelLayout2 = new FormLayout(
				"$glue, $button, $rgap, $button", "pref");

		// Grouping columns 2 and 4 gives refresh and OK the same width, and the glue column pushes
		// both to the right.
		panelLayout2.setColumnGroups(new int[][] { { 2, 4 } });

		JPanel buttonBar = new JPanel(panelLayout2);
		buttonBar.setBorder(BUTTONS_BORDER);
		buttonBar.add(okButton, CC.xy(4, 1));
		buttonBar.add(refreshButton, CC.xy(2, 1));
		dialogPane.add(buttonBar, BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
	}

	private void initEventHandling() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		okButton.addActionListener(new OkButtonListener(this));
		refreshButton.addActionListener(new RefreshButtonListener(this));
	}

	final void updateState() {
		int licensedAgents = LicenseManager.getInstance()
				.getLicensedAgentCount();

		Map<LicensePlatform, Integer> usage = LicenseManager.getInstance()
				.getUsage();
		for (int i = 0; i < 10; i++) {
			// A row is enabled only when the service is enabled and the row index is below the
			// licensed count, so with 3 licensed agents rows 0 to 2 can be enabled.
			boolean enabled = AgentService.getInstance().isEnabled()
					&& i < licensedAgents;
			boolean running = AgentService.getInstance().isRunning()
					&& i < licensedAgents;
			agentsUI[i].label.setEnabled(enabled);
			agentsUI[i].spinner.setEnabled(enabled);
			agentsUI[i].playButton.setEnabled(enabled && !running);
			agentsUI[i].stopButton.setEnabled(enabled && running);
			String name = i < licensedAgents ? AgentService.getInstance().getStatusText() : "Disabled"; 
			agentsUI[i].statusLabel.setText(name);
			
			StringBuilder licenseText = new StringBuilder();
			// Each platform the agent's license covers adds a "Name," entry, and entries still
			// counted in usage are wrapped in asterisks.
			Set<LicensePlatform> platformsForAgent = LicenseManager.getInstance().getPlatformsForAgent(i);
			licenseText.append("<html>"); 
			
			if (platformsForAgent.contains(LicensePlatform.ANDROID)) {
				updateWithUsage(LicensePlatform.ANDROID, usage, licenseText, "Android");
			}
			if (platformsForAgent.contains(LicensePlatform.IPHONE)) {
				updateWithUsage(LicensePlatform.IPHONE, usage, licenseText, "iOS");
			}
			if (platformsForAgent.contains(LicensePlatform.BLACKBERRY)) {
				updateWithUsage(LicensePlatform.BLACKBERRY, usage, licenseText, "Blackberry");
			}
			if (platformsForAgent.contains(LicensePlatform.WINDOWS_PHONE)) {
				updateWithUsage(LicensePlatform.WINDOWS_PHONE, usage, licenseText, "WP8");
			}
			
			// The trailing comma from the last entry is dropped, so "<html>*Android*,iOS," becomes
			// "<html>*Android*,iOS".
			String string = licenseText.toString();
			if (string.endsWith(",")) {
				string = string.substring(0, string.length() - 1);
			}
			
			// Cleared first so that disabled rows show no license text at all.
			agentsUI[i].licenseLabel.setText("");
			if (enabled) { 
				agentsUI[i].licenseLabel.setText(string);
			}
		}
	}

	/**
	 * Mutates usage: each call that finds the platform uses up one count. With ANDROID mapped to
	 * 2, agents 0 and 1 get "*Android*", the count then reaches zero and the entry is removed, and
	 * agent 2 gets plain "Android".
	 */
	private void updateWithUsage(LicensePlatform platform, Map<LicensePlatform, Integer> usage,
			StringBuilder licenseText, String platformString) {
		boolean occupied = false;
		// merge adds -1 to the old count and returns null once the result is not positive, and a
		// null result removes the entry.
		if (usage.containsKey(platform)) {
			licenseText.append("*");
			occupied = true;
			// consume one usage; the entry is removed once it reaches zero
			usage.merge(platform, -1, (x,y)->
				x + y > 0? x + y : null
			);
		}
		licenseText.append(platformString);
		if (occupied) {
			licenseText.append("*");
		}
		licenseText.append(',');
	}

}
