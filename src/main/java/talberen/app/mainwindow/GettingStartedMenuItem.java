/*
 * Menu item for getting started that registers a GettingStartedListener holding this item, then
 * sets mnemonic G, a component name, localized text and an icon built by BaseAction.
 */
package talberen.app.mainwindow;

import com.experitest.utils.Messages;

import talberen.actions.BaseAction;

import javax.swing.JMenuItem;

class GettingStartedMenuItem extends JMenuItem {
    final MainWindow mainWindow;

    GettingStartedMenuItem(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
        addActionListener(new GettingStartedListener(this));
        setMnemonic('G');
        setName("gettingStartedItem");
        setText(Messages.getString("getStarted.Action.text"));
        setIcon(BaseAction.createImageIcon(
                "/talberen/resources/getting-started"));
    }
}
