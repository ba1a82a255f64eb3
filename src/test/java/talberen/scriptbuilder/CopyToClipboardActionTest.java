package talberen.scriptbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Copy to clipboard puts the Code tab's script, in the language picked there, on the system clipboard. */
class CopyToClipboardActionTest {

	@TempDir
	static Path home;

	@Test
	void copiesTheCodeTabsScript() throws Exception {
		System.setProperty("talberen.home", home.toString());
		SampleScript.current(true);
		SwingUtilities.invokeAndWait(() -> {
			// The copied text follows this choice; for example, C# writes client.Click with a
			// capital C.
			CodePanel.getInstance().tranlatorCombo.setSelectedItem("C# NUnit");
			CopyToClipboardAction.getInstance().actionPerformed(new ActionEvent(this, 0, "copy"));
		});
		String copied = null;
		// This polls at most 40 times 50 ms, that is 2 seconds.
		for (int i = 0; i < 40 && copied == null; i++, Thread.sleep(50)) { // the X clipboard answers once it owns the selection
			Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
			if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor))
				copied = (String) t.getTransferData(DataFlavor.stringFlavor);
		}
		assertEquals(CodePanel.getInstance().getCode(), copied);
		assertTrue(copied.contains("client.Click(\"default\", \"loginButton\", 0, 1);"), copied);
	}
}
