/*
 * Holds per-scenario state for code generation. The create method builds it, and construction
 * snapshots the selected device and app settings. Construction also scans the scenario's commands
 * once to flag uses of capture, swipe or swipeWhileNotFound, waitForElement and deviceAction,
 * matching method names case-insensitively. During generation, writers draw counters from it:
 * nextIndexFor per command name and nextSequence overall. The order of calls therefore fixes the
 * numbers emitted.
 */
package talberen.scriptbuilder.codegen;

import com.experitest.talberen.command.Command;
import talberen.scriptbuilder.ScenarioDocument;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ScriptContext {
    
    private boolean usesDeviceAction;
    private boolean usesSwipe;
    private boolean usesCapture;
    private boolean usesWaitForElement;
    
    /**
     * Holds one counter per command name, each created on first use and starting at 1.
     */
    private Map<String,AtomicInteger> commandCounts = new HashMap<>();

    ScenarioDocument scenario;

    public DeviceSettings deviceSettings;
    public AppCapabilities appSettings;
    
    /**
     * The first call for "click" returns 1 and the second returns 2, while "swipe" counts on its
     * own from 1.
     */
    public int nextIndexFor(String commandName) {
        if (!commandCounts.containsKey(commandName)) {
            commandCounts.put(commandName, new AtomicInteger(1));
        }
        
        return commandCounts.get(commandName).getAndIncrement();
    }

    public boolean hasCapture() {
        return usesCapture ;
    }
    
    public boolean hasDeviceAction() {
        return usesDeviceAction;
    }
    
    public boolean hasSwipe() {
        return usesSwipe;
    }
    
    public boolean hasWaitForElement() {
        return usesWaitForElement;
    }
    
    /**
     * This is a single counter shared by all commands. It returns the current value, then
     * increments it, so the first call yields 1.
     */
    private int sequence = 1;
    
    public int nextSequence(){
        return sequence++;
    }

    
    /**
     * A null or non-existent file is rejected before its name is examined.
     */
    static boolean isValidAppFile(File file) {
        if (file == null || ! file.exists()) {
            return false;
        }
        
        // iOS .app bundles are directories, other packages are plain files
        if (file.getName().endsWith(".app")) {
            return file.isDirectory();
        } else {
            return file.isFile();
        }
    }
    
    
  public static ScriptContext create(ScenarioDocument scenario) {
      return new ScriptContext(scenario);
  }
  
  
  /**
   * Returns the driver type name, with or without the element generic. If neither platform is set,
   * the returned text is a comment line placed into the generated source.
   */
  public String driverName(boolean withGenericType) {
      if (deviceSettings.isAndroid()) {
          return withGenericType ? "AndroidDriver<AndroidElement>" : "AndroidDriver";
      } else if (deviceSettings.isIOS()) { 
          return withGenericType? "IOSDriver<IOSElement>" :  "IOSDriver";
      }
      
      return "// please select device at the devices panel";
  }
  
    /**
     * Both settings objects read the UI selections now, so later selection changes do not affect
     * this context.
     */
    private ScriptContext(ScenarioDocument scenario) {
        this.scenario = scenario;
        
        deviceSettings = new DeviceSettings();
        appSettings = new AppCapabilities();


        for (Command command : scenario.getCommands()) {
            if ("capture".equalsIgnoreCase(command.getMethod())) {
                usesCapture = true;
            }

            if ("swipe".equalsIgnoreCase(command.getMethod()) || 
                "swipeWhileNotFound".equalsIgnoreCase(command.getMethod())) { 
                usesSwipe = true;
            }
            
            
            if ("waitForElement".equalsIgnoreCase(command.getMethod())) {
                usesWaitForElement = true;
            }
            
            if ("deviceAction".equalsIgnoreCase(command.getMethod())) {
                usesDeviceAction = true;
            }
        }
    }

    /**
     * The result comes only from the command's own enabled flag.
     */
    boolean isCommandEnabled(Command command) {
        scenario.getCommands().indexOf(command);
        return command.isEnabled();
    }
}
