/*
 * Periodically produces user-like activity on a Mac. Each scheduled run jiggles the pointer if it
 * has not moved since the previous run, and briefly pops up a tiny dialog when every usable
 * application frame is minimized. start schedules one instance at a fixed delay read from the
 * settings. The instance keeps the last pointer position between runs, and MomentaryDialogListener
 * disposes each popped dialog.
 */
package talberen;

import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.DeviceSetting;
import com.experitest.log.Logger2;
import com.experitest.utils.LazyValue;
import com.experitest.utils.Platform;
import com.experitest.utils.scheduling.SchedulerService;

import java.awt.AWTException;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Robot;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;

public class MacDisturber implements Runnable {
    /**
     * The logger is created on the first logger() call.
     */
    private final LazyValue<Logger2> logSupplier = LazyValue.of(() -> Logger2.getLogger(MacDisturber.class));
    private final Frame[] frames;
    private final Robot robot;
    /**
     * Null until the first run, so the first run never moves the mouse. It stays null for good if
     * no Robot could be made.
     */
    private Point lastLocation = null;

    public static void start(Frame[] frames) {
        if (Platform.isMacDisturbanceDisabled())
            return;
        // The period is in milliseconds and serves as both the initial delay and the gap between
        // runs. For example, 60000 runs first after a minute, then a minute after each run ends.
        final int period = AppContext2.getInstance().getSettings().getInt(DeviceSetting.MAC_DISTURBANCE_PERIOD);
        // A zero or negative period disables scheduling entirely.
        if (period <= 0)
            return;
        final MacDisturber t = new MacDisturber(frames);
        SchedulerService.getInstance().scheduleWithFixedDelay(MacDisturber.class.getSimpleName(), t, period, period, TimeUnit.MILLISECONDS);
    }

    private MacDisturber(Frame[] frames) {
        this.frames = frames;
        this.robot = createRobot();
    }

    public void run() {
        PointerInfo pointerInfo = null;
        try {
            // If the lookup throws, the error is only logged. The mouse step is skipped, but the
            // dialog step below still runs.
            pointerInfo = MouseInfo.getPointerInfo();
        } catch (Exception e) {
            logger().error("Could not retrieve mouse coordinates for disturbing Mac", e);
        }

        if (robot != null && pointerInfo != null) {
            final Point location = pointerInfo.getLocation();
            try {
                // The mouse moves only when the pointer has stayed still since the last run, so an
                // active user's pointer is left alone.
                if (location != null && location.equals(lastLocation)) {
                    // Each axis steps 10 pixels toward the interior. For example, a pointer at
                    // (50, 300) goes to (60, 290), then back to (50, 300).
                    final int newX = location.x + (location.x > 100 ? -10 : 10);
                    final int newY = location.y + (location.y > 100 ? -10 : 10);
                    robot.mouseMove(newX, newY);
                    robot.mouseMove(location.x, location.y);
                    logger().trace("Mouse has been moved from (" + location.x + ", " + location.y + ") to (" + newX + ", " + newY + ") and back.");
                }
            } catch (Exception e) {
                logger().error("An error occurred while trying to move mouse", e);
            }
            // Recorded even when the move threw.
            lastLocation = location;
        }

        try {
            final Frame frame = findVisibleFrame(false, frames);
            if (frame != null) {
                final JDialog dialog = new JDialog(frame);
                // Modeless and 10x10, so it blocks no other window and is barely visible.
                dialog.setModalityType(Dialog.ModalityType.MODELESS);
                dialog.setSize(10, 10);
                dialog.addWindowListener(new MomentaryDialogListener(this, dialog));
                dialog.setVisible(true);
            }
        } catch (Exception e) {
            logger().error("An error occurred while poping-up a momentary dialog", e);
        }
    }


    /**
     * A null Robot disables only the mouse step; the dialog step does not need it.
     */
    private Robot createRobot() {
        try {
            return new Robot();
        } catch (AWTException e) {
            logger().error("Reducing mouse-move functionality in MacDisturber because a Robot could not be created", e);
            return null;
        }
    }

    /**
     * Package-visible so MomentaryDialogListener can log through the same logger.
     */
    final Logger2 logger() {
        return logSupplier.get();
    }

    /**
     * The first call passes the known frames with allScreens false. It returns null as soon as a
     * usable frame is not iconified. At the first usable iconified frame, it re-checks every frame
     * of the application with allScreens true. That second pass returns the last iconified frame,
     * or null if any usable frame is open. If no known frame is usable, the result is null.
     */
    private static Frame findVisibleFrame(final boolean allScreens, final Frame[] knownFrames) {
        Frame lastIconifiedFrame = null;
        for (Frame frame : knownFrames) {
            if (isFrameUnusable(frame))
                continue;
            // If there exists a frame which is not minimized (by the user) we should not pop-up a dialog
            if (!isIconified(frame))
                return null;
            if (!allScreens) {
                return findVisibleFrame(true, Frame.getFrames());
            }
            lastIconifiedFrame = frame;
        }
        return lastIconifiedFrame;
    }

    private static boolean isFrameUnusable(Frame frame) {
        // A frame counts as usable if it is either showing or visible.
        return frame == null || !frame.isShowing() && !frame.isVisible();
    }

    private static boolean isIconified(Frame frame) {
        // Also returns false for null or unusable frames.
        return !isFrameUnusable(frame) && frame.getState() == Frame.ICONIFIED;
    }
}
