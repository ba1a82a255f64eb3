/*
 * Named thread that waits two seconds, then opens the start page with the title and code for the
 * first AppConstants flag that is set. The flags are checked in the order Appium Studio, manual,
 * UFT, and the default page is used when none is set. Any exception, including an interrupted
 * sleep, goes to ErrorReporter.
 */
package talberen;

import com.experitest.talberen.model.AppContext2;
import com.experitest.config.AppConstants;

class StartupPageThread extends Thread {
	final TalbeRenApp app;

	StartupPageThread(TalbeRenApp app, String name) {
		super(name);
		this.app = app;
	}

	@Override
	public void run() {
		try {
			sleep(2000);
			if (AppConstants.isAppiumStudio) {
				AppContext2.getInstance().openStartPage("Appium Studio", "AS");
			} else if (AppConstants.isManual) {
				AppContext2.getInstance().openStartPage("SeeTest Manual", "SM");
			} else if (AppConstants.isUft) {
				AppContext2.getInstance().openStartPage("Getting Started", "UFT");
			} else {
				AppContext2.getInstance().openStartPage("Getting Started", "SA");
			}

		} catch (Exception e) {
			com.experitest.talberen.ErrorReporter.getInstance().report(e);
		}
	}
}
