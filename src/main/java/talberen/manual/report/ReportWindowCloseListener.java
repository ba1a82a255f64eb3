package talberen.manual.report;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Exits the application when the report dialog is closed.
 */
class ReportWindowCloseListener extends WindowAdapter {
    final ReportLauncher r;

    ReportWindowCloseListener(final ReportLauncher r) {
        this.r = r;
    }

    public void windowClosing(final WindowEvent e) {
        System.exit(0);
    }
}
