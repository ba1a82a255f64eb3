/*
 * Menu item for how-to help that registers a HowToListener holding this item, then sets mnemonic
 * H, a component name, localized text and a PNG icon.
 */
package talberen.app.mainwindow;

import com.experitest.utils.Messages;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

class HowToMenuItem extends JMenuItem {
    final MainWindow mainWindow;

    HowToMenuItem(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
        addActionListener(new HowToListener(this));
        setMnemonic('H');
        setName("howToItem");
        setText(Messages.getString("howTo.Action.text"));
        // The icon is loaded straight from the class's resources with an explicit .png name, not
        // through BaseAction.createImageIcon.
        setIcon(new ImageIcon(
                getClass().getResource("/talberen/resources/HelpAction.png")));
    }
}
