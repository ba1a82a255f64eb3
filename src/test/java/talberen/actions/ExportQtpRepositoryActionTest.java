package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.utils.Messages;

import talberen.DialogDriver;

/** Export the repository for QTP/UFT: without the QTP add-on licence feature the result is the gate's message. */
class ExportQtpRepositoryActionTest {
	@TempDir
	static Path home;

	@Test
	void stopsAtTheLicenceFeatureGate() throws Exception {
		DialogDriver.openStudio(home);
		// In the background because the gate's message is modal.
		Thread job = DialogDriver.inBackground(() -> ExportQtpRepositoryAction.getInstance().act(null));
		String message = DialogDriver.answer(Messages.getString("qtp.Support.Dialog.title"), JOptionPane.OK_OPTION);
		job.join(5000);
		// The shown text is exactly the gate's message.
		assertEquals(Messages.getString("qtp.Support.Dialog.message"), message);
	}
}
