package talberen;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.appiphone.IphoneRecorder;
import com.experitest.recorder.RecordEvent;
import com.experitest.recorder.RecordEventListener;
import com.experitest.recorder.Recorder;
import com.experitest.utils.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Records the raw inputs made on a device screen (clicks, swipes, typing) as an event file that can be played
 * back on the device or saved under the data folder's "events" (PlayActionListener, SaveRecordingListener).
 * Android events are kept here; iOS events go to the iOS agent's recorder.
 */
public class EventRecorderDialog extends JDialog implements RecordEventListener {
	private static final long serialVersionUID = 1L;

	JComboBox<Device> devicesCombo;
	JButton recoredButton;
	JButton playButton;
	JButton saveButton;
	JButton launchButton;
	private final JTextArea eventsArea = new JTextArea(12, 40);
	boolean androidRecording;
	Device currentDevice;
	final StringBuffer currentBuffer = new StringBuffer();
	private boolean recording;

	public EventRecorderDialog(Frame owner) {
		super(owner, Messages.getString("eventRecording.Dialog.title"), false);
		devicesCombo = new JComboBox<Device>(DeviceManager.getInstance().getDevices().toArray(new Device[0]));
		devicesCombo.addActionListener(new DevicesComboListener(this));
		recoredButton = new JButton(Messages.getString("eventRecording.Record.text"));
		recoredButton.setEnabled(devicesCombo.getItemCount() > 0);
		recoredButton.addActionListener(e -> toggleRecording());
		playButton = new JButton(Messages.getString("eventRecording.Play.text"));
		playButton.setEnabled(false);
		playButton.addActionListener(new PlayActionListener(this));
		saveButton = new JButton(Messages.getString("eventRecording.Save.text"));
		saveButton.setEnabled(false);
		saveButton.addActionListener(new SaveRecordingListener(this));
		launchButton = new JButton(Messages.getString("eventRecording.Launch.text"));
		launchButton.addActionListener(new LaunchActivityAction(this));
		eventsArea.setEditable(false);

		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(devicesCombo);
		top.add(launchButton);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(recoredButton);
		buttons.add(playButton);
		buttons.add(saveButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(eventsArea), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	/** Starts recording the selected device, or stops and allows play and save. */
	void toggleRecording() {
		if (!recording) {
			currentDevice = (Device) devicesCombo.getSelectedItem();
			if (currentDevice == null)
				return;
			androidRecording = currentDevice instanceof AndroidDevice;
			currentBuffer.setLength(0);
			IphoneRecorder.getInstance().clear();
			eventsArea.setText("");
			Recorder.getInstance().addListener(this);
			recording = true;
			recoredButton.setText(Messages.getString("eventRecording.Stop.text"));
			devicesCombo.setEnabled(false);
		} else {
			Recorder.getInstance().removeListener(this);
			recording = false;
			recoredButton.setText(Messages.getString("eventRecording.Record.text"));
			devicesCombo.setEnabled(true);
			playButton.setEnabled(currentBuffer.length() > 0 || !androidRecording);
			saveButton.setEnabled(true);
		}
	}

	/** Keeps the inputs made on the recorded device's screen. */
	@Override
	public void recordEvent(RecordEvent event) {
		if (!recording || currentDevice == null || !event.device.equals(currentDevice.getFullName())
				&& !event.device.equals(currentDevice.getDeviceInfo().getName()))
			return;
		final String line = event.toEventLine();
		if (androidRecording)
			currentBuffer.append(line).append('\n');
		else
			IphoneRecorder.getInstance().addEvent(line);
		SwingUtilities.invokeLater(() -> eventsArea.append(line + "\n"));
	}

	@Override
	public void dispose() {
		Recorder.getInstance().removeListener(this);
		super.dispose();
	}
}
