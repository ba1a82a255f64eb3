package talberen.log.view;

import com.experitest.talberen.services.Severity;
import talberen.log.config.LogConfiguration;
import talberen.eventlog.LogView;

import java.awt.Color;

public enum LogViewController
{

    INSTANCE;

    private LogView logView;

    /**
     * clears the log area
     */
    public void updateConfig()
    {
        cleanPanelArea();
    }

    /**
     * adds event to log area
     *
     * @param logMessage
     *            the message to add
     * @param severity
     *            the color of the message
     */
    public void addEvent(String logMessage, Color severity)
    {
        logView.addEvent(logMessage, severity);
    }

    /**
     * reports a new log event
     *
     * @param eventSource
     *            the log event source
     * @param msgToAppend
     *            message of the log
     * @param severity
     *            the log's severity
     */
    public void reportEvent(String eventSource, String msgToAppend, Severity severity)
    {
        talberen.log.manager.LogManager.INSTANCE.reportEvent(eventSource, msgToAppend, severity);
    }

    /**
     * clears log area
     */
    public void cleanPanelArea()
    {
        logView.cleanLogPanelArea();
    }

    /**
     * fetches the data structure of the log configuration
     */
    public LogConfiguration getLogConfigurationData()
    {
        return talberen.log.manager.LogManager.INSTANCE.getLogConfigurationData();
    }

    /**
     * sets LogManager log configuration
     */
    public void setLogConfigure(LogConfiguration newLogConfig)
    {
        talberen.log.manager.LogManager.INSTANCE.setLogConfigure(newLogConfig);
    }

    /**
     * sets LogView
     */
    public void setLogView(LogView logView)
    {
        this.logView = logView;
    }

    /**
     * @return true if Log is set to autoScroll.
     */
    public boolean isAutoScroll()
    {
        return logView.isAutoScroll();
    }
}
