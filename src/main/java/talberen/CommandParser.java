/*
 * Turns a command line or a cloudmanual URI into a ReserveCommand or ReleaseCommand.
 * parseArguments registers both commands with JCommander, lets it fill the one the arguments name,
 * then validates id, timeout and duration. parseUriCommand instead checks the scheme, splits the
 * query into name-value pairs and hands them to the matching command's list constructor. The
 * static initializer reads the client version from the build.number resource once, when the class
 * loads.
 */
package talberen;

import com.beust.jcommander.JCommander;
import com.experitest.image.agent.cloudserver.CloudServerSettings;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.log4j.Logger;

public class CommandParser {

    public static String version = "";
    /**
     * Reservation hours from CloudServerSettings are converted to minutes, the unit of
     * ReserveCommand.durationMinutes.
     */
    public static final int defaultDuration = CloudServerSettings.defaultReservationHours * 60;
    private static final WordParameterValidator idValidator = new WordParameterValidator();
    private static final PositiveIntegerValidator numberValidator = new PositiveIntegerValidator();

    static {
        try {
            InputStream resourceAsStream = CommandParser.class.getClassLoader().getResourceAsStream("build.number");
            if (resourceAsStream != null) {
                Properties properties = new Properties();
                properties.load(resourceAsStream);
                String buildNumber = properties.getProperty("build.number");
                String clientVersion = properties.getProperty("version");
                // Joins the two properties, so "1.2" and "345" give "1.2.345"; a missing property
                // appears as null in the string, and a missing resource leaves version empty.
                version = clientVersion + "." + buildNumber;
            }
        } catch (Exception e) {
            // A read error is kept in version as text instead of failing class loading.
            version = "Could not read version: " + e.getMessage();
        }
    }

    private CommandParser() {
    }

    /**
     * @param val value that may be wrapped in quotation marks
     * @return the value without surrounding quotation marks, null if val is null
     */
    public static String stripQuotes(String val) {
        if (val == null) {
            return null;
        }
        String quoteChar = "\"";
        // Each end is trimmed independently and at most once, so "\"abc" becomes "abc" and
        // "\"\"x\"\"" loses only its outer pair of quotes.
        if (val.startsWith(quoteChar)) {
            val = val.substring(1);
        }
        if (val.endsWith(quoteChar)) {
            val = val.substring(0, val.length() - 1);
        }
        return val;
    }

    public static List<NameValuePair> parseQueryParams(String uri) {
        // Null means blank or malformed input, while a well-formed uri with no query gives an
        // empty list.
        if (uri == null || uri.trim().isEmpty()) {
            return null;
        }

        URI URI = null;
        try {
            URI = new URI(uri);
        } catch (URISyntaxException ex) {
        }
        return (URI == null) ? null : URLEncodedUtils.parse(URI, "UTF-8");
    }

    public static CloudCommand parseArguments(String[] args) {
        if (args == null) {
            throw new IllegalArgumentException("arguments are empty");
        }

        final JCommander jct = new JCommander();
        // Option names such as -ID or -T match regardless of case.
        jct.setCaseSensitiveOptions(false);
        // This prefix only matters if the parsed command is later rendered with toCommandString.
        String prefix = "cloudmanual://localhost?";

        ReserveCommand reserve = new ReserveCommand(prefix);
        ReleaseCommand release = new ReleaseCommand(prefix);
        jct.addCommand(CommandType.RESERVE.toString(), reserve);
        jct.addCommand(CommandType.RELEASE.toString(), release);
        // JCommander fills only the command object named in args; the other one keeps its
        // defaults.
        jct.parse(args);
        // The registered command names are the enum constants' names, so valueOf maps the parsed
        // name back to its constant.
        CommandType commandName = CommandType.valueOf(jct.getParsedCommand());
        switch (commandName) {
            case RESERVE:
                // Values JCommander accepted are checked again by the validators here; duration is
                // checked only for RESERVE.
                idValidator.validate("-id", reserve.deviceId);
                numberValidator.validate("-t", reserve.timeoutSeconds + "");
                numberValidator.validate("-d", reserve.durationMinutes + "");
                return reserve;
            case RELEASE:
                idValidator.validate("-id", release.deviceId);
                numberValidator.validate("-t", release.timeoutSeconds + "");
                return release;
            default:
                throw new IllegalArgumentException("unknown command [" + commandName + "], please see help");
        }
    }

    /**
     * A null message or logger is skipped, so callers may pass a null log.
     */
    private static void logError(Logger log, String msg) {
        if (msg == null || log == null) {
            return;
        }
        log.error(msg);
    }

    /**
     * @param command uri schema
     */
    public static CloudCommand parseUriCommand(String command, Logger log) {
        // Blank input returns null without logging; every later failure logs through logError and
        // also returns null.
        if (command == null || command.trim().isEmpty()) {
            return null;
        }

        // Surrounding quotes are removed first, because a quoted string would not parse with the
        // cloudmanual scheme.
        command = stripQuotes(command);
        URI URI = null;
        try {
            URI = new URI(command);
        } catch (URISyntaxException ex) {
            logError(log, "Failed to parse uri schema command [command=" + command + "]");
            return null;
        }

        String URI_SCHEMA = "cloudmanual";
        if (!URI_SCHEMA.equals(URI.getScheme())) {
            logError(log, "Failed to parse uri schema command. uri schema doesnt match, expected '" + URI_SCHEMA + "' but '" + URI.getScheme() + "' was found");
            return null;
        }

        // Pairs come from the query part; the ';' that toCommandString writes between pairs is
        // split on like '&'.
        List<NameValuePair> params = URLEncodedUtils.parse(URI, "UTF-8");
        if (params == null || params.isEmpty()) {
            logError(log, "Failed to get name-value UTF-8 from uri [uri=" + URI + "]");
            return null;
        }

        CloudCommand cmd = null;
        // The first pair named command, in any case, decides the type; its value is upper-cased so
        // "reserve" matches RESERVE, and the whole list, command pair included, goes to the
        // constructor.
        for (Iterator it = params.iterator(); it.hasNext();) {
            NameValuePair param = (NameValuePair) it.next();
            if ("command".equalsIgnoreCase(param.getName())) {
                CommandType type = CommandType.valueOf(param.getValue().toUpperCase());
                if (type == CommandType.RESERVE) {
                    cmd = new ReserveCommand(URI_SCHEMA + "://localhost?", params);
                    break;
                } else if (type == CommandType.RELEASE) {
                    cmd = new ReleaseCommand(URI_SCHEMA + "://localhost?", params);
                    break;
                }
            }
        }
        // Reached when no pair is named command.
        if (cmd == null) {
            logError(log, "Unknown uri schema command, [uri=" + URI + "]");
            return null;
        }
        return cmd;
    }

}
