/*
 * Command-line entry point for reserving and releasing cloud devices. main answers "version" and
 * "help" itself. Any other input is parsed into a CloudCommand by CommandParser and run through
 * UriSchemaInvoker. Every path ends in System.exit with a CliExitCode: parse failures use the
 * invalid-command code, and exceptions from the invoker use the operation-failed code. The help
 * methods build Apache Commons CLI option sets only to print usage text.
 */
package talberen;

import com.beust.jcommander.MissingCommandException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public final class MCLI
{
  private static void printReserveHelp()
  {
    Options options = new Options();
    Option option = OptionBuilder.withDescription("id of device to reserve").hasArg().withArgName("device-id").create("id");
    options.addOption(option);
    // The default duration shown here is read from CommandParser, so the help text follows the
    // parser's value.
    option = OptionBuilder.withDescription("duration of reservation in minutes (default=" + CommandParser.defaultDuration + ")").hasArg().withArgName("duration").create("d");
    options.addOption(option);
    option = OptionBuilder.withDescription("start remote debug with appium").create("appium");
    options.addOption(option);
    option = OptionBuilder.withDescription("timeout in seconds (default=240)").hasArg().withArgName("timeout").create("t");
    options.addOption(option);
    // HelpFormatter sorts options alphabetically by default. This map supplies the display order
    // id, d, appium, t to the custom comparator.
    Map optionOrder = new HashMap();
    optionOrder.put("id", 0);
    optionOrder.put("d", 1);
    optionOrder.put("appium", 2);
    optionOrder.put("t", 3);
    HelpFormatter formatter = new HelpFormatter();
    formatter.setOptionComparator(new ReserveOptionComparator(optionOrder));
    // The first argument is the usage line printed above the option list, and the last is an empty
    // footer.
    formatter.printHelp("reserve -id <device-id> [-d <duration>] [-appium] [-t <timeout>]", "reserve a device from the cloud", options, "");
  }
  
  private static void printReleaseHelp()
  {
    Options options = new Options();
    Option option = OptionBuilder.withDescription("id of device to release").hasArg().withArgName("device-id").create("id");
    options.addOption(option);
    option = OptionBuilder.withDescription("start cleanup").create("cleanup");
    options.addOption(option);
    option = OptionBuilder.withDescription("timeout in seconds (default=240)").hasArg().withArgName("timeout").create("t");
    options.addOption(option);
    Map optionOrder = new HashMap();
    optionOrder.put("id", 0);
    optionOrder.put("cleanup", 1);
    optionOrder.put("t", 2);
    HelpFormatter formatter = new HelpFormatter();
    formatter.setOptionComparator(new ReleaseOptionComparator(optionOrder));
    formatter.printHelp("release -id <device-id> [-cleanup] [-t <timeout>]", "release a device from the cloud", options, "");
  }
  
  private static void printHelp()
  {
    // A blank line separates the sections, and the help-for-help text ends with an extra newline
    // of its own.
    printHeader();System.out.println();
    printHelpVersion();System.out.println();
    printReserveHelp();System.out.println();
    printReleaseHelp();System.out.println();
    printHelpHelp();
  }
  
  private static void printHeader()
  {
    System.out.println();
    System.out.println("------ mcli " + CommandParser.version + " ------");
  }
  
  private static void printHelpVersion()
  {
    System.out.println("usage: version");
    System.out.println("print the product version");
  }
  
  private static void printHelpHelp()
  {
    System.out.println("usage: help");
    System.out.println("print the descriptions of available commands\n");
  }
  
  public static void main(String[] args)
  {
    // System.exit does not return, so each early branch ends the run, and code below can rely on
    // args holding at least one element.
    if (args == null)
    {
      System.err.println(CliExitCode.ERR_INVALID_COMMAND.getDescription());
      System.exit(CliExitCode.ERR_INVALID_COMMAND.getCode());
    }
    if (args.length == 0)
    {
      System.err.println(CliExitCode.ERR_INVALID_COMMAND.getDescription());
      printHelp();
      System.exit(CliExitCode.ERR_INVALID_COMMAND.getCode());
    }
    // Only the first argument is checked, ignoring case. For example, "HELP reserve" still prints
    // the full help.
    if ("version".equalsIgnoreCase(args[0]))
    {
      System.out.println(CommandParser.version);
      System.exit(CliExitCode.SUCCESS.getCode());
    }
    if ("help".equalsIgnoreCase(args[0]))
    {
      printHelp();
      System.exit(CliExitCode.SUCCESS.getCode());
    }
    CliExitCode exitCode = CliExitCode.ERR_INVALID_COMMAND;
    CloudCommand command = null;
    try
    {
      command = CommandParser.parseArguments(args);
    }
    catch (MissingCommandException e)
    {
      // JCommander throws this when the command name is not known, so the full help follows. Any
      // other parse error prints only its message.
      System.err.println("error: " + e.getMessage());
      printHelp();
      System.exit(CliExitCode.ERR_INVALID_COMMAND.getCode());
    }
    catch (Exception e)
    {
      System.err.println("error: " + e.getMessage());
      System.exit(CliExitCode.ERR_INVALID_COMMAND.getCode());
    }
    // command is non-null here, because every catch above exits.
    if (command.verbose)
    {
      System.out.println("Executing '" + command.commandType.toString().toLowerCase() + "' command:");
      System.out.println(command.toString());
    }
    try
    {
      // The invoker's code replaces the invalid-command default. If the invoker throws, the
      // process exits with the operation-failed code instead.
      exitCode = UriSchemaInvoker.invoke(command);
    }
    catch (Exception e)
    {
      System.err.println(e.getMessage());
      System.exit(CliExitCode.ERR_OPERATION_FAILED.getCode());
    }
    // The success description goes to stdout and any other description to stderr. The code then
    // becomes the process exit status.
    if (exitCode == CliExitCode.SUCCESS) {
      System.out.println(CliExitCode.SUCCESS.getDescription());
    } else {
      System.err.println(exitCode.getDescription());
    }
    System.exit(exitCode.getCode());
  }
}
