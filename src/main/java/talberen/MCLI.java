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
    Options localOptions = new Options();
    Option localOption = OptionBuilder.withDescription("id of device to reserve").hasArg().withArgName("device-id").create("id");
    localOptions.addOption(localOption);
    localOption = OptionBuilder.withDescription("duration of reservation in minutes (default=" + CommandParser.defaultDuration + ")").hasArg().withArgName("duration").create("d");
    localOptions.addOption(localOption);
    localOption = OptionBuilder.withDescription("start remote debug with appium").create("appium");
    localOptions.addOption(localOption);
    localOption = OptionBuilder.withDescription("timeout in seconds (default=240)").hasArg().withArgName("timeout").create("t");
    localOptions.addOption(localOption);
    Object localObject = new HashMap();
    ((Map)localObject).put("id", Integer.valueOf(0));
    ((Map)localObject).put("d", Integer.valueOf(1));
    ((Map)localObject).put("appium", Integer.valueOf(2));
    ((Map)localObject).put("t", Integer.valueOf(3));
    HelpFormatter localHelpFormatter = new HelpFormatter();
    localHelpFormatter.setOptionComparator(new ReserveOptionComparator((Map)localObject));
    localHelpFormatter.printHelp("reserve -id <device-id> [-d <duration>] [-appium] [-t <timeout>]", "reserve a device from the cloud", localOptions, "");
  }
  
  private static void printReleaseHelp()
  {
    Options localOptions = new Options();
    Option localOption = OptionBuilder.withDescription("id of device to release").hasArg().withArgName("device-id").create("id");
    localOptions.addOption(localOption);
    localOption = OptionBuilder.withDescription("start cleanup").create("cleanup");
    localOptions.addOption(localOption);
    localOption = OptionBuilder.withDescription("timeout in seconds (default=240)").hasArg().withArgName("timeout").create("t");
    localOptions.addOption(localOption);
    Object localObject = new HashMap();
    ((Map)localObject).put("id", Integer.valueOf(0));
    ((Map)localObject).put("cleanup", Integer.valueOf(1));
    ((Map)localObject).put("t", Integer.valueOf(2));
    HelpFormatter localHelpFormatter = new HelpFormatter();
    localHelpFormatter.setOptionComparator(new ReleaseOptionComparator((Map)localObject));
    localHelpFormatter.printHelp("release -id <device-id> [-cleanup] [-t <timeout>]", "release a device from the cloud", localOptions, "");
  }
  
  private static void printHelp()
  {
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
  
  public static void main(String[] paramArrayOfString)
  {
    if (paramArrayOfString == null)
    {
      System.err.println(CliExitCode.ERR_INVALID_COMMAND.getDescription());
      System.exit(CliExitCode.ERR_INVALID_COMMAND.getCode());
    }
    if (paramArrayOfString.length == 0)
    {
      System.err.println(CliExitCode.ERR_INVALID_COMMAND.getDescription());
      printHelp();
      System.exit(CliExitCode.ERR_INVALID_COMMAND.getCode());
    }
    if ("version".equalsIgnoreCase(paramArrayOfString[0]))
    {
      System.out.println(CommandParser.version);
      System.exit(CliExitCode.SUCCESS.getCode());
    }
    if ("help".equalsIgnoreCase(paramArrayOfString[0]))
    {
      printHelp();
      System.exit(CliExitCode.SUCCESS.getCode());
    }
    CliExitCode localCliExitCode = CliExitCode.ERR_INVALID_COMMAND;
    CloudCommand localCloudCommand = null;
    try
    {
      localCloudCommand = CommandParser.parseArguments(paramArrayOfString);
    }
    catch (MissingCommandException localMissingCommandException)
    {
      System.err.println("error: " + localMissingCommandException.getMessage());
      printHelp();
      System.exit(CliExitCode.ERR_INVALID_COMMAND.getCode());
    }
    catch (Exception localException1)
    {
      System.err.println("error: " + localException1.getMessage());
      System.exit(CliExitCode.ERR_INVALID_COMMAND.getCode());
    }
    if (localCloudCommand.verbose)
    {
      System.out.println("Executing '" + localCloudCommand.commandType.toString().toLowerCase() + "' command:");
      System.out.println(localCloudCommand.toString());
    }
    try
    {
      localCliExitCode = UriSchemaInvoker.invoke(localCloudCommand);
    }
    catch (Exception localException2)
    {
      System.err.println(localException2.getMessage());
      System.exit(CliExitCode.ERR_OPERATION_FAILED.getCode());
    }
    if (localCliExitCode == CliExitCode.SUCCESS) {
      System.out.println(CliExitCode.SUCCESS.getDescription());
    } else {
      System.err.println(localCliExitCode.getDescription());
    }
    System.exit(localCliExitCode.getCode());
  }
}
