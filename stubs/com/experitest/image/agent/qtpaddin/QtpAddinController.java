/* Stand-in for the QTP/UFT add-in: UFT is not present, so recording starts only when startRecording() is called;
   recorded steps are kept in memory as UFT script lines, and the add-in's tray menu opens the studio's own dialogs. */
package com.experitest.image.agent.qtpaddin;

import java.util.ArrayList;
import java.util.List;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class QtpAddinController {
	private static final Logger log = Logger.getLogger(QtpAddinController.class);
	private static final QtpAddinController INSTANCE = new QtpAddinController();

	private volatile boolean recording;
	private final List<String> steps = new ArrayList<String>();

	public static QtpAddinController getInstance() {
		return INSTANCE;
	}

	public boolean recording() {
		return recording;
	}

	public void startRecording() {
		recording = true;
	}

	public void stopRecording() {
		recording = false;
	}

	public List<String> getRecordedSteps() {
		synchronized (steps) {
			return new ArrayList<String>(steps);
		}
	}

	public static void recordDeviceStep(Object device, String step, List<?> args) {
		INSTANCE.record("Device(\"" + device + "\")." + step, args);
	}

	public static void recordAppStep(Object app, String step, List<?> args) {
		INSTANCE.record("App(\"" + app + "\")." + step, args);
	}

	private void record(String target, List<?> args) {
		if (!recording) {
			throw new IllegalStateException("UFT is not recording");
		}
		StringBuilder line = new StringBuilder(target);
		if (args != null) {
			for (int i = 0; i < args.size(); i++) {
				line.append(i == 0 ? " " : ", ").append(args.get(i));
			}
		}
		synchronized (steps) {
			steps.add(line.toString());
		}
		log.info("UFT step: " + line);
	}

	/* The add-in reaches the studio's windows by name, through the studio's public entry points. */
	public static void innerOpenDeviceManager() {
		SwingUtilities.invokeLater(() -> {
			try {
				Object dialog = Class.forName("talberen.DevicesDialog").getMethod("getInstance", Frame.class, boolean.class)
						.invoke(null, null, false);
				dialog.getClass().getMethod("setVisible", boolean.class).invoke(dialog, true);
			} catch (ReflectiveOperationException e) {
				log.error("Cannot open the device manager", e);
			}
		});
	}

	/* In the UFT build the application table and its tool bar stand in the controller's UFT dialog. */
	public static void innerOpenApplicationManager() {
		SwingUtilities.invokeLater(() -> {
			try {
				Object controller = Class.forName("talberen.app.controller.ApplicationController").getMethod("getInstance").invoke(null);
				controller.getClass().getMethod("showUFTDialog").invoke(controller);
			} catch (ReflectiveOperationException e) {
				log.error("Cannot open the application manager", e);
			}
		});
	}

	public static void innerOpenIosSignConfig() {
		runAction("talberen.IosSignConfigurationAction");
	}

	public static void innerOpenLicManager() {
		runAction("talberen.LicenseInformationAction");
	}

	private static void runAction(final String actionClass) {
		SwingUtilities.invokeLater(() -> {
			try {
				Object action = Class.forName(actionClass).getMethod("getInstance").invoke(null);
				action.getClass().getMethod("actionPerformed", ActionEvent.class).invoke(action, new ActionEvent(INSTANCE, 0, "UFT"));
			} catch (ReflectiveOperationException e) {
				log.error("Cannot run " + actionClass, e);
			}
		});
	}
}
