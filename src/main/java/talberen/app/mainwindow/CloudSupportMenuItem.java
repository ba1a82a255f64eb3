/*
 * Menu item for cloud support that registers a CloudSupportListener holding this item, then sets
 * mnemonic C, a component name, localized text and an icon built by BaseAction.
 */
package talberen.app.mainwindow;

import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

import javax.swing.JMenuItem;

class CloudSupportMenuItem extends JMenuItem {
    final MainWindow mainWindow;

    CloudSupportMenuItem(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
        addActionListener(new CloudSupportListener(this));
        setMnemonic('C');
        setName("cloudSupport");
        setText(Messages.getString("cloudSupport.Action.text"));
        setIcon(BaseAction.createImageIcon(
                "/talberen/resources/ShowRemoteDevicesDialogAction"));
    }
}
