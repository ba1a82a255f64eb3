/*
 * Copies a given string to the system clipboard through one eagerly created shared instance, then
 * shows a confirmation message through Scenario.
 */
package talberen.eventlog;

import com.experitest.utils.Scenario;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class AppServices implements ClipboardOwner
{
	private static AppServices instance = new AppServices();
	private Clipboard clipboard;

	public static AppServices getInstance() {
		return instance;
	}

	/**
	 * AWT calls this when another owner replaces the contents set in copyToClipboard; it does
	 * nothing.
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
	}

	public void copyPassword(String encryptedPassword) {
		copyToClipboard(encryptedPassword);
	}

	private void copyToClipboard(String encryptedPassword) {
		Transferable contents = new StringSelection(encryptedPassword);
		this.clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		this.clipboard.setContents(contents, this);
		Scenario.getInstance().showMessage("Encrypted password copied");
	}
}
