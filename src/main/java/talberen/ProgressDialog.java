package talberen;

import java.awt.Frame;
import java.awt.Window;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import utils.NamedThreadFactory;

/**
 * A dialog related to a progress bar.
 * The implementor class only needs to pass its parent and decide in initBeforeDisplaying whether it is shown.
 * The dialog is shown after a delay, from a background thread.
 */
public abstract class ProgressDialog extends BaseDialog {
    private static final long serialVersionUID = 8119680472681421351L;
    private static ScheduledThreadPoolExecutor progressBarRaiser = null;
    AtomicBoolean progressLive = new AtomicBoolean (true);

    public ProgressDialog (Frame modalParent, boolean shouldLive, boolean isModal, long timeThres) {
        super (modalParent, shouldLive, isModal);
        startDelaying (timeThres);
    }

    public ProgressDialog (Window modalWindow, boolean shouldLive, boolean isModal, long timeThres) {
        super (modalWindow, shouldLive, isModal);
        startDelaying (timeThres);
    }

    /**
     * Hides and disposes the progress dialog; a pending delayed display will not show it.
     */
    @Override
    public void dispose () {
        synchronized (progressLive) {
            progressLive.set (false);
            setVisible (false);
            super.dispose();
        }
    }

    protected abstract boolean initBeforeDisplaying ();

    /**
     * Schedules showing the dialog after the given delay in milliseconds.
     */
    private void startDelaying (long timeThres) {
        getExecutor().schedule (new ProgressRaiser (this), timeThres, TimeUnit.MILLISECONDS);
    }

    synchronized private static ScheduledThreadPoolExecutor getExecutor () {
        if (progressBarRaiser == null) {
            progressBarRaiser = new ScheduledThreadPoolExecutor (1, new NamedThreadFactory ("Raiser of progress bar"));
        }
        return progressBarRaiser;
    }
}
