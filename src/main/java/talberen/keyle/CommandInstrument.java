/*
 * The "instrument" command instruments an iOS app with a provisioning profile, under a time limit.
 * -app, -profile and -outIPA are required, -t sets the limit in seconds and -basic asks for basic
 * frameworks only. act runs IosInstrumentation.main on a background executor, waits for it, and
 * rethrows any failure unchecked.
 */
package talberen.keyle;

import com.experitest.device.instrumentation.ios.IosInstrumentation;
import com.experitest.utils.concurrent.CallableRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

@com.beust.jcommander.Parameters(commandDescription = "Instruments iOS Application using specific provision profile")
public class CommandInstrument extends Command {
    private static Logger _log = Logger.getLogger(CommandInstrument.class);

    @com.beust.jcommander.Parameter(names = "-app", description = "Path to iOS app IPA File", required = true)
    public String ipa;

    @com.beust.jcommander.Parameter(names = "-profile", description = "The UUID of the provision profile", required = true)
    public String profile;

    @com.beust.jcommander.Parameter(names = "-outIPA", description = "Path to instrumented iOS IPA file", required = true)
    public String outIpa;

    @com.beust.jcommander.Parameter(names = "-t", description = "Define the timeout for the operation in seconds")
    public int timeOutInSec = 5 * 60;

    @com.beust.jcommander.Parameter(names = "-basic", description = "Instrument with basic caapabilties.")
    public boolean includeBasicFrameworksOnly = false;


    /* (non-Javadoc)
     * @see talberen.keyle.Command#act()
     */
    @Override
    public void act() {
        // The arguments are, in order: the parsed command name, the input IPA, the output path,
        // the profile, the output path again, and the basic flag as "true" or "false".
        final String[] args = new String[]{commander.getParsedCommand(), ipa, outIpa, profile, outIpa, Boolean.toString(includeBasicFrameworksOnly)};
        Callable<Void> instrumentCallable = new Callable<Void>() {

            @Override
            public Void call() {
                IosInstrumentation.main(args);

                return null;
            }
        };

        try {
            // get blocks for at most timeOutInSec seconds, so with the default the caller waits up
            // to 300 seconds before a TimeoutException.
            CallableRunner.getExecutor()
                    .submit("instrumentCallable", instrumentCallable).get(timeOutInSec, TimeUnit.SECONDS);
        } catch (Throwable e) {
            // A TimeoutException, or an ExecutionException that wraps an error from the task, is
            // rethrown unchanged; the throw keyword only satisfies the compiler, because
            // sneakyThrow never returns.
            throw sneakyThrow(e);
        }

    }

    /* (non-Javadoc)
     * @see talberen.keyle.Command#getFailureString()
     */
    @Override
    public String getFailureString() {
        return "Instrumentation Failed !";
    }

    @Override
    public void parseParamas() {
        commander.addCommand("instrument", this);
        commander.parse(getArgs());
    }

    @Override
    public void validateParamas() {
        validateIpaFile(ipa);
        validateIpaOutFilePath(outIpa);
        validateTimeout(timeOutInSec);
    }

    // Rethrows the throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable escapes as it is, even though act
        // declares no checked exceptions.
        throw (T) thrown;
    }


}
