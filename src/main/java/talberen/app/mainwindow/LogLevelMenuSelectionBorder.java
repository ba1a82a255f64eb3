/*
 * AppMenu subclass that paints using AncestorRepaintManager's rendering hints and, whenever its
 * menu selection changes, switches the border on MainWindow's logLevel component between a border
 * in the selection colour and an empty border with the same insets.
 */
package talberen.app.mainwindow;

import talberen.app.widget.infra.AncestorRepaintManager;
import talberen.app.widget.infra.AppMenu;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

class LogLevelMenuSelectionBorder extends AppMenu {
    /**
     * Matte border with insets 4 top, 0 left, 4 bottom, 2 right, in the look-and-feel's
     * Menu.selectionBackground colour; the colour is read once, when this menu is constructed.
     */
    private final MatteBorder SELECTED_BORDER = BorderFactory.createMatteBorder(4, 0, 4, 2, UIManager
                                                                                        .getColor("Menu.selectionBackground"));
    private final Border NOT_SELECTED_BORDER;
    final MainWindow mainWindow;

    protected void paintComponent(Graphics graphics) {
        // Hints are applied before the superclass paints, so its drawing uses them.
        AncestorRepaintManager.applyRenderingHints(graphics);
        super.paintComponent(graphics);
    }

    LogLevelMenuSelectionBorder(MainWindow mainWindow) {
        // Empty border with the same 4/0/4/2 insets as SELECTED_BORDER, so switching between the
        // two does not change the component's insets.
        this.NOT_SELECTED_BORDER = BorderFactory.createEmptyBorder(4, 0, 4, 2);
        this.mainWindow = mainWindow;
    }

    public void menuSelectionChanged(boolean selected) {
        // On selection, border painting is turned on together with the coloured border; on
        // deselection it is turned off together with the empty one.
        if (selected) {
            this.mainWindow.logLevel.setBorderPainted(true);
            this.mainWindow.logLevel.setBorder(this.SELECTED_BORDER);
        } else {
            this.mainWindow.logLevel.setBorderPainted(false);
            this.mainWindow.logLevel.setBorder(this.NOT_SELECTED_BORDER);
        }
        super.menuSelectionChanged(selected);
    }
}
