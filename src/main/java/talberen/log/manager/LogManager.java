package talberen.log.manager;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.experitest.talberen.services.Severity;
import talberen.log.config.LogConfiguration;
import talberen.log.config.LogEvent;
import talberen.log.view.LogViewController;
import org.apache.commons.lang3.text.translate.UnicodeUnescaper;
import org.apache.log4j.Logger;

/**
 * The purpose of this class is to manage the log
 *
 * The way to add a log is via reportEvent
 *
 * The log is changed according to configuration
 *
 */
public enum LogManager
{
    INSTANCE;

    private Logger _log = Logger.getLogger(LogManager.class);
    private LogConfigStore logConfig;
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("hh:mm:ss a");

    LogManager()
    {
        logConfig = new LogConfigStore();
        loadConfiguration();
    }

    /**
     * This method reports a new event
     *
     * pre:
     * </br>
     * 1. eventSource = a valid type of EventSource must not be null
     * </br>
     * 2. msgToAppend = string must not be null
     */
    public void reportEvent(EventSource eventSource, String msgToAppend, Severity severity)
    {
        reportEvent(eventSource.name(), msgToAppend, severity);
    }

    /**
     * This method reports a new event
     *
     * pre:
     * </br>
     * 1. eventSource = the name of the event source, must not be null
     * </br>
     * 2. msgToAppend = string must not be null
     */
    public void reportEvent(String eventSource, String msgToAppend, Severity severity)
    {
        boolean reportLog = false;
        String buildEvent = "";
        Color eventSeverity;
        LogEvent newEvent = createNewEvent(eventSource, msgToAppend, severity);

        logConfig.addReporterIfAbsent(newEvent.getSource(), Severity.Default, true);

        Severity sourceSeverity = logConfig.getReporter(newEvent.getSource()).getSeverity();

        eventSeverity = (newEvent.getSeverity() == Severity.Error) ? Color.RED : Color.BLACK;

        sourceSeverity = (sourceSeverity == Severity.Default) ? logConfig.getGeneralSeverity() : sourceSeverity;
        switch (sourceSeverity)
        {
        case Debug:
            reportLog = true;
            break;
        case Info:
            if (newEvent.getSeverity() == sourceSeverity || newEvent.getSeverity() == Severity.Error)
            {
                reportLog = true;
            }
            break;
        case Error:
            if (newEvent.getSeverity() == sourceSeverity)
                reportLog = true;
            break;
        default:
            _log.error("Failed to add event to EventLog");
            break;
        }
        buildEvent = buildLogMessage(buildEvent, newEvent);
        if (reportLog)
        {
            LogViewController.INSTANCE.addEvent(buildEvent, eventSeverity);
        }
    }

    /**
     * Formats messages to be added to the log
     *
     * @param msg
     * @param event
     * @return appended string
     */
    String buildLogMessage(String msg, LogEvent event)
    {
        LogConfiguration conf = LogManager.INSTANCE.getLogConfigurationData();

        if (conf.isTimeEnabled())
        {
            msg = msg.concat(dateFormatter.format(event.getTimestamp().getTime()) + "\t");
        }
        if (conf.isSeverityEnabled())
            msg = msg.concat(event.getSeverity().name() + "\t");
        if (conf.isSourceEnabled())
        {
            msg = msg.concat(event.getSource() + "\t");
        }

        msg = msg.concat(event.getMessage() + "\n");
        return msg;
    }

    /**
     * Creates a new LogEvent with the specified parameters.
     *
     * @param eventSource
     *            source of the log
     * @param string
     *            message
     * @param severity
     *            of the message
     * @return the newly created LogEvent
     */
    private LogEvent createNewEvent(String eventSource, String string, Severity severity)
    {
        LogEvent newEvent = new LogEvent();
        newEvent.setTimestamp(Calendar.getInstance());
        newEvent.setSource(eventSource.replace(" ", "_"));
        UnicodeUnescaper unEscape = new UnicodeUnescaper();
        string = unEscape.translate(string);
        newEvent.setMessage(string);
        newEvent.setSeverity(severity);
        return newEvent;
    }

    /**
     * loads data structure with default entries of the log
     */
    protected void loadDefaultConfiguration()
    {
        logConfig.resetConfiguration();
        EventSource[] events = EventSource.values();
        for (EventSource eventSource : events)
        {
            logConfig.addReporterIfAbsent(eventSource.name(), Severity.Default, true);
        }
    }

    /**
     *
     * loads data structure with saved or default entries of the log
     */
    public void loadConfiguration()
    {
        try
        {
            logConfig.loadConfiguration();
        }
        catch (Exception e)
        {
            loadDefaultConfiguration();
        }
    }

    protected void updateConfig()
    {
        setLogConfigure(new LogConfigStore());

        try
        {
            logConfig.loadConfiguration();
        }
        catch (Exception e)
        {
            loadDefaultConfiguration();
        }
        LogViewController.INSTANCE.updateConfig();
    }

    public void setLogConfigure(LogConfiguration newLogConfig)
    {
        logConfig.setLogConfigure(newLogConfig);
    }

    public void setLogConfigure(LogConfigStore newLogConfig)
    {
        logConfig = newLogConfig;
    }

    public LogConfiguration getLogConfigurationData()
    {
        return logConfig.getLogConfigurationData();
    }
}
