/*
 * Builds the header component for a device tab: a connection status dot, a title label that reads
 * its text live from the tab holding it, and a close button that is handed this panel. Closing
 * looks up the tab's current index, does nothing while the device is debugging or running Appium,
 * asks for confirmation, then removes the tab view and runs the supplied close action.
 */
package talberen.app.devicepanel;

import com.experitest.utils.Messages;

import talberen.DialogUtils;
import talberen.app.gui.swing.device.action.Action;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.app.uiutils.UiUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class TabCloseButton extends JPanel implements Action {

    private Action genericCloseAction;
    private static String dialogMessage = "Closing the tab will release the device reservation from the cloud. \n Are you sure you want to release the device?";


    public TabCloseButton(Action action, boolean isConnected) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.genericCloseAction = action;
        setOpaque(false);

        JLabel jLabel = new JLabel() {
            @Override
            public String getText() {
                // The title is read from the tab that holds this component on each call, so it
                // follows later renames; it is null while the component sits in no tab.
                int i = DeviceTabsPanel.getInstance().indexOfTabComponent(TabCloseButton.this);
                return i != -1 ? DeviceTabsPanel.getInstance().getTitleAt(i) : null;

            }
        };
        JLabel labelStatus = new JLabel(UiUtils.createStatusIcon(isConnected, new Dimension(6, 6)));
        labelStatus.setBorder(new EmptyBorder(0, 0, 0, 8));
        add(labelStatus);
        add(jLabel);
        jLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        add(new CloseTabButton(this, "close this tab", 17));
        setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
    }


    private void doAction(int i) {

        // An index of -1 means this component is in no tab, so neither the removal nor the close
        // action runs.
        if (i != -1) {
            DeviceTabsPanel.getInstance().removeDeviceTabView(i);
            genericCloseAction.doAction();
        }
    }

    private boolean deviceInDebugMode(int i) {
        return DeviceTabsPanel.getInstance().isDeviceInDebugMode(i);

    }

    private boolean deviceInAppiumMode(int i) {
        return DeviceTabsPanel.getInstance().isDeviceInAppiumMode(i);

    }

    private String getDialogMessageTitle() {
        return Messages.getString("remoteDevice.ReleaseDevice.tooltip");
    }

    @Override
    public void doAction() {
        // The index is looked up at click time rather than stored, so it matches the tab's current
        // position.
        int deviceViewIndex = DeviceTabsPanel.getInstance().indexOfTabComponent(TabCloseButton.this);
        // a device that is debugging or running Appium is not released
        if (deviceInDebugMode(deviceViewIndex) || deviceInAppiumMode(deviceViewIndex)) {
            return;
        } else {
            // With OK_CANCEL_OPTION, OK returns the same value as YES_OPTION, so only OK proceeds.
            if (DialogUtils.showConfirmDialog(dialogMessage, getDialogMessageTitle(), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.YES_OPTION) {
                doAction(deviceViewIndex);
            }
        }

    }

}
