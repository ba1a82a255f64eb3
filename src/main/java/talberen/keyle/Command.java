/*
 * Provides the shared base for command-line subcommands. A subclass gets its arguments through
 * setArgs, parses them in parseParamas with the shared JCommander instance, and checks them in
 * validateParamas. performOPeration then runs act with the log4j stdout threshold temporarily set
 * to debug when verbose and to error otherwise. The static validators reject a bad input IPA path,
 * output path or timeout by throwing InvalidParameterException.
 */
package talberen.keyle;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.Parameter;
import com.experitest.common.VersionInfo;
import com.experitest.utils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.security.InvalidParameterException;

public abstract class Command {

    /**
     * Shared with subclasses, which register themselves as a command on it and parse getArgs into
     * their own annotated fields.
     */
    JCommander commander = new JCommander();


    @Parameter(names = "-v", description = "Verbose")
    boolean verbose;

    private String[] args = null;

    {
        this.verbose = false;
    }

    public abstract void act();

    public abstract String getFailureString();

    public abstract void parseParamas();

    public void setArgs(String[] args) {
        this.args = args;
    }

    public String[] getArgs() {
        return this.args;
    }

    /**
     * The threshold is only changed when a value is present and differs, ignoring case. For
     * example, verbose with "INFO" switches to "debug", and the finally block restores "INFO" even
     * if act throws.
     */
    public void performOPeration() throws java.util.concurrent.TimeoutException {
        final String LOG_THRESHOLD_PROP_NAME = "log4j.appender.stdout.Threshold";
        String logThreshold = VersionInfo.getProperty(LOG_THRESHOLD_PROP_NAME);
        boolean logLevelChanged = false;
        if (verbose) {
            if (logThreshold != null && !logThreshold.equalsIgnoreCase("debug")) {
                logLevelChanged = true;
                VersionInfo.setProperty(LOG_THRESHOLD_PROP_NAME, "debug");
            }
        } else {
            if (logThreshold != null && !logThreshold.equalsIgnoreCase("error")) {
                logLevelChanged = true;
                VersionInfo.setProperty(LOG_THRESHOLD_PROP_NAME, "error");
            }
        }

        try {
            act();
        } finally {
            if (logLevelChanged && logThreshold != null) {
                VersionInfo.setProperty(LOG_THRESHOLD_PROP_NAME, logThreshold);
            }
        }
    }

    public void validateParamas() {
    }

    /**
     * The checks run in order: null or blank, then existence, then regular file, then suffix.
     */
    public static void validateIpaFile(String ipaPath) {
        if (ipaPath == null || ipaPath.trim().isEmpty()) {
            throw new InvalidParameterException("Please provide path to an ipa file");
        }

        File ipaFile = new File(ipaPath);
        if (!ipaFile.exists()) {
            throw new InvalidParameterException("ipa file not exists");
        }

        if (!ipaFile.isFile()) {
            throw new InvalidParameterException("ipa is not a file");
        }

        // The suffix test is case-sensitive, so "app.IPA" is rejected.
        if (!ipaFile.toString().endsWith(".ipa")) {
            throw new InvalidParameterException("the file not ends with '.ipa' seems not a valid ipa file");
        }

    }

    /**
     * Probes writability by creating the file and then removing it. createNewFile returns false
     * for an existing path, and isFile then rejects a directory.
     */
    public static void validateIpaOutFilePath(String outIpaPath) {
        if (outIpaPath == null || outIpaPath.trim().isEmpty()) {
            throw new InvalidParameterException("Please provide a correct outIPA path");
        }

        File outIpaFile = new File(outIpaPath);

        if (!outIpaFile.toString().endsWith(".ipa")) {
            throw new InvalidParameterException("the outIPA path not ends with '.ipa' seems not a valid outIPA file");
        }

        // This stays false when the file already existed, so the finally block never deletes a
        // pre-existing file.
        boolean created = false;
        try {
            created = outIpaFile.createNewFile();
            if (!outIpaFile.isFile()) {
                throw new InvalidParameterException("outIPA path is not a valid path");
            }
        } catch (IOException e) {
            InvalidParameterException toThrow = new InvalidParameterException("Failed to create outIPA file:" + e.getMessage());
            toThrow.initCause(e);
            throw toThrow;
        } finally {

            // remove the probe file, retrying once after a short pause
            for (int i = 0; i < 2; i++) {
                if (created && outIpaFile.exists()) {
                    if (i == 1) {
                        ThreadUtils.sleep(500);
                    }

                    outIpaFile.delete();
                }
            }
        }

    }

    /**
     * Zero and negative values are rejected, so 1 is the smallest timeout accepted.
     */
    public static void validateTimeout(int timeOutInSec) {
        if (timeOutInSec <= 0) {
            throw new InvalidParameterException("Timeout is not a valid number: " + timeOutInSec);
        }
    }

}
