/*
 * The "resign" command re-signs an iOS IPA with a given provisioning profile, under a time limit.
 * It takes the same -app, -profile, -outIPA and -t options as instrumentation. It passes a fixed
 * operation name rather than the parsed command name, and runs IosInstrumentation.main on a
 * background executor, rethrowing any failure unchecked.
 */
package talberen.keyle;

import com.beust.jcommander.Parameters;
import com.experitest.device.instrumentation.ios.IosInstrumentation;
import com.experitest.utils.concurrent.CallableRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

@Parameters(commandDescription = "Resign iOS Application using specific provision profile")
public class CommandResign extends Command {

	private static Logger _log = Logger.getLogger(CommandResign.class);

	@com.beust.jcommander.Parameter(names = "-app", description = "Path to iOS app IPA File", required = true)
	public String ipa;

	@com.beust.jcommander.Parameter(names = "-profile", description = "The UUID of the provision profile", required = true)
	public String profile;

	@com.beust.jcommander.Parameter(names = "-outIPA", description = "Path to instrumented iOS IPA file", required = true)
	public String outIpa;

	@com.beust.jcommander.Parameter(names = "-t", description = "Define the timeout for the operation in seconds")
	public int timeOutInSec = 5 * 60;


	/* (non-Javadoc)
	 * @see talberen.keyle.Command#act()
	 */
	@Override
	public void act() {
		// The operation name is the literal "resign-app", not the command name "resign" registered
		// in parseParamas; the output path appears twice.
		final String[] args = new String[]{"resign-app", ipa, outIpa, profile, outIpa};
		Callable<Void> instrumentCallable = new Callable<Void>() {

			@Override
			public Void call() {

				IosInstrumentation.main(args);
				return null;
			}
		};

		try {
			CallableRunner.getExecutor()
						  .submit("resignCallable", instrumentCallable).get(timeOutInSec,TimeUnit.SECONDS);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}


	}

	/* (non-Javadoc)
	 * @see talberen.keyle.Command#getFailureString()
	 */
	@Override
	public String getFailureString() {
		return "Resign Failed !";
	}

	@Override
	public void parseParamas() {
		commander.addCommand("resign", this);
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
		// The cast to T is erased, so the original throwable is rethrown without any wrapping.
		throw (T) thrown;
	}


}
