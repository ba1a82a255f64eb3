/*
 * Binds one device to a tab. Construction subscribes to connection changes and starts the device
 * session, and destroy undoes both and tears down the panel. As a device-action listener it turns
 * actions aimed at this tab's device into entries in its DevicePanel queue: actionQueued creates
 * or retitles progress views, doBeforeAction marks them started and draws gesture arrows, and
 * doAfterAction marks them completed and clears arrows. The progressViews map links these
 * callbacks, keyed by the action (or a gesture's first atomic action) that created each entry.
 * setContainer must be called before actions arrive or destroy runs, since these paths dereference
 * container.
 */
package talberen.app.devicetabs;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;
import com.experitest.device.display.ConnectionListener;
import com.experitest.device.display.ConnectionMonitor;
import com.experitest.image.agent.InternalException;
import com.experitest.image.deviceactions.DeviceActionListener;
import com.experitest.image.deviceactions.model.ActionType;
import com.experitest.image.deviceactions.model.AtomicAction;
import com.experitest.image.deviceactions.actions.ButtonAction;
import com.experitest.image.deviceactions.model.CompositeAction;
import com.experitest.image.deviceactions.model.DescribedAction;
import com.experitest.image.deviceactions.actions.DeviceAction;
import com.experitest.image.deviceactions.model.FastButtonAction;
import com.experitest.image.deviceactions.model.InternalAction;
import com.experitest.image.deviceactions.model.KeyboardAction;
import com.experitest.image.deviceactions.model.MouseAction;
import com.experitest.image.deviceactions.model.ScreenGraphicsAction;
import com.experitest.image.deviceactions.model.SimpleAction;

