/*
 * After the standard key bindings are installed, binds the platform menu shortcut modifier with C,
 * V and X to copy, paste and cut. The map is fetched from the UIManager defaults rather than the
 * component, so the bindings go into the look-and-feel's shared focus input map.
 */
package talberen.app.widget.infra;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextAreaUI;

/**
 * Text area with enabled keyboard shortcuts (copy, paste, cut)
 *
 */
public class MacTextAreaUI extends BasicTextAreaUI {
	public static ComponentUI createUI(JComponent c) {
		return new MacTextAreaUI();
	}
	
	@Override
	protected void installKeyboardActions() {
		super.installKeyboardActions();
		
		// Command on macOS, Ctrl on most other platforms.
		int menuShortcutKeyMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
		InputMap map = (InputMap) UIManager.get("TextArea.focusInputMap");
		
		// These action names are the standard DefaultEditorKit copy, paste and cut actions.
		map.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, menuShortcutKeyMask), "copy-to-clipboard");
		map.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, menuShortcutKeyMask), "paste-from-clipboard");
		map.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, menuShortcutKeyMask), "cut-to-clipboard");
	}
}
