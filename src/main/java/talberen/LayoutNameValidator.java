/*
 * Checks the dialog's layout name field when it loses focus, and reports an error through the
 * dialog if the name does not match.
 */
package talberen;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.concurrent.ExecutionException;

class LayoutNameValidator implements FocusListener {
    final LayoutDialog frame;

    LayoutNameValidator(LayoutDialog par) {
        frame = par;
    }

    @Override
    public void focusGained(FocusEvent event) {
    }

    @Override
    public void focusLost(FocusEvent event) {
        // Temporary focus losses, such as switching windows, are ignored.
        if (!event.isTemporary() && !frame.file_name_txt.getText().matches("\\w+(.xml)?")) {
            frame.showError("Layout name validation failed", new ExecutionException("The Layout name can contain only letters digits and '_'", null));
        }
    }
}
