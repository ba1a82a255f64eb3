/*
 * Runs the dialog's script as a native API call on a background thread and writes either the
 * returned text or the failure message into the result area. done() then disposes the progress
 * dialog and shows an error box whenever errorMessage is non-null.
 */
package talberen;

import com.experitest.image.agent.Controller;

import java.util.Map;

import javax.swing.SwingWorker;

class ApiCallWorker extends SwingWorker<Void, Void> {
	private ProgressDialog2			progressDialog;
	private String		errorMessage	= null;
	final ElementUiApiCallDialog	dialog;

	public ApiCallWorker(final ElementUiApiCallDialog d,
			final ProgressDialog2 progress) {
		dialog = d;
		progressDialog = progress;
	}

	@Override
	protected Void doInBackground() {
		dialog.resultTextArea.setText("");
		final String script = dialog.scriptTextArea.getText();
		// A null or empty script returns at once and leaves the result area blank; done() still
		// closes the progress dialog.
		if (script == null || script.isEmpty()) {
			return null;
		}
		final Controller c = new Controller("clientID:General:UI");
		c.setApplicationTitle(dialog.device.getDeviceInfo().toString());
		try {
			ElementUiApiCallDialog._log.info("Call runNativeAPICall");
			final Map ret = c.runNativeAPICall("NATIVE",
					dialog.elementIdentification, 0, script);
			final String error = (String) ret.get("errorMessage");
			// A non-null errorMessage in the returned map is thrown as an exception, so the catch
			// below logs it and shows it, the same path as any other failure.
			if (error != null) {
				throw new Exception((String) ret.get("errorMessage"));
			} else {
				final String result = (String) ret.get("text");
				ElementUiApiCallDialog._log.info("Call result is: " + result);
				dialog.resultTextArea.setText(result);
			}
		} catch (final Exception e) {
			ElementUiApiCallDialog._log.error("Failed to execute script: "
					+ script, e);
			dialog.resultTextArea.setText(e.getMessage());
		}
		return null;
	}

	@Override
	protected void done() {
		progressDialog.dispose();
		super.done();
		if (errorMessage != null) {
			new DialogUtils().showErrorMessage(
					errorMessage, "Running API Call");
		}
	}
}
