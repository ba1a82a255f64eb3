/*
 * Makes the given progress dialog visible when run; the stored listener reference is not used by
 * run().
 */
package talberen;

class ShowWindowRunnable implements Runnable {
    ShowWindowRunnable(final CloudTestActionListener listener, final ProgressDialog2 window) {
        this.listener = listener;
        this.window = window;

    }

    @Override
    public void run() {
        window.setVisible(true);
    }

    final ProgressDialog2 window;
    final CloudTestActionListener listener;
}
