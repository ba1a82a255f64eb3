/*
 * Builds and handles the audio settings form through a single enum instance acting as the form
 * controller. showView schedules a loader on the event thread, which opens the form and fills an
 * ordered map with the device picker, a separator, and the input and output line pickers. Those
 * pickers are drawn from local devices and the AudioModel. Picks made in the form are written to
 * the model through valueChanged. The Done operation closes the view, saves the lines to the
 * device and refreshes the devices table. The model and view are created once in the constructor
 * and shared by every call.
 */
package talberen.audio;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.lcmt.forms.model.FormField;
import com.experitest.lcmt.forms.model.FieldValue;
import com.experitest.lcmt.forms.model.FormController;
import com.experitest.lcmt.forms.model.Operation;
import com.experitest.lcmt.forms.model.SelectionItem;
import com.experitest.lcmt.forms.model.OperationResult;
import com.experitest.lcmt.forms.model.SelectionMode;
import com.experitest.lcmt.forms.ui.swing.FormView;
import com.experitest.lcmt.forms.ui.swing.SwingFormView;

import talberen.actions.BaseAction;
import talberen.panels.DevicesTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public enum AudioSettings implements FormController {
    INSTANCE;

    private static final Logger log = Logger.getLogger(AudioSettings.class);

    /**
     * Operation id matched in operationPerformed; it equals the id of the Done operation declared
     * in AudioSettingsForm.
     */
    private static final String OK = "Done";

    /**
     * Field ids. valueChanged compares field.name to these constants with ==, so the fields must
     * be created with these same objects for a pick to be recognized.
     */
    private final Object DEVICE_ID = "DEVICE";
    private final String OUTPUT_FIELD_ID = "OUTPUT";
    private final String INPUT_FIELD_ID = "INPUT";
    private final String INPUT_CHANNELS_DESCRIPTION = "Choose the audio interface card which will record sounds from the mobile device";
    private final String OUTPUT_CHANNELS_DESCRIPTION = "Choose audio interface card which will play sounds to the mobile device";

    private AudioModel model = null;
    FormView view = null;

    AudioSettings() {
        // Any exception while creating the model or view is swallowed, which leaves that field
        // null for later calls.
        try {
            model = new AudioModel();
            model.setOwner(this);
            view = new SwingFormView();

        } catch (Exception e) {
        }

    }

    public void showView() {
        SwingUtilities.invokeLater(new AudioSettingsLoader(this));
    }

    /**
     * The LinkedHashMap keeps insertion order, so the form shows device, separator, input lines,
     * then output lines. hasDevices is computed once; it is passed to every FormField.create call
     * and decides whether real selections or placeholder values are used.
     */
    final void setFields(LinkedHashMap<FormField, FieldValue> fields) {
        List<Device> devices = getLocalDevices();
        boolean hasDevices = !devices.isEmpty();

        setDevicesField(fields, devices, hasDevices);
        setSeparator(fields);
        setInPutChannels(fields, hasDevices);
        setOutPutChannels(fields, hasDevices);

    }

    /**
     * Each local device becomes an item keyed by its serial number, with its name and icon. With
     * no devices, the field gets "No Device connected" as both label and value, and the model's
     * device is cleared.
     */
    private void setDevicesField(
            LinkedHashMap<FormField, FieldValue> fields, List<Device> devices, boolean hasDevices
    ) {
        FormField devicesField;
        FieldValue devicesValue;
        Vector<SelectionItem> deviceSelectionItems = new Vector<>();

        String devicesDropDownLabel;
        if (hasDevices) {
            devicesDropDownLabel = "Supports only local devices";
        } else {
            devicesDropDownLabel = "No Device connected";
        }
        for (Device device : devices) {
            deviceSelectionItems.add(
                    new SelectionItem(
                            device.getDeviceInfo().getSerialNumber(),
                            device,
                            device.getDeviceInfo().getName(),
                            BaseAction.createImageIcon(device.getIconPath())
                    )
            );
        }
        devicesField = FormField
                .create(this, "Select Device", DEVICE_ID, false,
                        devicesDropDownLabel, false, deviceSelectionItems, null, hasDevices
                );
        if (hasDevices) {
            devicesValue = FieldValue.of(getSelectedDevice(devicesField));
        } else {
            devicesValue = FieldValue.of("No Device connected");
            model.setDevice(null);
        }
        fields.put(devicesField, devicesValue);

    }

    /**
     * The first item is a null-keyed "No Audio Configuration" entry. One item follows for each
     * channel reported by the model, and the saved line is appended last if it is missing from
     * that list.
     */
    private void setInPutChannels(LinkedHashMap<FormField, FieldValue> fields, boolean hasDevices) {
        FormField inLinesField;
        FieldValue inLinesValue;
        Vector<SelectionItem> inLinesSelectionItems = new Vector<>();
        List<String> inLines = getInputChannels();

        inLinesSelectionItems.add(new SelectionItem(null, null, "No Audio Configuration", null));

        for (String channel : inLines) {
            SelectionItem item = new SelectionItem
                    (channel, channel, channel, null);
            inLinesSelectionItems.add(item);
        }
        addSelectedDeviceAudio(inLinesSelectionItems, true);
        inLinesField = FormField.create(this, "In Line ", INPUT_FIELD_ID, false, INPUT_CHANNELS_DESCRIPTION, false,
                inLinesSelectionItems, null, hasDevices
        );
        if (hasDevices) {
            // With devices present, the value is the model's saved input line, or the first item's
            // display name when none is saved.
            inLinesValue = FieldValue.of(getSelectedLine(inLinesField, true));
        } else {
            inLinesValue = FieldValue.of("No Input lines connected");
        }
        fields.put(inLinesField, inLinesValue);
    }


    /**
     * Mirrors setInPutChannels for output lines. Its description also tells the user to wait and
     * reopen the dialog after plugging or unplugging a sound interface.
     */
    private void setOutPutChannels(LinkedHashMap<FormField, FieldValue> fields, boolean hasDevices) {
        FormField outLinesField;
        FieldValue outLinesValue;
        Vector<SelectionItem> outLinesFieldItems = new Vector<>();
        List<String> outLines = getOutputChannels();

        outLinesFieldItems.add(new SelectionItem(null, null, "No Audio Configuration", null));

        for (String channel : outLines) {
            SelectionItem item = new SelectionItem
                    (channel, channel, channel, null);
            outLinesFieldItems.add(item);
        }
        addSelectedDeviceAudio(outLinesFieldItems, false);
        outLinesField = FormField.create(this, "Out Line  ", OUTPUT_FIELD_ID, false,
                getOutLineDescriptionAndRefreshMessage(), false, outLinesFieldItems, null, hasDevices
        );
        if (hasDevices) {
            outLinesValue = FieldValue.of(getSelectedLine(outLinesField, false));
        } else {
            outLinesValue = FieldValue.of("No Output lines connected");
        }
        fields.put(outLinesField, outLinesValue);
    }


    private void setSeparator(LinkedHashMap<FormField, FieldValue> fields) {
        fields.put(FormField.separator(), null);
    }

    @SuppressWarnings("unused")
    private void setRefreshWarningLabel(LinkedHashMap<FormField, FieldValue> fields) {
        fields.put(FormField.label("dango"), null);
    }

    // Keeps the device's saved line selectable even when it is no longer connected
    private void addSelectedDeviceAudio(Vector<SelectionItem> items, boolean isInput) {
        // A null saved line adds nothing. A saved line for which contains finds no equal item is
        // appended with a "line not connected" label and icon, so it can still be chosen.
        String key = (isInput) ? model.getInputLine() : model.getOutputLine();
        if (key == null) {
            return;
        }
        SelectionItem item = new SelectionItem(key, key, key, null);

        if (!items.contains(item)) {
            item.setDisplayName("<html>" + key + "<b>  : line not connected </b></html>");
            item.setIcon(BaseAction.createImageIcon("/talberen/resources/no_audio_cahnnel"));
            items.add(item);
        }

    }

    /**
     * Keeps only devices whose info is not remote, in the device manager's order.
     */
    private List<Device> getLocalDevices() {
        List<Device> devices = DeviceManager.getInstance().getDevices();
        List<Device> result = new ArrayList<>();
        for (Device device : devices) {
            if (!device.getDeviceInfo().isRemote()) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * With no device set in the model, the first option is selected in the model and its key
     * returned. This needs a non-empty options list, which holds because setDevicesField calls
     * this only when devices exist.
     */
    private Object getSelectedDevice(FormField devicesField) {
        String deviceId = model.getDevice();
        if (deviceId == null) {
            model.selectDevice((String) devicesField.options.firstElement().key);
            return devicesField.options.firstElement().key;
        } else {
            return deviceId;
        }
    }


    /**
     * Returns the saved line key. When none is saved, it returns the first option's display name,
     * which is always the "No Audio Configuration" entry.
     */
    private Object getSelectedLine(FormField linesField, boolean isInput) {
        String key = getSelectedChannel(isInput);
        if (key == null) {
            return linesField.options.firstElement().displayName;
        }
        return key;

    }

    private String getSelectedChannel(boolean isInput) {
        return (isInput) ? model.getInputLine() : model.getOutputLine();

    }


    private List<String> getInputChannels() {

        return model.getInputChannels();

    }

    private List<String> getOutputChannels() {

        return model.getOutputChannels();

    }


    /**
     * Only SET is handled. The selected item's key is stored as the output line, input line or
     * device, chosen by the field id. Picking "No Audio Configuration" stores a null line. A null
     * selection or any other operation changes nothing, and the method always returns null.
     */
    public OperationResult valueChanged(Operation actionInfo, FormField field, FieldValue value, Object parent) {

        switch (actionInfo) {
            case SET:
                SelectionItem v = ((SelectionItem) value.get(SelectionMode.SINGLE_SELECTION));
                if (v == null) {
                    break;
                }
                if (field.name == OUTPUT_FIELD_ID) {

                    model.setOutputLine(((String) v.key));
                } else if (field.name == INPUT_FIELD_ID) {

                    model.setInputLine(((String) v.key));
                } else if (field.name == DEVICE_ID) {
                    model.selectDevice(((String) (v.key)));
                }
                break;
        }
        return null;
    }

    public void operationPerformed(String operationId, Object data) {

        // Done closes the view first, then saves the channels to the device and forces a refresh
        // of the devices table. Any other id is only logged.
        switch (operationId) {
            case OK:
                view.terminate();
                model.saveChannelToDevice();
                refresh(true);


                break;
            default:
                log.error("Unexpected operation ID: " + operationId);
                break;
        }
    }

    /**
     * HTML description for the output field: the output text, two line breaks, then a note about
     * waiting and reopening after changing sound interfaces.
     */
    public String getOutLineDescriptionAndRefreshMessage() {

        return "<html>" + OUTPUT_CHANNELS_DESCRIPTION +
                "<br><br>* When plugging \\ unplugging sound interface, " + "<br>Please wait for 25 seconds and reopen the audio settings dialog in order" +
                " to update the audio interface list</html>";


    }

    @Override
    public void refresh(int row, boolean force) {

    }

    @Override
    public void refresh(boolean force) {
        // Delegates to the shared devices table; the row-level refresh above does nothing.
        DevicesTable.getInstance().refresh(force);

    }

}
