/*
 * Command-line entry point that checks the first argument against a fixed command set, prints the
 * version or help directly, and otherwise builds a Command object and drives it through parse,
 * validate and perform in that order. The full argument array, command word included, goes to the
 * Command. Any exception is reported on the console and mapped to a Status code passed to
 * System.exit. Help text is assembled per command from commons-cli option descriptions, while real
 * argument parsing happens in the Command's parseParamas. Every path ends in System.exit, so main
 * never returns normally.
 */
package talberen.keyle;

import com.beust.jcommander.ParameterException;
import com.experitest.common.VersionInfo;
import com.experitest.talberen.model.AppContext;
import com.experitest.utils.ThreadUtils;

import java.security.InvalidParameterException;
import java.util.concurrent.TimeoutException;

import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public final class Keyle
{
    public static void main(String[] args)
    {
        // Sets the application-wide product name first, ahead of every other step including help
        // output.
        AppContext.setProductName("seetest");
        // Rejects a null, empty or unknown first argument. System.exit does not return, so the
        // args[0] read below is only reached with a recognized command. Exit codes are negative;
        // on POSIX systems the parent process sees only the low eight bits, so -10 shows up as
        // 246.
        if (isNotSupportedCommandOrEmptyParamas(args)) {
            handleInvalidCommand();
            System.exit(Status.ERR_INVALID_COMMAND.getCode());
        }

        String command = args[0];
        Command operation = null;

        // Matching is case-insensitive against the enum's lowercase words, so "VERSION" and
        // "Version" both print the version. These two commands never create a Command and fall
        // straight through to the success exit.
        if (SUPPORTED_COMMANDS.VERSION.toString().equalsIgnoreCase(command)) {
            System.out.println(VersionInfo.getVersion());
        }
        else if (SUPPORTED_COMMANDS.HELP.toString().equalsIgnoreCase(command)) {
            printHelp();
        }
        else {
            // The earlier check admits only known words, and version and help are handled above,
            // so getCommand returns a non-null Command for each remaining word. setArgs receives
            // the whole array, so args[0] is still the command word, e.g. ["info", "-app",
            // "a.ipa"].
            operation = getCommand(command, null);
            operation.setArgs(args);
        }

        if (operation != null) {
            // Each step runs only if the one before it returned without throwing, so the operation
            // is performed only after parsing and validation both succeed.
            try {
                operation.parseParamas();
                operation.validateParamas();
                operation.performOPeration();
            }
            catch (ParameterException | InvalidParameterException ex) {
                printParameterException(operation, ex);
                System.exit(Status.ERR_INVALID_PARAMETER.getCode());
            }
            catch (TimeoutException ex) {
                printTimeOutException(operation, ex);
                System.exit(Status.ERR_TIMEOUT.getCode());
            }
            catch (Exception ex) {
                printException(operation, ex);
                System.exit(Status.ERR_OPERATION_FAILED.getCode());
            }
        }
        // Reached after version, help or a successful operation, and exits with code 0.
        System.exit(Status.SUCCESS.getCode());
    }

    /**
     * True for null, an empty array, or a first word that find does not recognize. The literal
     * word not_supported also counts, because find maps it to the NOT_SUPPORTED constant itself.
     * The null and length tests come first, so args[0] is never read on an empty array.
     */
    private static boolean isNotSupportedCommandOrEmptyParamas(String[] args)
    {
        return ((args == null) || (args.length == 0) || (SUPPORTED_COMMANDS.find(args[0]) == SUPPORTED_COMMANDS.NOT_SUPPORTED));
    }

    /**
     * Maps a command word case-insensitively to a new Command instance. When no branch matches,
     * the incoming operation argument is returned unchanged, which is null when called from main.
     * Version, help and not_supported have no branch here.
     */
    private static Command getCommand(String commandStr, Command operation)
    {
        if (SUPPORTED_COMMANDS.INSTRUMENT.toString().equalsIgnoreCase(commandStr)) {
            operation = new CommandInstrument();
        }
        else if (SUPPORTED_COMMANDS.LIST_PROVISIONS.toString().equalsIgnoreCase(commandStr)) {
            operation = new CommandListProfiles();
        }
        else if (SUPPORTED_COMMANDS.INFO.toString().equalsIgnoreCase(commandStr)) {
            operation = new CommandInfoApp();
        }
        else if (SUPPORTED_COMMANDS.ENTITLEMENTS.toString().equalsIgnoreCase(commandStr)) {
            operation = new CommandEntitlements();
        }
        else if (SUPPORTED_COMMANDS.RESIGN.toString().equalsIgnoreCase(commandStr)) {
            operation = new CommandResign();
        }
        return operation;
    }

    /**
     * Prints the command's failure text and the status description to stdout, then the exception
     * message to stderr. The stack trace, which printStackTrace writes to stderr, appears only
     * when the command's verbose flag is set.
     */
    private static void printParameterException(Command operation, Exception e)
    {
        System.out.println("-- Error: " + operation.getFailureString());
        System.out.println("\t" + Status.ERR_INVALID_PARAMETER);
        System.err.println("\t" + e.getMessage());
        if (operation.verbose) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as printParameterException, with the timeout status line.
     */
    private static void printTimeOutException(Command operation, TimeoutException e)
    {
        System.out.println("-- Error: " + operation.getFailureString());
        System.out.println("\t" + Status.ERR_TIMEOUT);
        System.err.println("\t" + e.getMessage());
        if (operation.verbose) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout again, with the generic failure status; a null exception message is concatenated
     * as "null", so the line reads "\tnull".
     */
    private static void printException(Command operation, Exception e)
    {
        System.out.println("-- Error: " + operation.getFailureString());
        System.out.println("\t" + Status.ERR_OPERATION_FAILED);
        System.err.println("\t" + e.getMessage());
        if (operation.verbose) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the invalid-command text to stderr, then the full help to stdout, so a wrong first
     * word always shows every usage.
     */
    private static void handleInvalidCommand()
    {
        System.err.println(Status.ERR_INVALID_COMMAND.getDescription());
        ThreadUtils.sleep(1L);
        printHelp();
    }

    /**
     * Sections print in this fixed order: header, help, version, instrument, resign,
     * list-provisions, info, entitlements. Each command section after version starts with its own
     * blank line, and the help section ends with an extra newline, so the sections stay separated.
     */
    private static void printHelp()
    {
        printHeader();
        printHelpHelp();
        printHelpVersion();
        printHelpInstrument();
        printHelpResign();
        printHelpListProvisions();
        printHelpInfo();
        printHelpEntitlements();
    }

    private static void printHeader()
    {
        System.out.println();
        // The header shows the same version string that the version command prints.
        System.out.println("------ keyle " + VersionInfo.getVersion() + " ------");
        System.out.println();
    }

    private static void printHelpVersion()
    {
        System.out.println("usage: version");
        System.out.println("print the product version");
    }

    private static void printHelpHelp()
    {
        System.out.println("usage: help");
        System.out.println("print the descriptions of available commands" + "\n");
    }

    private static void printHelpInstrument()
    {
        System.out.println();
        // OptionBuilder keeps its settings in static fields. Each
        // withDescription/hasArg/withArgName group applies only to the next create call, which
        // builds the Option and resets the builder. Each group must stay directly before its
        // create, or its settings attach to the wrong option. These Options only feed
        // HelpFormatter and parse nothing.
        Options options = new Options();
        OptionBuilder.withDescription("Path to iOS IPA File");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("path");
        options.addOption(OptionBuilder.create("app"));

        OptionBuilder.withDescription("The UUID of the provision profile");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("UUID");
        options.addOption(OptionBuilder.create("profile"));

        OptionBuilder.withDescription("Path to instrumented iOS IPA file");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("path");
        options.addOption(OptionBuilder.create("outIPA"));

        OptionBuilder.withDescription("Define the timeout for the operation in seconds");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("timeout");
        options.addOption(OptionBuilder.create("t"));

        // Without hasArg, basic and v are listed as flags that take no value.
        OptionBuilder.withDescription("Instrument with basic capabilities.");
        options.addOption(OptionBuilder.create("basic"));

        OptionBuilder.withDescription("Verbose");
        options.addOption(OptionBuilder.create("v"));
        HelpFormatter formatter = new HelpFormatter();
        // Width 120 lets the long usage line wrap onto fewer lines than it would at the
        // formatter's default width.
        formatter.setWidth(120);
        // The first argument is printed after "usage: " exactly as given, the second as header
        // text above the option list, and the empty footer adds nothing after it.
        formatter.printHelp("instrument -app <path> -profile <UUID> -outIPA <path> [-basic] [-t <timeout>] [-v]",
                            "Instruments iOS Application using specific provision profile",
                            options, "");
    }

    private static void printHelpListProvisions()
    {
        System.out.println();
        // Lists only the verbose flag; the usage line is short, so the default formatter width is
        // kept.
        Options options = new Options();
        OptionBuilder.withDescription("Verbose");
        options.addOption(OptionBuilder.create("v"));
        HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp("list-provisions [-v]", "List Available Profiles", options, "");
    }

    private static void printHelpInfo()
    {
        System.out.println();
        // Describes one valued option and the verbose flag, at the default formatter width.
        Options options = new Options();
        OptionBuilder.withDescription("Path to iOS IPA File");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("path");
        options.addOption(OptionBuilder.create("app"));

        OptionBuilder.withDescription("Verbose");
        options.addOption(OptionBuilder.create("v"));
        HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp("info -app <path> [-v]", "Shows info of iOS IPA File", options, "");
    }

    private static void printHelpEntitlements()
    {
        System.out.println();
        // Same option list and width as the info help, with different usage and header text.
        Options options = new Options();
        OptionBuilder.withDescription("Path to iOS IPA File");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("path");
        options.addOption(OptionBuilder.create("app"));

        OptionBuilder.withDescription("Verbose");
        options.addOption(OptionBuilder.create("v"));
        HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp("entitlements -app <path> [-v]", "Get the application entitlements", options, "");
    }

    private static void printHelpResign()
    {
        System.out.println();
        // Builds the same option list as printHelpInstrument minus basic, again at width 120.
        Options options = new Options();
        OptionBuilder.withDescription("Path to iOS IPA File");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("path");
        options.addOption(OptionBuilder.create("app"));

        OptionBuilder.withDescription("The UUID of the provision profile");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("UUID");
        options.addOption(OptionBuilder.create("profile"));

        OptionBuilder.withDescription("Path to instrumented iOS IPA file");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("path");
        options.addOption(OptionBuilder.create("outIPA"));

        OptionBuilder.withDescription("Define the timeout for the operation in seconds");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("timeout");
        options.addOption(OptionBuilder.create("t"));

        OptionBuilder.withDescription("Verbose");
        options.addOption(OptionBuilder.create("v"));
        HelpFormatter formatter = new HelpFormatter();
        formatter.setWidth(120);
        formatter.printHelp("resign -app <path> -profile <UUID> -outIPA <path> [-t <timeout>] [-v]",
                            "Resign iOS Application using specific provision profile",
                            options, "");
    }

    /**
     * Each constant carries the exact command word users type, and toString returns it, so a
     * comparison such as HELP.toString().equalsIgnoreCase(...) tests against "help". NOT_SUPPORTED
     * is the result find returns for unknown input.
     */
    public enum SUPPORTED_COMMANDS
    {
        VERSION("version"),
        HELP("help"),
        INSTRUMENT("instrument"),
        LIST_PROVISIONS("list-provisions"),
        INFO("info"),
        ENTITLEMENTS("entitlements"),
        NOT_SUPPORTED("not_supported"),
        RESIGN("resign");


        private final String mDesc;


        private SUPPORTED_COMMANDS(String desc)
        {
            this.mDesc = desc;
        }


        public final String getDescription()
        {
            return this.mDesc;
        }


        @Override
        public String toString()
        {
            return this.getDescription();
        }


        /**
         * Scans every constant in declaration order, comparing case-insensitively. Returns
         * NOT_SUPPORTED for unknown input and for null, because equalsIgnoreCase(null) is false.
         * Example: find("List-Provisions") returns LIST_PROVISIONS.
         */
        public static SUPPORTED_COMMANDS find(String command)
        {
            for (SUPPORTED_COMMANDS comm : SUPPORTED_COMMANDS.values()) {
                if (comm.getDescription().equalsIgnoreCase(command)) {
                    return comm;
                }
            }
            return NOT_SUPPORTED;
        }
    }

    /**
     * Pairs each outcome with a process exit code and a console message. toString returns the
     * message, so "\t" + ERR_TIMEOUT prints "\tError: operation timeout.".
     */
    public enum Status
    {
        SUCCESS(0, "done."),
        ERR_INVALID_COMMAND(-10, "Error: invalid command."),
        ERR_INVALID_PARAMETER(-11, "Error: invalid parameter."),
        ERR_TIMEOUT(-12, "Error: operation timeout."),
        ERR_OPERATION_FAILED(-100, "Error: operation failed.");


        private final int mValue;
        private final String mDesc;


        private Status(int value, String desc)
        {
            this.mValue = value;
            this.mDesc = desc;
        }


        public final int getCode()
        {
            return this.mValue;
        }


        public final String getDescription()
        {
            return this.mDesc;
        }


        @Override
        public String toString()
        {
            return this.getDescription();
        }


        /**
         * Returns the constant whose code equals value and falls back to ERR_INVALID_COMMAND when
         * none matches: find(-12) gives ERR_TIMEOUT, while find(5) gives ERR_INVALID_COMMAND.
         */
        public static Status find(int value)
        {
            for (Status s : Status.values()) {
                if (s.getCode() == value) {
                    return s;
                }
            }
            return ERR_INVALID_COMMAND;
        }


        /**
         * Returns null for a null exception and ERR_INVALID_COMMAND for every other exception,
         * whatever its type; main does not call it.
         */
        public static Status find(Exception ex)
        {
            if (ex == null) {
                return null;
            }
            return ERR_INVALID_COMMAND;
        }
    }
}