import talberen.TalbeRenApp;
import talberen.app.devicepanel.DevicePanel;
import talberen.app.deviceactions.ActionProgressView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceTab implements ConnectionListener, DeviceActionListener {

    private Device device;
    /**
     * Built from the device's string form; the same key is passed to addListener and
     * removeListener, so destroy drops exactly this registration.
     */
    private final String listenerKey;
    private DevicePanel container;
    private boolean active;
    /**
     * Stays false until the connection monitor first reports a change for this device.
     */
    private boolean connected = false;

    public boolean isConnected() {
        return connected;
    }

    /**
     * Rejects null before registering anything; the session start assumes the device is a
     * ConnectedDevice.
     */
    public DeviceTab(Device info) {
        if (info == null) {
            throw new InternalException(null, "Device cannot be null",
                    InternalException.INTERNAL_ERROR);
        }
        this.device = info;
        listenerKey = "Tab Buttons Refresh Listener for " + info;
        ConnectionMonitor.INSTANCE.addListener(device, listenerKey, this);
        ((ConnectedDevice) device).getSession().start();
    }

    public DevicePanel getContainer() {
        return container;
    }

    public void setContainer(DevicePanel c) {
        this.container = c;
    }

    public void setActive(boolean b) {
        active = b;
    }

    public Device getDevice() {
        return device;
    }

    @Override
    public void onConnectionChange(Device device, boolean b) {
        // The flag is recorded before the device functions widget is refreshed with this tab, so
        // the refresh sees the new state.
        connected = b;
        TalbeRenApp.resourceCenter.getWestContainer()
                .getDeviceFunctionsWidget().setDeviceFunctions(this);
    }

    public void destroy() {
        // The panel goes first, then the listener is removed and the session stopped, mirroring
        // the constructor in reverse.
        container.destroy();
        ConnectionMonitor.INSTANCE.removeListener(device, listenerKey);
        ((ConnectedDevice) device).getSession().stop();
    }

    /**
     * Holds one progress view per queued entry, keyed by the action that created it; entries are
     * removed when the action completes.
     */
    private final Map<DeviceAction, ActionProgressView> progressViews = new HashMap<DeviceAction, ActionProgressView>();

    @Override
    public void doBeforeAction(DeviceAction action) {
        // Compared by identity: the listener receives actions for every device, and only those
        // targeting this exact Device instance are handled.
        if (action.getDeviceForExecution() != device) {
            return;
        }
        // Actions that never got a view, such as internal actions or later steps of a gesture,
        // skip straight to screen graphics.
        ActionProgressView pv = progressViews.get(action);
        if (pv != null) {
            pv.actionStarted();
        }
        addScreenGraphics(action);
    }

    @Override
    public void doAfterAction(DeviceAction action) {
        if (action.getDeviceForExecution() != device) {
            return;
        }

        // A non-empty composite's view is looked up under its first atomic action, because
        // actionQueued registers gestures under their first step.
        ActionProgressView pv = null;
        if (action instanceof CompositeAction
                && !((CompositeAction) action)
                .getAtomicActionList().isEmpty()) {
            AtomicAction a1 = ((CompositeAction) action)
                    .getAtomicActionList().get(0);
            pv = progressViews.get(a1);
            endScreenGraphics();
        }
        // Described and simple actions were registered under themselves when queued.
        if (action instanceof DescribedAction) {

            pv = progressViews.get(action);
        }
        if (action instanceof SimpleAction) {
            pv = progressViews.get(action);
            endScreenGraphics();
        }
        if (pv != null) {
            pv.actionCompleted();
            progressViews.remove(action);
        }
    }

    @Override
    public void actionQueued(DeviceAction action) {
        if (action.getDeviceForExecution() != device) {
            return;
        }
        // Only atomic actions that are not internal get a log entry; the first step of a gesture
        // creates the view and later steps only update its title.
        boolean isAtomic = action instanceof AtomicAction;
        boolean isNotUserAction = action instanceof InternalAction;
        if (isAtomic && !isNotUserAction) { // don't show internal actions in the log
            AtomicAction atomicAction = (AtomicAction) action;
            if (atomicAction.isFirstInGesture()) {
                // If no branch sets a title, for example a keyboard action whose type is not
                // KeyType, no view is created. A MouseAction of type PinchIn yields "Mouse
                // Operation: Pinch In".
                String titleString = "";
                if (action instanceof MouseAction) {
                    titleString = "Mouse Operation";
                    if (action.getType().equals(ActionType.PinchIn)) {
                        titleString += ": Pinch In";
                    }
                    if (action.getType().equals(ActionType.PinchOut)) {
                        titleString += ": Pinch Out";
                    }
                }
                if (action instanceof ButtonAction) {
                    ButtonAction b = (ButtonAction) action;
                    titleString = "Button Operation: " + b.getButton();
                }
                if (action instanceof KeyboardAction) {
                    KeyboardAction t2 = (KeyboardAction) action;
                    String keys = "";

                    if (action.getType().equals(ActionType.KeyType)) {
                        keys += t2.getChar();
                    }
                    if (!keys.isEmpty()) {
                        titleString = "Keyboard Operation: " + keys;
                    }
                }
                if (!titleString.isEmpty()) {
                    ActionProgressView pv = container.addQueueAction(titleString, null, null);
                    progressViews.put(action, pv);
                }

            } else {
                // The raw-list double cast reinterprets the containing list as atomic actions;
                // element 0 is the gesture's first step, whose view was stored when it was queued.
                List<AtomicAction> containingActionList = (List<AtomicAction>) (List) atomicAction.getContanningActionList();
                AtomicAction firstActionInGesture = containingActionList.get(0);
                ActionProgressView pv = progressViews.get(firstActionInGesture);
                String titleString = "";
                if (pv != null && action instanceof KeyboardAction) {
                    List<AtomicAction> list = (List<AtomicAction>) (List) atomicAction.getContanningActionList();
                    KeyboardAction t2 = null;
                    String keys = "";
                    // The title is rebuilt from every action in the gesture, so it grows as keys
                    // arrive: chars 'a' then 'b' give "Keyboard Operation: ab".
                    for (AtomicAction aA : list) {
                        if (action.getType().equals(ActionType.KeyType)) {
                            t2 = (KeyboardAction) aA;
                            keys += t2.getChar();
                        }
                    }
                    if (!keys.isEmpty()) {
                        pv.setActionTitle("Keyboard Operation: " + keys);
                    }
                }
                if (pv != null && action.getType().equals(ActionType.PinchIn)) {
                    pv.setActionTitle("Mouse Operation: Pinch In");
                }
                if (pv != null && action.getType().equals(ActionType.PinchOut)) {
                    pv.setActionTitle("Mouse Operation: Pinch Out");
                }
            }
        }

        // Expects at least two atomic actions and a view already stored for the first; that view
        // is retitled with the button of the second.
        if (action instanceof FastButtonAction) {
            AtomicAction fastButton1 = ((FastButtonAction) action)
                    .getAtomicActionList().get(0);

            AtomicAction fastButton2 = ((FastButtonAction) action)
                    .getAtomicActionList().get(1);

            ActionProgressView pv = progressViews.get(fastButton1);
            pv.setActionTitle("Button Operation: " + ((ButtonAction) fastButton2).getButton());

        }
        // Described actions are listed with their own description text, and simple actions with
        // their type name.
        if (action instanceof DescribedAction) {
            String description = ((DescribedAction) action).getActionDescription();
            ActionProgressView pv = container.addQueueAction(description, null,
                    null);
            progressViews.put(action, pv);
        }
        if (action instanceof SimpleAction) {
            String description = action.getType().toString();
            ActionProgressView pv = container.addQueueAction(description, null,
                    null);
            progressViews.put(action, pv);
        }

    }

    /**
     * The panel-to-screen height ratio is passed so the graphics scale to the displayed size. The
     * result is read as an array holding the radius Integer and the vertical Boolean, and null
     * means nothing is drawn. Any other action clears an arrow left over from a previous gesture.
     */
    private void addScreenGraphics(DeviceAction action) {
        if (action instanceof ScreenGraphicsAction) {
            Object input = ((ScreenGraphicsAction) action)
                    .calculateScreenGraphics(container.getHeight() / device.getScreenSize().getHeight());
            if (input != null) {
                Object[] array = (Object[]) input;
                int radius = (Integer) array[0];
                boolean vertical = (Boolean) array[1];
                container.showDoubleArrow(
                        ((ScreenGraphicsAction) action).getPoint(), radius, vertical);
            }
        } else {
            endScreenGraphics();
        }

    }

    /**
     * Used both when a gesture ends and when a non-graphics action starts, so no arrow lingers on
     * the panel.
     */
    private void endScreenGraphics() {
        container.stopShowingArrow();

    }
}
