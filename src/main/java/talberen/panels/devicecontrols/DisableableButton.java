package talberen.panels.devicecontrols;

import com.experitest.device.ConnectedDevice;
import com.experitest.image.agent.DeviceAction;
import com.experitest.common.VersionInfo;
import com.experitest.logging.assertions.LogAssert;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * A DeviceButton that can be disabled or re-enabled according to various
 * reasons. The button is enabled only when all reasons for disabling it have
 * been removed. Each reason is kept only once. The button is disabled as long
 * as at least one disabling reason has been registered to it.
 */
public class DisableableButton extends DeviceButton {	
    /** serialVersionUID */
    private static final long serialVersionUID = 1018944910906162654L;
    private static Logger _log = VersionInfo.getLogger(DisableableButton.class);
    private Set<Object> disablingReasons = new HashSet<Object>();

    /**
     * Creates a disablable button with no active reasons for disabling it.
     *
     * @param dev The device to create the button for.
     * @param name The name of the new button.
     */
    public DisableableButton(ConnectedDevice dev, DeviceAction name) {
        super(dev, name);
    }

    /**
     * Do not call this method at all (use add/removeDisablingReason() instead).
     * Does nothing except writing a message to the logger, saying that this
     * method should not be used.
     */
    public void setEnabled() {
        LogAssert.report("Do not call setEnabled() over an instance of DisableableButton. " +
        		"Rather call addDisablingReason/removeDisablingReason().", _log);
    }

    /**
     * Adds a reason for disabling this button, unless this reason already exists,
     * or the reason is null. If at least one reason for disabling the
     * button exists, then the button's disable state will be preserved. For the
     * button to be re-enabled, all disabling reasons must be removed.
     *
     * @param reason The reason to add to this button. If null or already exists,
     *            then nothing is done, otherwise, the reason will be added to
     *            this button.
     */
    public synchronized void addDisablingReason(Object reason) {
        if (reason == null) {
            return;
        }
        // because there is now a reason to be disabled, the button must be
        // disabled.
        disablingReasons.add(reason);
        if (isEnabled()) {
            super.setEnabled(false);
        }
    }

    /**
     * Removes a reason for disabling this button, if the reason exists. If at
     * least one reason for disabling the button remains, then the button's
     * disable state will be preserved; otherwise the button is re-enabled.
     *
     * @param reason The reason to remove from this button. If null or does not
     *            exist, then nothing is done, otherwise, the reason will be
     *            removed from this button.
     */
    public void removeDisablingReason(Object reason) {
        if (reason == null) {
            return;
        }
        disablingReasons.remove(reason);
        if (!isEnabled() && disablingReasons.isEmpty()) {
            super.setEnabled(true);
        }
    }
}
