/*
 * Runs application startup as a Callable: processes arguments and licensing, loads configuration,
 * applies the look and feel, installs services and a routing proxy selector, initializes Headless,
 * launches the Swing application, then opens a device named in a cloud argument. Splash messages
 * mark each phase, and later steps rely on earlier ones, e.g. the look and feel is set before the
 * Application instance is created.
 */
package talberen;

import com.experitest.Headless;
import com.experitest.config.AppConstants;
import com.experitest.talberen.FrameworkHandler;
import com.experitest.talberen.OptionalModules;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.DeviceSetting;
import com.experitest.licenseutil.LicenseInitializer;
import com.experitest.proxy.ProxyRouter;
import com.experitest.utils.DialogRegistry;
import com.install4j.api.launcher.StartupNotification;

import talberen.lnf.LookAndFeelConfig;

import java.net.ProxySelector;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

final class StartupTask implements Callable<Void> {
	final String[] args;
	
	StartupTask(String[] args) {this.args = args;}
	
	@Override
	public Void call() { 
		TalbeRenApp.writeSplashMessage("Processing Arguments...");
	    LicenseInitializer.initialize();
		// Any earlier Headless instance is reset before the new arguments are parsed.
		if(Headless.instance!=null){
			Headless.instance.reset();
		}
		Headless.parseArgs(args);
		Headless.setStartupTask(this);

		 // Remote debug defaults to true only when the constant allows it and no value is already
		 // stored, so a saved setting is kept.
		 if (AppConstants.enableRemoteDebugByDefault && AppContext.getInstance().getProperty(DeviceSetting.ENABLE_ANDROID_REMOTE_DEBUG) == null)
            AppContext.getInstance().setProperty(DeviceSetting.ENABLE_ANDROID_REMOTE_DEBUG, "true");
		 
		 Headless.loadConfiguration();
		 Headless.prepareEnvironment();
		 
			TalbeRenApp.writeSplashMessage("Initializing L&F...");

	        // Apply the look and feel before the application starts
	        new LookAndFeelConfig();
	        Headless.initServices();
		StartupNotification.registerStartupListener(new UriSchemaHandler());
		Application.getInstance(TalbeRenApp.class);
		// The framework check runs now, but its error message is logged only after
		// Headless.initialize.
		String errMsg = new FrameworkHandler().check().getErrorMessage();

		final ProxyRouter proxy = ProxyRouter.getInstance();
       	// The current default selector is captured as delegate before the router replaces it;
       	// swapping these two lines would make the router its own delegate.
       	proxy.setDelegate(ProxySelector.getDefault());
       	ProxySelector.setDefault(proxy);
		TalbeRenApp.writeSplashMessage("Loading Modules...");
        System.setProperty("java.net.preferIPv4Stack", "true");
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
        DialogRegistry.register(new DialogUtils());
        Headless.initialize(TalbeRenApp.class, new AppCallbacks(), TalbeRenApp.start);
        if (errMsg!=null) {
        	Headless._log.error(errMsg);
        }

         if ( AppConstants.optionalModules ) {
            OptionalModules.init();
        }
        
		
		TalbeRenApp.writeSplashMessage("Initializing User Interface...");

		Application.launch(TalbeRenApp.class, args);
		
		TalbeRenApp.pendingTask = new DeferredTask();
		
		
		if ( args != null && args.length > 0 ) {
			String app1 = null;
			// The first argument containing cloudauto or cloudmanual wins; for {"x",
			// "cloudmanual:a", "cloudauto:b"} app1 is "cloudmanual:a".
			for(String arg : args) {
				if ( arg != null && (arg.contains("cloudauto") || arg.contains("cloudmanual"))) {
					app1 = arg;
					break;
				} 
			}
			if ( app1 != null ) {
				Headless._log.info("App param: " + app1);
			SwingUtilities.invokeLater(new DelayedDeviceOpener(this, app1));
			}
		}
		return null;
	}

}
