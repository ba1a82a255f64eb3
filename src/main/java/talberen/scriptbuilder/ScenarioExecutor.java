/*
 * Runs a scenario document's commands in order and tells registered listeners about each stage.
 * execute first prepares the run through prepareRun, which handles the device and application
 * choice, then opens either an in-process Controller or a Client to the local agent and sets up
 * the report. It then walks the steps, holding back each setDevice command until a selected step
 * needs it. Each command runs on a CommandThread through runCommand, which waits until that thread
 * ends or stop is set; stop, paused and currentStepIndex are shared with that thread and with
 * stop() and continuePause(). Once the try block is entered, its finally block resets the step
 * index, restores focus and fires the end event.
 */
package talberen.scriptbuilder;

import com.experitest.client.Client;
import com.experitest.client.UIClient;
import com.experitest.config.AppConstants;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;
import com.experitest.device.DeviceInfoProvider;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.experitest.image.agent.AgentService;
import com.experitest.image.agent.Controller;
import com.experitest.image.agent.appium.AppType;
import com.experitest.image.agent.appium.AppiumCapability;
import com.experitest.image.agent.appium.AppiumManager;
import com.experitest.image.agent.appium.ExecutionOptions;
import com.experitest.image.agent.report.ReportDirectories;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.services.Severity;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.DeviceSetting;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.command.ParameterType;
import com.experitest.talberen.commands.ScriptCommands;
import com.experitest.utils.Messages;
import com.experitest.utils.ThreadUtils;
import org.apache.commons.lang3.ObjectUtils;

