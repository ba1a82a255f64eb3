/*
 * Gives every dialog this chooser creates a minimum size of SwingHelper.defaultSize, so it cannot
 * be shrunk below that.
 */
package talberen;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

class MinSizeFileChooser extends JFileChooser {

    @Override
    protected JDialog createDialog(Component parent) {
        JDialog dialog = super.createDialog(parent);
        dialog.setMinimumSize(SwingHelper.defaultSize);
        return dialog;
    }

}
