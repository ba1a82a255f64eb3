/* Stand-in for the Appium agent's capability manager (also AppiumAgent/CapabilityManager/AppiumCapabilityManager.MANAGER):
   keeps the selected application and the Appium capabilities of each application in memory, and turns them into
   the install/launch steps that start an Appium run. */
package com.experitest.image.agent.appium;

import com.experitest.capabilities.AppiumCapabilitiesInteractor;
import com.experitest.device.Device;
import com.experitest.talberen.appium.CapabilityListener;
import com.experitest.talberen.applications.ApplicationSelectionListener;
import com.experitest.talberen.applications.ApplicationType;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import talberen.app.applications.AppManagerInteractor;

public class AppiumManager implements ApplicationSelectionListener {
	public static final AppiumManager MANAGER = new AppiumManager();

	private final Map<ApplicationType, AppiumCapabilities> capabilities = new WeakHashMap<ApplicationType, AppiumCapabilities>();
	private final List<CapabilityListener> listeners = new CopyOnWriteArrayList<CapabilityListener>();
	private volatile ApplicationType selectedApp;
	private AppiumCapabilitiesInteractor interactor;
	private AppManagerInteractor deviceSelection;

	private AppiumManager() {
	}

	@Override
	public void applicationSelected(ApplicationType app) {
		selectedApp = app;
		if (interactor != null) {
			interactor.show(app, app == null ? null : getCapabilities(app));
		}
	}

	public ApplicationType getSelectedApp() {
		return selectedApp;
	}

	public boolean isBrowserSelected() {
		ApplicationType app = selectedApp;
		return app != null && (app.getName().startsWith("Chrome") || app.getName().startsWith("Safari"));
	}

	public synchronized AppiumCapabilities getCapabilities(ApplicationType app) {
		AppiumCapabilities c = capabilities.get(app);
		if (c == null) {
			c = new AppiumCapabilities();
			capabilities.put(app, c);
		}
		return c;
	}

	public Object getAppCapabilityValue(ApplicationType app, AppCapabilityType type) {
		return app == null ? type.defaultVal : getCapabilities(app).get(type);
	}

	public boolean getAppCapabilityBoolean(ApplicationType app, AppCapabilityType type) {
		return Boolean.parseBoolean(String.valueOf(getAppCapabilityValue(app, type)));
	}

	public void setAppCapabilityValue(ApplicationType app, AppCapabilityType type, Object value) {
		AppiumCapabilities c = getCapabilities(app);
		c.set(type, value);
		for (CapabilityListener l : listeners) {
			l.onCapabilityChanged(app, c);
		}
	}

	public void registerCapabilityListener(CapabilityListener listener) {
		listeners.add(listener);
	}

	/** The view that edits the capabilities of the selected application. */
	public void injectAppiumCapabilitiesInteractor(AppiumCapabilitiesInteractor interactor) {
		this.interactor = interactor;
		interactor.setManager(this);
		applicationSelected(selectedApp);
	}

	/** The presenter that knows the device the run goes to. */
	public void injectDeviceSelection(AppManagerInteractor deviceSelection) {
		this.deviceSelection = deviceSelection;
	}

	private boolean iosSelected() {
		Device d = deviceSelection == null ? null : deviceSelection.getSelectedDevice();
		return d != null && d.getDeviceType().isIos();
	}

	/** The steps that start a run: install the application (when its INSTALL capability is set), then launch it or its URL. */
	public List<Command> getAppiumCapabilitiesCommands(ExecutionOptions options) {
		List<Command> commands = new ArrayList<Command>();
		ApplicationType app = selectedApp;
		if (app == null || (options != null && options.getAppType() == AppType.NO_APP)) {
			return commands;
		}
		boolean instrument = getAppCapabilityBoolean(app, AppCapabilityType.INSTRUMENT);
		boolean noReset = getAppCapabilityBoolean(app, AppCapabilityType.NO_RESET);
		String target;
		if (isBrowserSelected()) {
			target = String.valueOf(getAppCapabilityValue(app, AppCapabilityType.URL));
		} else {
			File file = instrument ? app.getFile() : app.getOriginalFile();
			if (getAppCapabilityBoolean(app, AppCapabilityType.INSTALL) && file != null) {
				commands.add(step("install", file.getAbsolutePath(), String.valueOf(instrument), String.valueOf(noReset)));
			}
			target = iosSelected() || app.getPackageName() == null ? app.getBundleIdentifier() : app.getPackageName();
		}
		commands.add(step("launch", target, String.valueOf(instrument), String.valueOf(!noReset)));
		return commands;
	}

	private static Command step(String method, String... values) {
		Command c = CommandRegistry.getInstance().findCommand(method, values.length).copy();
		for (int i = 0; i < values.length; i++) {
			c.getParameters().get(i).setValue(values[i]);
		}
		return c;
	}
}
