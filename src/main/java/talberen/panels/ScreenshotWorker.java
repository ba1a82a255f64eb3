/*
 * Background job that captures the selected device's screen once and runs the dialog's element
 * against it with up to four kinds of test, each chosen by the element's flags. All tests share
 * one screenshot, a full-screen region, one results object and the dialog's table model as
 * listener, and they run as one batch. Afterwards, done() closes the progress dialog.
 */
package talberen.panels;

import com.experitest.device.ConnectedDevice;
import com.experitest.image.ControllerQueryTest;
import com.experitest.image.ControllerTest;
import com.experitest.image.ElementTest;
import com.experitest.image.ElementTestBatch;
import com.experitest.image.ImageTest;
import com.experitest.image.TestResults;
import com.experitest.image.TextTest;
import com.experitest.image.agent.Controller;

import com.experitest.talberen.model.AppContext2;

import talberen.ProgressDialog2;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.SwingWorker;

class ScreenshotWorker extends SwingWorker<Void, Void> {

	@Override
	protected void done() {
		// SwingWorker calls this on the event thread once doInBackground ends, even if it threw,
		// so the progress dialog is closed in either case.
		this.progressDlg.dispose();
		super.done();
	}

	@Override
	protected Void doInBackground() {
		ElementTestBatch selTestEls =
				new ElementTestBatch();
		ConnectedDevice device = (ConnectedDevice)this.caller.dialog.deviceCombo.getSelectedItem();
		BufferedImage deviceImage = device.getScreen(true).getImage();
		TestResults testResults = new TestResults();
		// The region covers the whole screenshot; for example, a 1080x1920 image gives
		// Rectangle(0, 0, 1080, 1920).
		Rectangle regionRect = new Rectangle(0, 0, deviceImage.getWidth(), deviceImage.getHeight());
		if (this.caller.dialog.object.isImageTestEnabled()) {
			ElementTest fetc = new ImageTest(device,
					this.caller.dialog.object,
					deviceImage, regionRect, 0, true, testResults, false, null);
			fetc.addListener(this.caller.dialog.model);
			selTestEls.addTest(fetc);
		}
		if (this.caller.dialog.object.isTextTestEnabled()) {
			// The text test uses the project's "language" property as its locale.
			String locale = AppContext2.getInstance().getProject().getProperty("language");
			ElementTest fet2 =
					new TextTest(device, this.caller.dialog.object,
							deviceImage, regionRect, 0, true, testResults, locale, false, null, AppContext2.getInstance().getProject());
			fet2.addListener(this.caller.dialog.model);
			selTestEls.addTest(fet2);
		}
		Controller writer = null;
		// This one Controller, titled with the device info, is shared by the controller test and
		// the controller query test.
		Controller controller = new Controller("clientID:General:UI");
		controller.setApplicationTitle(device.getDeviceInfo().toString());
		// A controller test is added when the element has any native or web query or properties.
		if (this.caller.dialog.object.hasNativeQuery() || this.caller.dialog.object.hasWebQuery() || this.caller.dialog.object.hasNativeProperties() || this.caller.dialog.object.hasWebProperties()) {
			ElementTest fet3 =
					new ControllerTest(device, this.caller.dialog.object,
							deviceImage, regionRect, 0, true, testResults, true, false, null, AppContext2.getInstance().getProject(), controller);
			fet3.addListener(this.caller.dialog.model);
			selTestEls.addTest(fet3);
		}

		writer = null;
		if (this.caller.dialog.object.isControllerQueryTestEnabled()) {
			ElementTest fet1 =
					new ControllerQueryTest(device, this.caller.dialog.object,
							deviceImage, regionRect, 0, true, testResults, true, false, null, AppContext2.getInstance().getProject(), null, controller);
			fet1.addListener(this.caller.dialog.model);
			selTestEls.addTest(fet1);
		}
		// Runs the collected tests; the model was added as a listener on each test before this
		// point.
		selTestEls.runTests();
		return null;
	}

	/**
	 * @param caller
	 * @param progressDlg
	 */
	ScreenshotWorker(RunButtonListener caller, ProgressDialog2 progressDlg) {
		super();
		this.caller = caller;
		this.progressDlg = progressDlg;
	}

	final ProgressDialog2 progressDlg;
	final RunButtonListener caller;
}
