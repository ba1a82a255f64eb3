package com.experitest.talberen.audio.channel;

import com.experitest.common.FileLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

import org.apache.log4j.Logger;

/** The computer's sound lines (from javax.sound) and the channel each device uses, kept in audio-channels.properties. */
public enum AudioChannelManager {
	INSTANCE;

	private static final Logger log = Logger.getLogger(AudioChannelManager.class);
	private final Properties channels = new Properties();

	AudioChannelManager() {
		File f = file();
		if (f.exists()) {
			try (InputStream in = new FileInputStream(f)) {
				channels.load(in);
			} catch (IOException e) {
				Logger.getLogger(AudioChannelManager.class).warn("Cannot read " + f, e);
			}
		}
	}

	private static File file() {
		return new File(FileLocator.getDataDir(), "audio-channels.properties");
	}

	private void save() {
		File f = file();
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f)) {
			channels.store(out, "device audio channels");
		} catch (IOException e) {
			log.warn("Cannot write " + f, e);
		}
	}

	private static List<String> mixers(Class<? extends Line> lineClass) {
		List<String> names = new ArrayList<String>();
		for (Mixer.Info info : AudioSystem.getMixerInfo()) {
			try {
				if (AudioSystem.getMixer(info).isLineSupported(new Line.Info(lineClass)))
					names.add(info.getName());
			} catch (RuntimeException e) {
				log.debug("Skipping mixer " + info.getName(), e);
			}
		}
		return names;
	}

	/** Lines that play sound (a device's input can be fed from them). */
	public List<String> getOutLines() {
		return mixers(SourceDataLine.class);
	}

	/** Lines that capture sound (a device's output can be heard on them). */
	public List<String> getInLines() {
		return mixers(TargetDataLine.class);
	}

	public synchronized AudioChannel getDeviceAudioChannel(String deviceId) {
		if (deviceId == null)
			return null;
		String in = channels.getProperty(deviceId + ".in"), out = channels.getProperty(deviceId + ".out");
		return in == null && out == null ? null : new AudioChannel(in, out);
	}

	public String getDeviceInline(String deviceId) {
		AudioChannel c = getDeviceAudioChannel(deviceId);
		return c == null ? null : c.getInputLine();
	}

	public String getDeviceOutline(String deviceId) {
		AudioChannel c = getDeviceAudioChannel(deviceId);
		return c == null ? null : c.getOutputLine();
	}

	public synchronized void putChannelToDevice(String deviceId, AudioChannel channel) {
		if (deviceId == null)
			return;
		set(deviceId + ".in", channel.getInputLine());
		set(deviceId + ".out", channel.getOutputLine());
		save();
	}

	/** Forgets the device's input line ({@code input}) or output line. */
	public synchronized void removeDeviceChannel(String deviceId, boolean input) {
		if (deviceId == null)
			return;
		channels.remove(deviceId + (input ? ".in" : ".out"));
		save();
	}

	private void set(String key, String value) {
		if (value == null)
			channels.remove(key);
		else
			channels.setProperty(key, value);
	}
}
