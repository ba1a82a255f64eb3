package talberen.log.manager;

import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.services.Severity;
import talberen.log.config.LogConfiguration;
import talberen.log.config.ReporterConfig;

import java.util.Set;

/**
 *
 * The purpose of this class is to manage data of the log configuration
 *
 */
public class LogConfigStore
{
    LogConfiguration logConfigurationData = new LogConfiguration(true, false, false, Severity.Info);

    /**
     * Adds a reporter to log configuration, if not already exist
     *
     * @param reporterName
     * @param reporterSeverity
     * @param enabled
     */
    public void addReporterIfAbsent(String reporterName, Severity reporterSeverity, boolean enabled)
    {
        if (!logConfigurationData.getReporters().containsKey(reporterName))
            putReporter(reporterName, reporterSeverity, enabled);
    }

    /**
     * Adds a reporter to log configuration, if not already exist
     *
     * @param reporterObj
     */
    public void addReporter(ReporterConfig reporterObj)
    {
        addReporterIfAbsent(reporterObj.getName(), reporterObj.getSeverity(), reporterObj.isEnabled());
    }

    /**
     * puts a new reporter to log configuration
     *
     * @param reporterName
     * @param reporterSeverity
     * @param statusEnabled
     */
    public void putReporter(String reporterName, Severity reporterSeverity, boolean statusEnabled)
    {
        ReporterConfig currentRep = new ReporterConfig();
        currentRep.setName(reporterName);
        currentRep.setSeverity(reporterSeverity);
        currentRep.setEnabled(statusEnabled);
        logConfigurationData.getReporters().put(reporterName, currentRep);
    }

    /**
     * saves the data structure into the application settings
     */
    public void saveConfiguration()
    {
        AppContext2.getInstance().getSettings().setValue("Log.timeCB", Boolean.toString(logConfigurationData.isTimeEnabled()));
        AppContext2.getInstance().getSettings().setValue("Log.sourceCB", Boolean.toString(logConfigurationData.isSourceEnabled()));
        AppContext2.getInstance().getSettings().setValue("Log.severityCB", Boolean.toString(logConfigurationData.isSeverityEnabled()));
        StringBuffer sb = new StringBuffer();
        for (ReporterConfig key : logConfigurationData.getReporters().values())
        {
            sb.append(key.getName() + ",");
        }
        AppContext2.getInstance().getSettings().setValue("Log.reporters", sb.toString());
        for (ReporterConfig key : logConfigurationData.getReporters().values())
        {
            AppContext2.getInstance().getSettings().setValue("Log.reporters." + key.getName() + ".status", Boolean.toString(key.isEnabled()));
            AppContext2.getInstance().getSettings().setValue("Log.reporters." + key.getName() + ".severity", key.getSeverity().name());
        }
        AppContext2.getInstance().getSettings().setValue("Log.generalSeverity", logConfigurationData.getGeneralSeverity().name());
    }

    /**
     * loads the data structure from the application settings
     */
    public void loadConfiguration()
    {
        try
        {
            logConfigurationData.setTimeEnabled(Boolean.parseBoolean(readSetting("Log.timeCB")));
            logConfigurationData.setSeverityEnabled(Boolean.parseBoolean(readSetting("Log.severityCB")));
            logConfigurationData.setSourceEnabled(Boolean.parseBoolean(readSetting("Log.sourceCB")));

            Set iniKeys = AppContext2.getInstance().getSettings().getProperties().keySet();
            for (Object key : iniKeys)
            {
                String keyString = String.valueOf(key);
                if (keyString.startsWith("Log.reporters.") && keyString.endsWith(".status"))
                {
                    ReporterConfig currentSetting = new ReporterConfig();
                    String givenName = keyString.substring("Log.reporters.".length(),
                            keyString.length() - ".status".length());
                    currentSetting.setName(givenName);
                    currentSetting
                            .setEnabled(Boolean.parseBoolean(readSetting("Log.reporters." + givenName + ".status")));
                    currentSetting
                            .setSeverity(Severity.valueOf(readSetting("Log.reporters." + givenName + ".severity")));
                    addReporter(currentSetting);
                }
            }

            logConfigurationData.setGeneralSeverity(Severity.valueOf(readSetting("Log.generalSeverity")));
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    /**
     * reads by the given key from the application settings
     *
     * @param keyString
     * @return the value of the key
     */
    public String readSetting(String keyString)
    {
        return AppContext2.getInstance().getSettings().getValue(keyString);
    }

    /**
     * @return the data structure of the log
     */
    public LogConfiguration getLogConfigurationData()
    {
        return logConfigurationData;
    }

    /**
     * sets the data structure to default values
     */
    public void resetConfiguration()
    {
        logConfigurationData = new LogConfiguration(true, false, false, Severity.Info);
    }

    /**
     * sets the configuration of the log such that all its data will be re-written according to a new LogConfiguration
     * object input, then saves it
     *
     * @param newLogConfig new log configuration
     */
    public void setLogConfigure(LogConfiguration newLogConfig)
    {
        logConfigurationData.setTimeEnabled(newLogConfig.isTimeEnabled());
        logConfigurationData.setSourceEnabled(newLogConfig.isSourceEnabled());
        logConfigurationData.setSeverityEnabled(newLogConfig.isSeverityEnabled());
        logConfigurationData.setGeneralSeverity(newLogConfig.getGeneralSeverity());
        logConfigurationData.setReporters(newLogConfig.getReporters());
        saveConfiguration();
    }

    public ReporterConfig getReporter(String key)
    {
        return logConfigurationData.getReporters().get(key);
    }

    public Severity getGeneralSeverity()
    {
        return logConfigurationData.getGeneralSeverity();
    }
}
