/*
 * Holds the selected device id and that device's pending input and output line choices for the
 * audio settings view. Available lines and stored per-device lines are read from the shared
 * AudioChannelManager singleton. Selecting a device loads its stored channel into the local
 * fields, then tells the owner to show its view. Clearing a line removes that side from the
 * manager at once, while non-null choices stay local until saveChannelToDevice stores both.
 */
package talberen.audio;

import com.experitest.talberen.audio.channel.AudioChannel;
import com.experitest.talberen.audio.channel.AudioChannelManager;

import java.util.List;

public class AudioModel {
    private String outputLine = null;
    private String inputLine = null;
    private String deviceId = null;

    private AudioSettings owner = null;

    public AudioModel(

    ) {

        outputLine = null;
        inputLine = null;
        deviceId = null;
    }

    public void setOwner(AudioSettings owner) {
        this.owner = owner;
    }

    public List<String> getOutputChannels() {

        return AudioChannelManager.INSTANCE.getOutLines();
    }

    public List<String> getInputChannels() {

        return AudioChannelManager.INSTANCE.getInLines();
    }

    /**
     * Reads the manager's stored value for the device, not the pending local field.
     */
    public String getInputLine() {

        return AudioChannelManager.INSTANCE.getDeviceInline(deviceId);

    }

    public String getOutputLine() {

        return AudioChannelManager.INSTANCE.getDeviceOutline(deviceId);

    }


    public void selectDevice(String deviceId) {

        this.deviceId = deviceId;

        AudioChannel channelInfo = AudioChannelManager.INSTANCE.getDeviceAudioChannel(deviceId);

        if (channelInfo != null) {

            applyChannelInfo(channelInfo);
        } else {

            clearChannels();
        }

        // setOwner must have been called first, or this throws NullPointerException.
        owner.showView();

    }

    void clearChannels() {

        inputLine = null;
        outputLine = null;


    }

    void applyChannelInfo(AudioChannel channelInfo) {
        // Clearing first keeps a side missing from channelInfo from holding the previous device's
        // line.
        clearChannels();
        if (channelInfo.getInputLine() != null) {
            inputLine = channelInfo.getInputLine();
        }

        if (channelInfo.getOutputLine() != null) {
            outputLine = channelInfo.getOutputLine();
        }
    }

    public void setOutputLine(String key) {
        if (key == null) {

            outputLine = null;
            // The output side passes false; setInputLine passes true.
            AudioChannelManager.INSTANCE.removeDeviceChannel(deviceId, false);

        } else {
            outputLine = key;
        }
    }

    public void setInputLine(String key) {
        if (key == null) {

            inputLine = null;
            AudioChannelManager.INSTANCE.removeDeviceChannel(deviceId, true);
        } else {
            inputLine = key;
        }
    }

    public void saveChannelToDevice() {

        AudioChannel channel = new AudioChannel(inputLine, outputLine);

        AudioChannelManager.INSTANCE.putChannelToDevice(deviceId, channel);
    }

    /**
     * Unlike selectDevice, this neither loads stored lines nor refreshes the view.
     */
    public void setDevice(String value) {
        deviceId = value;

    }

    public String getDevice() {
        return deviceId;

    }

}
