package talberen;

/**
 * Runs a toast's whole life in order: build its components, fade in, block this thread for the
 * toast's length, then fade out.
 */
class ToastRunnable implements Runnable {

    @Override
    public void run() {
        toast.initComponents();
        toast.fadeIn();
        try {
            Thread.sleep(toast.length.getLength());
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        toast.fadeOut();
    }
    final Toast toast;

    ToastRunnable(Toast toast) {
        this.toast = toast;
    }
}
