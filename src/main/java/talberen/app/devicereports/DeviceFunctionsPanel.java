/*
 * Builds the collapsible side panel that holds a device's function buttons, titled "Test" and
 * placed in a split pane. Expanded, it shows one DeviceButtonsPanel; collapsed, it shows a narrow
 * column of action tiles that rebuildHiddenStateContent rebuilds for each device and
 * eraseHiddenStateContent empties. Both of those replace the hiddenStateComponent field, so any
 * holder of the old column must ask getHiddenStateContent again.
 */
package talberen.app.devicereports;

import com.experitest.device.Device;
import com.experitest.image.agent.DeviceAction;

import talberen.TalbeRenApp;
import talberen.actions.BaseAction;
import talberen.app.appmanager.AppActions;
import talberen.app.device.buttons.DeviceButtonsPanel;
import talberen.app.devicetabs2.ActionTile;
import talberen.app.devicetabs2.CollapsiblePanel;
import talberen.app.uiutils.Theme;
import talberen.app.uiutils.UiUtils;
import talberen.panels.DeviceMenuActions;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class DeviceFunctionsPanel extends CollapsiblePanel {
	private static final long serialVersionUID = 3168700353888529674L;

	private DeviceButtonsPanel deviceFunctionsWidget;
	private JComponent hidableComponent;
	private JComponent hiddenStateComponent;

	public DeviceFunctionsPanel(JSplitPane owner, String pos, double divider) {
		// The constructor calls buildLayout itself once the superclass is set up, so the fields
		// are filled before the panel is returned.
		super("Test", owner, pos, divider);
		this.buildLayout();
	}

	@Override
	public void buildLayout() {
		super.buildLayout();

		deviceFunctionsWidget = new DeviceButtonsPanel(null, this);
		TalbeRenApp.resourceCenter.registerDeviceFunctionsPanel(this);

		this.add(deviceFunctionsWidget, BorderLayout.CENTER);
		this.hidableComponent = deviceFunctionsWidget;

		// Gives the collapsed state an empty panel until a device is known, so
		// getHiddenStateContent is not null after layout.
		createNoDeviceHiddenComponent();

		// Two 4-pixel matte borders on the right edge, light outside and panel-colored inside,
		// give an 8-pixel two-tone edge.
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 4, Theme.BORDER_COLOR_LIGHT),
				BorderFactory.createMatteBorder(0, 0, 0, 4, Theme.PANEL_BORDER_COLOR)));

		this.revalidate();
	}

	public void enablePane(boolean enable) {
		// Only the children of each panel are switched; a column built later by
		// rebuildHiddenStateContent is new and does not pick up this call.
		UiUtils.setEnabledRecursive(deviceFunctionsWidget, enable);
		UiUtils.setEnabledRecursive(hiddenStateComponent, enable);
	}

	private ActionTile createCollapsedButton(Device device, DeviceAction key) {
		ActionTile button = ActionTile.from(device, key, false, true);
		// The tile's label is the enum constant's name, e.g. DeviceAction.Home gives "Home".
		this.decorateCollapsedStateButton(button, key.name());
		return button;
	}

	private void createCollapsedDeviceFunctionComponents(Device device) {
		hiddenStateComponent = new JPanel();
		hiddenStateComponent.setLayout(new BorderLayout());

		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		p.setBackground(Theme.PANEL_BACKGROUND);

		// Rotate, install and log tiles are built for every device type, but only the cases below
		// add them.
		ActionTile rotateButton = ActionTile.from(device, DeviceAction.Landscape, false, true);
		decorateCollapsedStateButton(rotateButton, "Rotate");
		ActionTile installButton = AppActions.createInstallButton(device, false);
		decorateCollapsedStateButton(installButton, "Install application");
		JComponent logButton = ActionTile.from("Get device log",
				BaseAction.createImageIcon("/talberen/resources/ico_log"), DeviceMenuActions.logListener(device), false);
		decorateCollapsedStateButton(logButton, "Get device log");
		// Log availability is read once, from the active tab's connection state at build time.
		logButton.setEnabled(TalbeRenApp.resourceCenter.getDeviceTabs().getActiveTab().isConnected());

		// Android gets six tiles (Home, Back, Rotate, Install, Menu, Log), the two iOS types get
		// four; any other type leaves the column empty.
		switch (device.getDeviceType()) {
		case ANDROID:
			p.add(createCollapsedButton(device, DeviceAction.Home));
			p.add(createCollapsedButton(device, DeviceAction.Back));
			p.add(rotateButton);
			p.add(installButton);
			p.add(createCollapsedButton(device, DeviceAction.Menu));
			p.add(logButton);
			break;
		case IOS:
		case IOS_APP:
			p.add(createCollapsedButton(device, DeviceAction.Home));
			p.add(rotateButton);
			p.add(installButton);
			p.add(logButton);
			break;
		}

		this.hiddenStateComponent.add(p, BorderLayout.CENTER);
	}

	public DeviceButtonsPanel getDeviceFunctionsWidget() {
		return deviceFunctionsWidget;
	}

	@Override
	protected JComponent getHidableContent() {
		return hidableComponent;
	}

	@Override
	public JComponent getHiddenStateContent() {
		return hiddenStateComponent;
	}

	@Override
	public void rebuildHiddenStateContent(Device device) {
		createCollapsedDeviceFunctionComponents(device);
	}

	@Override
	public void eraseHiddenStateContent() {
		createNoDeviceHiddenComponent();

	}

	public JComponent createNoDeviceHiddenComponent() {
		hiddenStateComponent = new JPanel(new BorderLayout());
		return hiddenStateComponent;
	}

	@Override
	public int getDefaultSize() {
		return 350;
	}
}
