/*
 * Opens a report dialog on a new owner frame and attaches a close listener that is given this
 * launcher.
 */
package talberen.manual.report;

import javax.swing.JFrame;

final class ReportLauncher implements Runnable {
    @Override
    public void run() {
        ReportDialog rd = new ReportDialog(new JFrame());
        rd.addWindowListener(new ReportWindowCloseListener(this));
        rd.setVisible(true);
    }
}
