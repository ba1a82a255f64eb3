/*
 * Holds log output settings: whether time, source and severity are shown, a general severity, and
 * an ordered map of reporter settings keyed by string. The map is stored and returned by
 * reference, so changes made through getReporters or to a map passed in show up in this object.
 */
package talberen.log.config;

import com.experitest.talberen.services.Severity;

import java.util.LinkedHashMap;

public class LogConfiguration
{
    private boolean timeEnabled;
    private boolean sourceEnabled;
    private boolean severityEnabled;
    private Severity generalSeverity;
    private LinkedHashMap<String, ReporterConfig> reporters;

    public LogConfiguration(boolean time, boolean source, boolean severity, Severity generalSeverity)
    {
        // Delegates with a null map, then replaces it with a fresh empty map, so this constructor
        // never leaves reporters null.
        this(time, source, severity, generalSeverity, null);
        reporters = new LinkedHashMap<String, ReporterConfig>();
    }

    public LogConfiguration(boolean time, boolean source, boolean severity, Severity generalSeverity,
            LinkedHashMap<String, ReporterConfig> lhm)
    {
        this.timeEnabled = time;
        this.sourceEnabled = source;
        this.severityEnabled = severity;
        this.generalSeverity = generalSeverity;
        // Stores the given map as is; if it is null, getReporter throws NullPointerException.
        this.reporters = lhm;
    }

    public boolean isTimeEnabled()
    {
        return timeEnabled;
    }

    public boolean isSourceEnabled()
    {
        return sourceEnabled;
    }

    public boolean isSeverityEnabled()
    {
        return severityEnabled;
    }

    public Severity getGeneralSeverity()
    {
        return generalSeverity;
    }

    public LinkedHashMap<String, ReporterConfig> getReporters()
    {
        return reporters;
    }

    public ReporterConfig getReporter(int index)
    {
        // Copies the values to a new array on each call, in insertion order; with "a" then "b"
        // added, index 1 returns the config stored under "b". An index out of range throws
        // ArrayIndexOutOfBoundsException.
        return (reporters.values().toArray(new ReporterConfig[0]))[index];
    }

    public void setSourceEnabled(boolean sourceEnabled)
    {
        this.sourceEnabled = sourceEnabled;
    }

    public void setSeverityEnabled(boolean severityEnabled)
    {
        this.severityEnabled = severityEnabled;
    }

    public void setGeneralSeverity(Severity generalSeverity)
    {
        this.generalSeverity = generalSeverity;
    }

    public void setTimeEnabled(boolean timeEnabled)
    {
        this.timeEnabled = timeEnabled;
    }

    public void setReporters(LinkedHashMap<String, ReporterConfig> reporters)
    {
        // Replaces the map reference without copying; any later change to the caller's map is seen
        // here.
        this.reporters = reporters;
    }
}
