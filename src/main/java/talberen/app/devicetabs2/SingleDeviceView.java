/*
 * Placeholder TabHost shown when no device is open. It clears device-related side panels and shows
 * a placeholder image, which a resize listener keeps sized to the panel. Most tab operations do
 * nothing, index queries return -1 and titles return null, since there are no tabs. Adding a tab
 * switches the owner to single view. Asking for split view only shows a dialog saying two devices
 * are needed.
 */
package talberen.app.devicetabs2;

import com.experitest.image.ui.panels.PanelManager;

import talberen.TalbeRenApp;
import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.app.devicepanel.DevicePanel;
import talberen.app.devicepanel.TabHost;
import talberen.app.devicereports.DeviceFunctionsPanel;
import talberen.app.uiutils.Theme;
import talberen.app.workspace.ManualMainWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

class SingleDeviceView implements TabHost {
	private JPanel panel;
	final DeviceTabsPanel owner;

	public SingleDeviceView(DeviceTabsPanel owner) {
		this.owner = owner;
		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		refreshPanel();
		cleanEastPanel();
	}

	private void refreshPanel() {
		// Clears the shared widgets so no earlier device's data stays visible.
		PanelManager.getInstance().getPanelHolder().getPanel().getTable().setNoModel();
		TalbeRenApp.resourceCenter.getDeviceFunctionsPanel()
		.getDeviceFunctionsWidget().eraseContent();
		DeviceFunctionsPanel deviceFunctionsPanel = TalbeRenApp.resourceCenter
				.getDeviceFunctionsPanel();
		// A collapsed functions panel is rebuilt with its header and hidden-state content; an
		// expanded one is left as it is.
		if (!deviceFunctionsPanel.isTabExpanded()) {
			deviceFunctionsPanel.removeAll();
			deviceFunctionsPanel.add(deviceFunctionsPanel
					.getExpandableHeader(deviceFunctionsPanel.isTabExpanded()),
					BorderLayout.NORTH);
			deviceFunctionsPanel.add(deviceFunctionsPanel
					.getHiddenStateContent(), BorderLayout.CENTER);
		}
		panel.removeAll();
		// drop the resize listener left from a previous refresh
		if ((panel.getClientProperty("resizeListener")) != null) {
			panel.removeComponentListener((ComponentAdapter) panel
					.getClientProperty("resizeListener"));
		}
		ImageIcon imageIcon = BaseAction.createImageIcon("/talberen/resources/device placeholder");
		JLabel imageLabel = new JLabel(imageIcon);
		imageLabel.setVisible(true);
		panel.setLayout(new FlowLayout());

		panel.add(imageLabel);

		ComponentAdapter componentListener = createResizeListener(imageIcon, imageLabel);

		// Kept as a client property so the next refresh can find this listener and remove it.
		panel.putClientProperty("resizeListener", componentListener);
		panel.addComponentListener(componentListener);
		panel.revalidate();
		panel.repaint();
		panel.setBorder(createBorder());
		// Called once by hand with a null event so the image is sized before any real resize
		// happens.
		componentListener.componentResized(null);
	}

	private CompoundBorder createBorder() {

		return BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(1, 5, 5, 5),
				BorderFactory.createMatteBorder(1, 0, 0, 0,
						Theme.DEFAULT_BORDER_COLOR));
	}

	private ComponentAdapter createResizeListener(final ImageIcon imageIcon,
			final JLabel defaultPanelImage) {
		return new ResizeListener(this, imageIcon, defaultPanelImage);
	}

	/**
	 * Runs only when the application frame exists; the frame is cast to ManualMainWindow.
	 */
	private void cleanEastPanel() {
		if (ApplicationController.getInstance().getFrame() != null) {
			((ManualMainWindow) ApplicationController.getInstance().getFrame())
			.cleanEastPanel();
		}
	}

	@Override
	public void selectTabAt(int tabIndex) {
	}

	@Override
	public void removeTabAt(int indexOfDevice) {
	}

	@Override
	public void refreshTabs() {

	}

	/**
	 * The first device added replaces this placeholder with the tabbed single view.
	 */
	@Override
	public void addTab(DevicePanel devicePanel) {
		owner.changeToSingleView();
	}

	@Override
	public int indexOfTabComponent(Component tabComponent) {
		return -1;
	}

	@Override
	public int getSecondaryTabIndex() {
		return -1;
	}

	@Override
	public Component getTabComponent() {
		return panel;
	}

	@Override
	public String getTitleAt(int arg0) {
		return null;
	}

	/**
	 * Reached from the split-view action; with no devices there is nothing to split, so the user
	 * is told at least two are needed.
	 */
	@Override
	public void clearTabs() {
		owner.showInValidSplitViewDialog();

	}

	@Override
	public void changeIconTab(int index, boolean isOn) {

	}
}
