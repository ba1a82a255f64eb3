/*
 * Builds a dialog that lists devices in a shared table, with a toolbar of device actions above it
 * and a close button below. The two-argument constructor creates the components, styles them, lays
 * them out and wires their events, in that order, and each later step uses components the first
 * one created. The no-argument constructor only creates and wires the components. Callers get the
 * shared instance through the static accessors, and the toolbar buttons take shared action
 * instances.
 */
package talberen;

import com.experitest.Headless;
import com.experitest.config.AppConstants;
import com.experitest.utils.EnvironmentCheck;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.AddDeviceAction;
import talberen.actions.EditDeviceAction;
import talberen.actions.OpenDeviceAction;
import talberen.actions.RemoveDeviceAction;
import talberen.actions.ShowRemoteDevicesAction;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ToolBar;
import talberen.app.widget.infra.ToolbarButton;
import talberen.lnf.LookAndFeelConfig;
import talberen.panels.DevicesTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

public class DevicesDialog extends ApprovableDialog {

	private static final Logger log = Logger.getLogger(DevicesDialog.class);

	private static final long serialVersionUID = 1801684177196494032L;
	static Frame _parent = null;
	static boolean _modal = false;
	static boolean _dialog = false;

	public static DevicesDialog getInstance() {
		return DevicesDialogHolder.dialog;
	}

	/**
	 * Stores the parent, modality and a true flag in static fields before fetching the shared
	 * instance, so they are set when getInstance() runs; each call overwrites the previous values.
	 */
	public static DevicesDialog getInstance(Frame parent, boolean modal) {
		_parent = parent;
		_modal = modal;
		_dialog = true;
		return getInstance();
	}

	DevicesDialog(Frame parent, boolean modaless) {
		super(parent, modaless);
		initComponents();
		styleForDialogView();
		buildLayout();
		initEventHandling();
	}

	/**
	 * Skips styleForDialogView and buildLayout, so the toolbar and scroll pane exist but are not
	 * added to this dialog; they stay reachable through the public fields.
	 */
	DevicesDialog() {
		super(null, false);
		initComponents();
		initEventHandling();
	}

	/**
	 * Runs the environment check, sets up the look and feel and starts the headless runtime before
	 * scheduling the launcher on the Swing event thread.
	 */
	public static void main(String args[]) {
		EnvironmentCheck.check();

		new LookAndFeelConfig();

		Headless.start(TalbeRenApp.class, new AppCallbacks(), System.currentTimeMillis());

		javax.swing.SwingUtilities.invokeLater(new DevicesDialogLauncher());
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	private void initComponents() {
		openDeviceButton = new ToolbarButton();
		addDeviceButton = new ToolbarButton();
		removeDeviceButton = new ToolbarButton();
		editDeviceButton = new ToolbarButton();
		remoteDevicesManagerButton = new ToolbarButton();

		devicesToolsbar = new ToolBar();

		devicesToolsbar.setFloatable(false);
		devicesToolsbar.setRollover(true);

		devicesToolsbar.add(openDeviceButton);
		devicesToolsbar.add(addDeviceButton);
		devicesToolsbar.add(removeDeviceButton);
		devicesToolsbar.add(editDeviceButton);
		// When remote support is disabled, the remote-devices button is left off the toolbar,
		// although initEventHandling still assigns its action.
		if (!AppConstants.remoteDisabled)
			devicesToolsbar.add(remoteDevicesManagerButton);

		// The glue after the buttons takes the remaining width, which keeps the buttons packed at
		// the left.
		devicesToolsbar.add(Box.createHorizontalGlue());

		devicesTable = DevicesTable.getInstance();

		devicesTableScroll = new JScrollPane();

		devicesTableScroll.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 0));
		Dimension scrollPaneDimention = new Dimension(300, 89);
		devicesTableScroll.setPreferredSize(scrollPaneDimention);
		devicesTableScroll.setOpaque(false);

		devicesTableScroll.setViewportView(devicesTable);

		m_CloseButton = new JButton(Messages.getString("close.Action.text"));
	}

	private void styleForDialogView() {
		setTitle(Messages.getString("devices.Dialog.title"));
		devicesToolsbar.setOpaque(false);
		devicesToolsbar.setBorderPainted(true);
		// A matte border with widths 0,0,1,0 draws only a one-pixel bottom line, in LINE_BORDER's
		// color, between the toolbar and the table.
		MatteBorder border = new MatteBorder(0, 0, 1, 0, LINE_BORDER.getLineColor());
		devicesToolsbar.setBorder(border);

		// Stretches the table to the viewport height so the content background also fills the area
		// below the last row.
		devicesTable.setFillsViewportHeight(true);
		devicesTable.getTableHeader().setBackground(CONTENT_BACKGROUND);
		devicesTable.setBackground(CONTENT_BACKGROUND);
	}

	private void buildLayout() {
		JPanel layoutPane = (JPanel) getContentPane();
		layoutPane.setBorder(DIALOG_BORDER);
		layoutPane.setLayout(new BorderLayout());

		// Tools and table
		JPanel prjsToolAndTablePane = new JPanel(new BorderLayout());
		prjsToolAndTablePane.setBorder(LINE_BORDER);
		prjsToolAndTablePane.setBackground(CONTENT_BACKGROUND);
		prjsToolAndTablePane.add(devicesToolsbar, BorderLayout.NORTH);
		prjsToolAndTablePane.add(devicesTableScroll, BorderLayout.CENTER);

		// Tools and table
		layoutPane.add(prjsToolAndTablePane, BorderLayout.CENTER);

		// Buttons
		FormLayout buttonLayout = new FormLayout("$glue, $button", "pref");
		JPanel buttonPanel = new JPanel(buttonLayout);
		buttonPanel.setBorder(BUTTONS_BORDER);
		buttonPanel.add(m_CloseButton, CC.xy(2, 1));
		layoutPane.add(buttonPanel, BorderLayout.SOUTH);

		// There is no pack() here; setMinimumSize enlarges the window to at least 500 by 400, and
		// the user cannot resize it.
		setResizable(false);
		setMinimumSize(new Dimension(500, 400));
		// Centering on the owner comes last so that it uses the final size.
		setLocationRelativeTo(getOwner());
	}

	private void initEventHandling() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		openDeviceButton.setAction(OpenDeviceAction.getInstance());
		AddDeviceAction addDeviceAction = AddDeviceAction.getInstance();
		addDeviceButton.setAction(addDeviceAction);
		// Besides being this button's action, the add action is also given a reference to the
		// button itself.
		addDeviceAction.setAddButton(addDeviceButton);

		removeDeviceButton.setAction(RemoveDeviceAction.getInstance());
		editDeviceButton.setAction(EditDeviceAction.getInstance());
		remoteDevicesManagerButton.setAction(ShowRemoteDevicesAction.getInstance());

		// As the default button, close is triggered by Enter and then runs the same listener as a
		// click.
		getRootPane().setDefaultButton(m_CloseButton);
		m_CloseButton.addActionListener(new CloseDevicesDialogListener(this));
	}

	public JScrollPane devicesTableScroll;
	public ToolBar devicesToolsbar;

	private talberen.app.widget.infra.ToolbarButton openDeviceButton;
	private talberen.app.widget.infra.ToolbarButton addDeviceButton;
	private talberen.app.widget.infra.ToolbarButton removeDeviceButton;
	private talberen.app.widget.infra.ToolbarButton editDeviceButton;
	private talberen.app.widget.infra.ToolbarButton remoteDevicesManagerButton;

	private StyledTable devicesTable;
	private JButton m_CloseButton;

}
