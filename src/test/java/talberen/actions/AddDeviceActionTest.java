package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.DeviceManager;
import com.experitest.utils.Messages;

import talberen.DeviceDriver;
import talberen.DialogDriver;

/** Add a device without a licence: each kind the Add menu offers here (Android, iOS, Windows Phone) answers with its licence gate. */
class AddDeviceActionTest {

	@TempDir
	static Path home;

	@Test
	void eachKindStopsAtItsLicenceGate() throws Exception {
		DialogDriver.openStudio(home);
		DeviceDriver.phone(home, "gated");
		int devices = DeviceManager.getInstance().getDevices().size();
		// Kinds and gates are paired by index, so both arrays must keep the same order.
		Action[] kinds = { new AndroidDeviceAction("Android", null), new IosAddDeviceAction("iOS"), new WindowsPhoneAddAction("WP", null) };
		String[] gates = { "android.Support.Dialog", "ios.Support.Dialog", "windows.Phone.Support.Dialog" };
		for (int i = 0; i < kinds.length; i++) {
			Action kind = kinds[i];
			// invokeLater because each gate is a modal dialog that the next line answers.
			SwingUtilities.invokeLater(() -> kind.actionPerformed(null));
			String message = DialogDriver.answer(Messages.getString(gates[i] + ".title"), JOptionPane.OK_OPTION);
			// Only the Windows Phone gate, index 2, uses the ".message1" key; startsWith leaves
			// room for text after the key's message.
			assertTrue(message.startsWith(Messages.getString(gates[i] + (i == 2 ? ".message1" : ".message"))), message);
		}
		// No kind may add a device past its gate.
		assertEquals(devices, DeviceManager.getInstance().getDevices().size());
	}
}
