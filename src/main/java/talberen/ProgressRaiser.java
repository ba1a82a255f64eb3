/*
 * Shows the progress dialog only if progressLive is still true and initBeforeDisplaying returns
 * true, holding progressLive's lock so the check and display happen together.
 */
package talberen;

class ProgressRaiser implements Runnable {
    final ProgressDialog dialog;

    ProgressRaiser (ProgressDialog w) {
        dialog = w;
    }

    @Override
    public void run () {
        synchronized (dialog.progressLive) {
            if (dialog.progressLive.get() && dialog.initBeforeDisplaying ())
                dialog.setVisible (true);
        }
    }
}
