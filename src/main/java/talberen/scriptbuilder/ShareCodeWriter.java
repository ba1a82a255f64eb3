/*
 * Background thread that, every ten seconds, takes the latest shared C# and Java code from
 * ShowCodeAction. It writes each one to Untitled.cs or Untitled.java under the current project's
 * scenarios folder. getAndSet(null) takes and clears each value in one step, so every value is
 * handled once. Text that arrives during a pass waits for the next one. A file is written only
 * when the license includes the matching add-on.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.model.AppContext2;
import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

class ShareCodeWriter extends Thread {

	final ShowCodeAction action;

	ShareCodeWriter(ShowCodeAction action, String name) {
		super(name);
		this.action = action;
	}

	@Override
	public void run() {
		// The loop has no exit; an interrupt is printed and the loop goes on sleeping and polling.
		while (true) {
			final String csCode = action.cSharpShareCode.getAndSet(null);
			final String javaCode = action.javaShareCode.getAndSet(null);
			if (csCode != null) {
				// The project directory is looked up on each pass, so output follows whichever
				// project is current.
				final File newFile = new File(new File(AppContext2.getInstance().getProject().getProjectDirectory(), "scenarios"),
						"Untitled.cs");
				newFile.getParentFile().mkdirs();
				// Without the add-on, the code taken above is dropped, because its slot was
				// already cleared; the folder is still created.
				if (LicenseManager.getInstance().getFeatures().contains(
						LicenseFeature.C_SHARP_ADDON)) {
					FileWriter fileWriter;
					try {
						fileWriter = new FileWriter(newFile);
						fileWriter.write(csCode);
						fileWriter.flush();
						fileWriter.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if (javaCode != null) {
				final File newFile = new File(new File(AppContext2.getInstance().getProject().getProjectDirectory(), "scenarios"),
						"Untitled.java");
				newFile.getParentFile().mkdirs();
				if (LicenseManager.getInstance().getFeatures().contains(LicenseFeature.ECLIPSE_ADDON)) {
					FileWriter fileWriter;
					try {
						fileWriter = new FileWriter(newFile);
						fileWriter.write(javaCode);
						fileWriter.flush();
						fileWriter.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			try {
				sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