import talberen.DialogUtils;
import talberen.actions.OpenDeviceAction;
import talberen.app.controller.ApplicationController;
import talberen.log.view.LogViewController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class ScenarioExecutor
{
    private static Logger log = Logger.getLogger(ScenarioExecutor.class);

    /**
     * A single shared executor; every run, listener and flag lives on this one object.
     */
    private static ScenarioExecutor instance = new ScenarioExecutor();

    public static ScenarioExecutor getInstance()
	{
		return instance;
	}

	public final String NATIVE = "NATIVE";
	private ArrayList<ExecutionListener> listeners = new ArrayList<>();
    /**
     * Index of the step being run; -1 while idle or after a stop, and read by CommandThread when
     * it fires events.
     */
    int currentStepIndex = -1;
    boolean stop = false;
    private boolean paused = false;
	private String reportPath = null;
	private boolean enabled = false;
	/**
	 * Holds NATIVE or "WEB"; when AppConstants.APPIUM is set it is written into zone and dump
	 * parameters of each command.
	 */
	private String context = NATIVE;

    public boolean getEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	private ScenarioExecutor() {
    }

    /**
     * Removing first keeps the list free of duplicates; adding a listener again moves it to the
     * end of the notify order.
     */
    public void addListener(ExecutionListener executionListener) {
        listeners.remove(executionListener);
        listeners.add(executionListener);
    }

    public void removeListener(ExecutionListener executionListener) {
        listeners.remove(executionListener);
    }

	/**
	 * Decides from the leading commands whether the script brings its own device, so no device
	 * prompt is needed. The loop returns at the first command it can judge. setApplicationTitle,
	 * setDevice or waitForDevice gives true. setNetworkConditions gives false, and it is checked
	 * before the general "set" prefix. The listed device-management, comment and other "set..."
	 * commands are skipped over. Any other command gives false. For example [comment, setDevice X,
	 * click] returns true at setDevice, while a script made only of comments runs out of commands
	 * and returns false.
	 */
	private boolean isDeviceOnlyScript(ScenarioDocument document)
	{
		if (document == null)
		{
			return true;
		}

		ArrayList<Command> commands = document.getCommands();
		if (commands == null || commands.size() == 0)
			return true;

		for (Command command : commands)
		{
			
			if ("setNetworkConditions".equals(command.getMethod()))
			{
				return false;
			}
			if ("setApplicationTitle".equals(command.getMethod()))
			{
				return true;
			}
			
			if ("setDevice".equals(command.getMethod()))
			{
				return true;
			}
			if ("waitForDevice".equals(command.getMethod()))
			{
				return true;
			}
			if ("getDevicesInformation".equals(command.getMethod())
					|| "addDevice".equals(command.getMethod())
					|| "removeDevice".equals(command.getMethod())
					|| "resetDeviceBridge".equals(command.getMethod())
					|| "getConnectedDevices".equals(command.getMethod())
					|| "release".equals(command.getMethod())
					|| "comment".equals(command.getMethod())
					|| (command != null && command.getMethod() != null && command.getMethod().startsWith("set"))
					)
				continue;

			return false;
		}

		return false;
	}

	private ConnectedDevice selectedDevice = null;
	private String deviceName=null;
	private boolean rememberDeviceChoice=false;

	/**
	 * Returns false when the run must not start. Any failure after the listeners were asked to
	 * start also fires fireExecutionEnded, so listeners see a matching end. A cancel in the
	 * manual-input dialog comes before that call and so fires nothing.
	 */
	private boolean prepareRun(ScenarioDocument document, ExecutionOptions selMode)
	{
		selectedDevice = null;
		deviceName = null;
		rememberDeviceChoice=false;

		if (AppConstants.MANUAL_INPUT)
		{

			ManualInputDialog dialog = new ManualInputDialog(ScenarioManager.getInstance().getCurrentScenario());
			dialog.setTitle(Messages.getString("manualInput.Dialog.title"));
			dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			dialog.setVisible(true);
			if (!dialog.isApproved())
			{
				return false;
			}

			selectedDevice = dialog.getDevice();
		}

		if (!fireExecutionAboutToStart())
		{
			fireExecutionEnded();
			return false;
		}
		// When AppConstants.APPIUM is set, exactly one device must be selected, and an application
		// is required unless the mode is NO_APP. A selected browser switches the context to "WEB".
		if (AppConstants.APPIUM)
		{
			if (OpenDeviceAction.getInstance().getSelectedDevices().size() != 1)
			{
				DialogUtils.showMessageWithIcon("Please select a device", "Device Select",(ImageIcon)null);
				fireExecutionEnded();
				return false;
			}
			if (selMode == null || selMode.getAppType() != AppType.NO_APP) {
				if (AppiumManager.MANAGER.getSelectedApp() == null) {
					DialogUtils.showInfo("Please select an application", "Application Select");
					fireExecutionEnded();
					return false;
				}
				if (AppiumManager.MANAGER.isBrowserSelected()) {
					context = "WEB";
				}
			}
		} else if (selectedDevice == null && (!isDeviceOnlyScript(document)))
		{

			List<Device> devices = DeviceManager.getInstance().getDevices();
			ArrayList<Device> openedDevices = new ArrayList<Device>();
			for (Device d : devices)
			{
				if (d.getStatus() == DeviceStatus.Open || d.getStatus() == DeviceStatus.Ready)
					openedDevices.add(d);
			}
			boolean requireDevices = false;
			// Devices are required if any enabled command is something other than addDevice or
			// setDevice. Otherwise the first open device is used without asking.
			for(Command cmd: document.getCommands())
			{
				if(cmd.getMethod()!=null && cmd.isEnabled())
				if(!cmd.getMethod().equalsIgnoreCase("addDevice") && !cmd.getMethod().equalsIgnoreCase("setDevice"))
				{
					requireDevices=true;
					break;
				}
			}
			// With no open or ready device, nothing is chosen and the run goes on with deviceName
			// still null.
			if (openedDevices.size()>0)
			{
				// This local shadows the field, so the field stays null here and only deviceName
				// carries the choice.
				Object selectedDevice=null;
				if(!requireDevices)
				{
					selectedDevice = openedDevices.get(0);
				}
				else
				{
					
					Object obj[]=DialogUtils.showComboWithCheckbox(Messages.getString("test.select.device.message"),
							Messages.getString("test.select.device.title"),
							openedDevices.toArray(),Messages.getString("test.select.device.checkbox"),
							  AppContext.getInstance().getBoolean(DeviceSetting.SELECT_DEVICE_CHECKBOX));
					
					if(obj!=null)
					{
						selectedDevice=obj[0];
						// obj[0] is the chosen device and obj[1] the checkbox state. The state is
						// also saved as the default for the next prompt.
						rememberDeviceChoice=(boolean)(obj[1]);
						AppContext.getInstance().setValue(DeviceSetting.SELECT_DEVICE_CHECKBOX, obj[1].toString());						
					}					
				}
				if(selectedDevice==null)
				{
					fireExecutionEnded();
					return false;
				}
				this.deviceName = selectedDevice.toString();				
			}	
		}

return true;
	}
	
    /**
     * When selectedIndexes is null, every enabled command runs. The loop walks indexes from 0 to
     * the last selected index. Steps that are not selected are passed over, except that their
     * setDevice commands can still be used.
     */
    public void execute(ScenarioDocument document, Integer[] selectedIndexes, ExecutionOptions selMode)
	{
		List<Command> selectedCommands = null;
		if (AppConstants.APPIUM)
		{
			// When AppConstants.APPIUM is set, capability commands are built from the options and
			// run before the document's steps. The context is reset to NATIVE here, before
			// prepareRun may switch it to "WEB".
			selectedCommands = AppiumManager.MANAGER.getAppiumCapabilitiesCommands(selMode);
			context = NATIVE;

		}

		List<Command> commands =  document.getCommands() ;

		if (selectedIndexes == null)
        {
			List<Integer> runningIndexes = new LinkedList<>();
			Integer[] indexesTmp = new Integer[commands.size()];
			for (int i = 0; i < commands.size(); i++)
			{
				if (commands.get(i).isEnabled())
				{
					runningIndexes.add(i);
				}
			}
			selectedIndexes = runningIndexes.toArray(new Integer[0]);
        }

        // This return comes before prepareRun and the try block, so no listener hears of a run
        // that had nothing to do.
        if (selectedIndexes.length == 0 && (selectedCommands == null || selectedCommands.size() == 0))
        {
            return;
        }


        stop = false;

		// Clears the global Controller stop flag that stop() sets, so a previous stop does not
		// cancel this run.
		com.experitest.image.agent.Controller.setStop(false);
		if (!prepareRun(document, selMode))  return;
		if(this.selectedDevice!=null)
			this.deviceName = this.selectedDevice.toString();
		try
		{
			Controller controller = null;
			Client client = null;

			String reporter = ObjectUtils.defaultIfNull(AppContext.getInstance().getProperty("default.reporter.type"),"html");

			// For manual input or a local agent, commands go to an in-process Controller;
			// otherwise they go to a Client talking to the agent on the loopback address.
			if (AppConstants.MANUAL_INPUT || AppConstants.LOCAL_AGENT) {
				controller = new Controller("clientID:General:UI");
				controller.setProjectBaseDirectory(AppContext2.getInstance().getCurrentProject().getBaseDirectory().getAbsolutePath());
				String filepath = AppContext2.getInstance().getCurrentProject().getProperty("text_substitutions");
				if(filepath!=null && filepath.isEmpty() == false){
					try {
						controller.setLanguagePropertiesFile(filepath);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Map<String, String> responseSetReporter = controller.setReporter(reporter, ReportDirectories.getRootDirectory().getAbsolutePath(),
						document.getName());
				
				reportPath = responseSetReporter.get("text").toString();
				if (AppConstants.MANUAL_INPUT)
					controller.setShowPassImageInReport(false);
				if(this.deviceName!=null)
				{
					controller.setDevice(this.deviceName);
				}
			} else {
				
				// If the first connection fails and agent.exe exists in the working directory, it
				// is launched and the connection is tried once more. A second failure propagates
				// out of execute.
				try {
					client = new UIClient("127.0.0.1", AgentService.getInstance().getAgentPort(), true);
				}
				catch(Exception e){
					File f=new File(System.getProperty("user.dir"),"agent.exe");
					if(f.exists())
					{
						try {
							Runtime.getRuntime().exec("agent.exe", null, f.getParentFile());
						} catch (IOException e1) {
							ErrorReporter.getInstance().report(e1);
						}
					}
					client = new UIClient("127.0.0.1", AgentService.getInstance().getAgentPort(), true);
				}
				client.setThrowExceptionOnFail(false);
				client.setProjectBaseDirectory(AppContext2.getInstance().getCurrentProject().getBaseDirectory().getAbsolutePath());
				String filepath = AppContext2.getInstance().getCurrentProject().getProperty("text_substitutions");
				if(filepath!=null && filepath.isEmpty() == false){
					try {
						client.setLanguagePropertiesFile(filepath);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				reportPath = client.setReporter(reporter, ReportDirectories.getRootDirectory().getAbsolutePath(),
						document.getName());
				// A failed setReporter ends the run here; the finally block still fires the end
				// event.
				if (Boolean.FALSE.equals(client.getLastCommandResultMap().get("status")))
				{
					new DialogUtils().showErrorMessage(Messages.getString("manualInput.ErrorDialog.message1"),
							Messages.getString("manualInput.ErrorDialog.title1"));
					return;
				}

				if (this.deviceName!= null)
				{
					try
					{
						client.setDevice(this.deviceName);					
					}
					catch (Throwable t)
					{	                    
	                    new DialogUtils().showErrorMessage(String.valueOf(t.getMessage()),
								Messages.getString("manualInput.ErrorDialog.title2"));
						// Setting stop lets the step loop break at its first non-setDevice step
						// and fire the stop event.
						stop=true;
					}
				}

			}
			// Track whether the script itself started monitoring or video recording,
			// so that they are finished after the run.
			boolean monitorStarted = false;
			boolean startVideoRecord = false;
			int maxLinesPerScript = commands.size();
			// Manual input caps the walk: the user must confirm limiting it, and a cancel ends the
			// run. For example, a last selected index of 35 with the cap of 20 gives
			// lastStepToExecute 20, so indexes 0 through 20 are walked.
			if (AppConstants.MANUAL_INPUT && maxLinesPerScript > 20)
			{
				int r = DialogUtils.showConfirmDialog(
						Messages.getString("manualInput.ConfirmDialog.message"),
						Messages.getString("manualInput.ConfirmDialog.title"), JOptionPane.OK_CANCEL_OPTION);
				if (r == JOptionPane.OK_OPTION)
				{
					maxLinesPerScript = 20;
				}
				else
				{
					return;
				}
			}

			Command setDeviceCommand = null;
			boolean isSelectedToRun = false;
			int lastStepToExecute = -1;
			if (selectedIndexes.length > 0)
			{
				// The last entry is taken as the highest index. This holds for the list built
				// above in ascending order.
				lastStepToExecute = Math.min(selectedIndexes[selectedIndexes.length - 1].intValue(), maxLinesPerScript);
			}

			if (selectedCommands != null && selectedCommands.size() > 0)
			{
				for (Command command : selectedCommands)
				{
					if (stop)
					{
						fireStop();
						break;
					}
					runCommand(controller, client, command);
				}
			}

			for (currentStepIndex = 0; currentStepIndex <= lastStepToExecute; currentStepIndex++)
			{

				Command command = commands.get(currentStepIndex);
				// setDevice commands are held rather than run. A selected one replaces any held
				// one, and the replaced one is logged as skipped. An unselected one replaces the
				// held one only while the held one was not selected. Example: 0 setDevice A
				// (unselected), 1 setDevice B (selected), 2 click (selected): A is held, then
				// logged as skipped when B takes its place, and B runs just before the click.
				if (command.isSetDevice())
				{
					if (containsIndex(selectedIndexes, currentStepIndex))
					{
						if (setDeviceCommand != null) {
							reportSkippedSetDevice(setDeviceCommand);
						}
						setDeviceCommand = command;
						isSelectedToRun = true;
					} else if (!isSelectedToRun) {
						if (setDeviceCommand != null) {
							reportSkippedSetDevice(setDeviceCommand);
						}
						setDeviceCommand = command;
					}
					// setDevice steps continue before the stop and pause checks below, so those
					// checks happen only on other steps.
					continue;
				}

				if (stop)
				{
					fireStop();
					break;
				}

				synchronized (this)
				{
					// Waits in one-second slices; stop() and continuePause() clear paused and
					// notify to wake this wait early.
					while (paused)
					{
						try
						{
							wait(1000);
						}
						catch (InterruptedException e)
						{
						}
					}
				}

				if (stop)
				{
					fireStop();
					break;
				}

				command = commands.get(currentStepIndex);

				if (!containsIndex(selectedIndexes, currentStepIndex))
					continue;

				if (setDeviceCommand != null)
				{
					runCommand(controller, client, setDeviceCommand);
					isSelectedToRun = false;
					setDeviceCommand = null;
				}

				if ("startMonitor".equalsIgnoreCase(command.getMethod()) && command.isEnabled())
				{
					monitorStarted = true;
				}

				// Monitoring or recording that the script ends itself is not closed again after
				// the loop.
				if ("GetMonitorsData".equalsIgnoreCase(command.getMethod()) && command.isEnabled())
				{
					monitorStarted = false;
				}

				if ("StartVideoRecord".equalsIgnoreCase(command.getMethod()) && command.isEnabled())
				{
					startVideoRecord = true;
				}

				if ("StopVideoRecord".equalsIgnoreCase(command.getMethod()) && command.isEnabled())
				{
					startVideoRecord = false;
				}
				if(AppConstants.APPIUM)
				{
					 if("launch".equalsIgnoreCase(command.getMethod()))
					{
						// A launch sets the context from the application name: names starting with
						// chrome, safari or http mean "WEB". It then overwrites parameters 1 and 2
						// with the capability defaults, the second being the inverse of
						// DONT_STOP_APP_ON_RESET. These writes change the document's own command.
						CommandParameter parameter = command.getParameters().get(0);
						String app = parameter.getValue();
						if(app!=null && !app.trim().isEmpty())
						{
							app = app.toLowerCase();
							boolean browser = app.startsWith("chrome") || app.startsWith("safari") || app.startsWith("http");
							context = browser ? "WEB" : NATIVE;
						}						
						command.getParameters().get(1).setValue(AppiumCapability.INSTRUMENT_APP.defaultVal.toString());
						boolean b = (boolean)AppiumCapability.DONT_STOP_APP_ON_RESET.defaultVal;
						command.getParameters().get(2).setValue(String.valueOf(!b));				
					}
					else if("SetContext".equalsIgnoreCase(command.getMethod()) && command.isEnabled())
					{
						CommandParameter p = command.getInputParameters().get(0);
						if(p.getValue()!=null && ("native".equalsIgnoreCase(p.getValue()) || "native_app".equalsIgnoreCase(p.getValue()))) {	
							context = NATIVE;
						}else if(p.getValue()!=null && p.getValue().toLowerCase().startsWith("webview")) {
							context = "WEB";
						}
						// SetContext only switches the context used for the following commands.
						continue;
					}
					//in all commands:
					command = command.copy();
					for(CommandParameter p :command.getParameters())
					{
						if (ParameterType.zone==p.getType() || ParameterType.zone_no_ocr==p.getType() || ParameterType.dump_type==p.getType())
							p.setValue(context);
										
					}
				}
			
				runCommand(controller, client, command);
			}
			// A setDevice left held after the last step never ran, so it is logged as skipped.
			if (setDeviceCommand != null)
			{
				reportSkippedSetDevice(setDeviceCommand);
				setDeviceCommand = null;
			}
			ThreadUtils.sleep(1000);
			if (monitorStarted)
			{
				if (controller != null)
				{
					controller.getMonitorsData("");
				}
				else
				{
					client.getMonitorsData("");
				}
			}

			if (startVideoRecord)
			{
				if (controller != null)
				{
					controller.stopVideoRecord();
				}
				else
				{
					client.stopVideoRecord();
				}
			}

			if (controller != null)
			{
				controller.generateReport();
			}
			else
			{
				client.generateReport();
			}
		}
		finally {
			// A remembered device choice becomes a setDevice at the top of the current scenario.
			// isDeviceOnlyScript then returns true on it, so the next run does not prompt.
			if (AppConstants.APPIUM == false &&  rememberDeviceChoice)
			{
				Command command=ScriptCommands.getInstance().createSetDeviceCommand(deviceName);
				ScenarioManager.getInstance().addCommand(command, 0);
			}
			currentStepIndex = -1;
			if (AppContext2.getInstance().isShowReportAfterRun() && !AppConstants.MANUAL_INPUT)
			{
				ViewResultAction.getInstance().actionPerformed(null);
			}

			new FocusRestorer(this).start();

			fireExecutionEnded();
		}
	}

    /**
     * Logs a skipped setDevice command to the log view.
     *
     * @param command The setDevice command that being skipped.
     */
    private void reportSkippedSetDevice(Command command) {
        // Only setDevice commands whose first parameter is named "Device" are logged; any other
        // shape is passed over silently.
        try {
            if (command.isSetDevice()) {
                // Make sure the setDevice command has the parameter 'Device'.
                if (!command.getParameters().isEmpty()) {
                    if (command.getParameters().get(0).getName().equalsIgnoreCase(
                            "Device")) {
                        String deviceName = command.getParameters().get(0).getValue();
                        Device device = DeviceManager.getInstance().getDevice(deviceName);
                        // Without a known device, the setDevice command is
                        // still logged by its device name.
                        if (null != device) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Skipping Set Device since the device is not being ");
                            sb.append("used in the script.\n");
                            sb.append(DeviceInfoProvider.getInstance().describe(device));
                            LogViewController.INSTANCE.reportEvent(
                                    "Test_Executor", sb.toString(),
                                    Severity.Info);
                        } else {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Skipping setDevice(");
                            sb.append(deviceName);
                            sb.append("), since the device is ");
                            sb.append("not being used in the script.");
                            LogViewController.INSTANCE.reportEvent(
                                    "Test_Executor", sb.toString(),
                                    Severity.Info);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure here is only logged.
            Logger.getLogger(ScenarioExecutor.class).error(
                    "Can't report setDevice skipped", e);
        }
    }

    /**
     * Blocks the caller while the command runs on its own thread, checking once a second. When
     * stop is set, the thread is interrupted and the loop exits without waiting for it to end. The
     * thread may therefore still be running when this returns.
     */
    private void runCommand(Controller controller, Client client, Command command) {

		Thread t = new CommandThread(this, "Command executing: " + command.getMethod(), command, controller, client);
		t.start();

		while (!stop)
		{
			try
			{
				t.join(1000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			if (!t.isAlive())
			{
				break;
			}
			if (stop)
			{
				t.interrupt();
			}
		}
	}

	/**
	 * Linear scan, so each step check costs one pass over the selected indexes.
	 */
	public static boolean containsIndex(Integer[] indexes, int index) {
		for (int i = 0; i < indexes.length; i++) {
			if (indexes[i].intValue() == index) {
				return true;
			}
		}

		return false;
	}

    protected void fireAboutToExecuteStep(int index) {
        for (ExecutionListener listener : listeners) {
            listener.aboutToExecuteStep(index);
        }
    }

    protected void fireStepExecuted(final int position, final Map<String, Object> result) {
        for (ExecutionListener listener : listeners) {
            listener.stepExecuted(position, result);
        }
    }

    /**
     * The first listener that refuses ends the check; later listeners are not asked.
     */
    protected boolean fireExecutionAboutToStart() {
        for (ExecutionListener listener : listeners) {
            if (!listener.executionAboutToStart()) {
                return false;
            }
        }

        return true;
    }

    protected void fireExecutionEnded() {
        for (ExecutionListener listener : listeners) {
            listener.executionEnded();
        }
    }

    /**
     * The index is reset before listeners are told, so they already see -1.
     */
    protected void fireStop() {
        currentStepIndex = -1;

        for (ExecutionListener listener : listeners) {
            listener.stop();
        }
    }

    protected void fireContinuePause() {
        for (ExecutionListener listener : listeners) {
            listener.continuePause();
        }
    }

    public int getCurrentStepIndex() {
        return currentStepIndex;
    }

    /**
     * Setting the global Controller stop flag as well as the local one, and notifying, ends both a
     * running step and a paused wait.
     */
    public void stop() {
        stop = true;
        paused = false;
        com.experitest.image.agent.Controller.setStop(true);
        synchronized (this) {
            notify();
        }
    }

    public void continuePause() {
        paused = false;
        synchronized (this) {
            notify();
        }
        fireContinuePause();
    }

    public boolean isPause() {
        return paused;
    }

	/**
	 * Finds the controller's public method matching the command's name and parameter types, and
	 * calls it with the command's argument values. A result that is not a Map becomes an empty
	 * map. Any failure is logged and then rethrown as a RuntimeException naming the command.
	 */
	public static Map<String, Object> executeCommand(Command command, Controller controller)
	{
		try
		{
			Method m = controller.getClass().getMethod(command.getMethod(), command.getParameterTypes());
			if (m != null)
			{
				Object result = m.invoke(controller, command.getArgumentValues());
				return (result instanceof Map) ? (Map<String, Object>) result : new HashMap<String, Object>();
			}
		}
		catch (Exception e)
		{
			log.error("Got an exception.", e);
		}

		throw new RuntimeException("Failed to execute command " + command.getName());
	}
}
