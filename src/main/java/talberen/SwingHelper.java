/*
 * Static Swing helpers, with no state beyond constant key strokes, a logger and a default size.
 * They cover image scaling, shared cut/copy/paste popup menus for text fields and combos, Tab
 * focus traversal, and building and stripping down file choosers. Further helpers iconify showing
 * always-on-top `GenericScreenFrame` windows so a file dialog is not hidden, then restore them,
 * and walk the component tree. `minimizeWindowsOnDialog` hands the frames it iconified to
 * listeners on the chooser. The older pair `minimizeTopWindows` and `restoreWindows` expects the
 * caller to pass the returned list back.
 */
package talberen;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import com.experitest.utils.Messages;

import talberen.panels.GenericScreenFrame;

import org.apache.log4j.Logger;

import sun.swing.FilePane;

public class SwingHelper {
	public static BufferedImage scaleImage(BufferedImage image, int targetWidth, int targetHeight, Object interpolation, boolean multiStep) {
        BufferedImage ret = image;
        int w, h;
        // Multi-step halves each dimension per pass and clamps at the target. For example, 800x600
        // to 100x100 goes 400x300, then 200x150, then 100x100, which is three passes. One-step
        // draws straight to the target in one pass.
        if (multiStep) {
            // Use multi-step technique: start with original size, then
            // scale down in multiple passes with drawImage()
            // until the target size is reached
            w = image.getWidth();
            h = image.getHeight();
        } else {
            // Use one-step technique: scale directly from original
            // size to target size with a single drawImage() call
            w = targetWidth;
            h = targetHeight;
        }
        // Opaque images drop the alpha channel. All others keep it.
        int type = image.getTransparency() == Transparency.OPAQUE ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
        BufferedImage tmp = null;
        Graphics2D g2 = null;
        // `prevW` and `prevH` track the region of `ret` that holds the last pass. A reused buffer
        // is larger than that region, so the next pass must read only from its top-left part.
        int prevW = ret.getWidth();
        int prevH = ret.getHeight();
		boolean isNotOpaque = image.getTransparency() != Transparency.OPAQUE;
        do {
            if (multiStep && w > targetWidth) {
                w /= 2;
                if (w < targetWidth) {
                    w = targetWidth;
                }
            }
            if (multiStep && h > targetHeight) {
                h /= 2;
                if (h < targetHeight) {
                    h = targetHeight;
                }
            }
            // Opaque images reuse the first buffer across passes. Translucent ones get a fresh
            // buffer each pass, because drawing over earlier pixels would show them through
            // transparent areas.
            if (tmp == null || isNotOpaque) {
                tmp = new BufferedImage(w, h, type);
                g2 = tmp.createGraphics();
            }
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolation);
            g2.drawImage(ret, 0, 0, w, h, 0, 0, prevW, prevH, null);
            prevW = w;
            prevH = h;
            ret = tmp;
        } while (w != targetWidth || h != targetHeight);
        if (g2 != null)
            g2.dispose();
        // A buffer reused between passes keeps the size of the first pass.
        // If so, copy the result into a new BufferedImage of the exact target size.
        if (targetWidth != ret.getWidth() || targetHeight != ret.getHeight()) {
            // Continuing the 800x600 opaque example, the result sits in the top-left 100x100 of a
            // 400x300 buffer. Drawing at 0,0 into a 100x100 image keeps just that region.
            BufferedImage smallImg = new BufferedImage(targetWidth, targetHeight, type);
            g2 = smallImg.createGraphics();
            g2.drawImage(ret, 0, 0, null);
            g2.dispose();
            ret = smallImg;
        }
        return ret;
    }

	

	

	

	public static void addPopupMenu(JTextComponent...components) {
		// One popup instance and one set of menu items are shared by every component passed in.
		// Each component only gets its own mouse listener.
		final JPopupMenu popup = new JPopupMenu();
		JMenuItem cut = new JMenuItem(Messages.getString("cut.Action.text"), 't');
		cut.addActionListener(new CutActionListener(popup));
		popup.add(cut);
		JMenuItem copy = new JMenuItem(Messages.getString("copy.Action.text"), KeyEvent.VK_C);
		copy.addActionListener(new CopyActionListener(popup));
		popup.add(copy);
		JMenuItem paste = new JMenuItem(Messages.getString("paste.Action.text"), KeyEvent.VK_P);
		paste.addActionListener(new PasteActionListener(popup));
		popup.add(paste);
		popup.addSeparator();
		JMenuItem selectAll = new JMenuItem(Messages.getString("selectAll.Action.text"), KeyEvent.VK_A);
		selectAll.addActionListener(new SelectAllActionListener(popup));
		popup.add(selectAll);
		for (JTextComponent component : components) {
			component.addMouseListener(new PopupMenuMouseAdapter(component, popup));
		}
	}

	public static void addPopupMenuToEditor(JComboBox<?> comboBox) {
		// This client property guards against adding a second popup when called again on the same
		// combo. `addCopyPopupMenu` uses the same key, so whichever runs first blocks the other.
		final String key = "PopupMenuAdded";
		if (Boolean.TRUE.equals(comboBox.getClientProperty(key)))
			return;
		JTextField comp = (JTextField)comboBox.getEditor().getEditorComponent();
		addPopupMenu(comp);
		comboBox.putClientProperty(key, true);
	}
	
	public static void addCopyPopupMenu(JComboBox<?> comboBox) {
		// The assertion is only checked when assertions are enabled. For an editable combo,
		// `addPopupMenuToEditor` is the helper for the editor field.
		assert !comboBox.isEditable();
		final String key = "PopupMenuAdded";
		if (Boolean.TRUE.equals(comboBox.getClientProperty(key)))
			return;
		// The marker is set before the menu is built, so a repeated call returns early even if
		// building fails partway.
		comboBox.putClientProperty(key, true);
		final JPopupMenu popup = new JPopupMenu();
		JMenuItem copy = new JMenuItem(Messages.getString("copy.Action.text"), KeyEvent.VK_C);
		copy.addActionListener(new ComboCopyListener(comboBox));
		popup.add(copy);
		comboBox.addMouseListener(new ComboPopupListener(comboBox, popup));
	}
	
	public final static KeyStroke forwardTraversalKey = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
	public final static KeyStroke backwardTraversalKey = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK);
	public final static KeyStroke ctrlTabKey = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_DOWN_MASK);
	public final static KeyStroke tabKey = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);

	public static void addFocusTraversalKeys(JComponent component) {
		Set<AWTKeyStroke> forward = component.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
		// `getFocusTraversalKeys` returns an unmodifiable set, so it is copied before it is
		// edited.
		forward = new HashSet<AWTKeyStroke>(forward);
		// Forward traversal is plain Tab without Ctrl+Tab. Backward traversal is Shift+Tab without
		// plain Tab, so each key moves focus one way only.
		forward.remove(ctrlTabKey);
		forward.add(forwardTraversalKey);
		component.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);
		Set<AWTKeyStroke> backward = component.getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS);
		backward = new HashSet<AWTKeyStroke>(backward);
		backward.remove(tabKey);
		backward.add(backwardTraversalKey);
		component.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backward);
	}
	
	public static JEditorPane createEditorPane() {
		return new HtmlMessagePane();
	}
	
	public static JFileChooser createPlainFileChooser() {
		return new MinSizeFileChooser();
	}
	
	public static JFileChooser createFileChooser(String title, String propertyName, boolean showAccessory) {
		// This is an open dialog (`isSave` false) without a new-folder option.
		return createConfiguredFileChooser(title, propertyName, false, showAccessory, false);
	}
	
	public static JFileChooser createConfiguredFileChooser(String title, String propertyName, boolean isSave, boolean showAccessory, boolean allowNewFolder) {
		ConfirmingFileChooser result = new ConfirmingFileChooser(isSave, allowNewFolder, title, propertyName);
		if (showAccessory)
			addAccessory(result);
		return result;
	}

	public static void addAccessory(final JFileChooser chooser) {
		final ImagePreviewPanel accessory = new ImagePreviewPanel();
		chooser.setAccessory(accessory);
		chooser.addPropertyChangeListener(accessory);
	}
	
	public static void cleanChooser(final JFileChooser chooser) {
		// Popups are removed from the chooser's direct children only. Label fixing then walks the
		// whole component tree.
		removeChooserPopupMenus(chooser);
		localizeChooserLabels(chooser.getComponents());
	}

	public static void removeChooserPopupMenus(final JFileChooser chooser) {
		for (Component c : chooser.getComponents()) {
			if (c instanceof FilePane) {
				JPopupMenu menu = ((FilePane)c).getComponentPopupMenu();
				// The FilePane's popup is emptied and also removed from the pane, so
				// right-clicking in the file list shows no file operations.
				menu.removeAll();
				((FilePane)c).remove(menu);
			}
		}
	}

	public static void localizeChooserLabels(Component[] components) {
		for (Component component : components) {
			if (component instanceof JLabel) {
				//Remove File Format/Name from Save dialog
				JLabel locationText = ((JLabel)component);
				String text = locationText.getText();
				if (null != text && 
						(text.equals(Messages.getString("filesTypeLabel.text")) ||
								text.equals(Messages.getString("fileNameLabel.text")))) {
					// A label whose text is the file-type or file-name caption takes its whole row
					// with it: its parent container is removed from the grandparent.
					component.getParent().getParent().remove(component.getParent());
				} else if (null == locationText.getText()) {
					// A label with no text gets the localized select-folder caption.
					locationText.setText(Messages.getString("selectFolderLabel.text"));
				}
			}
			if (component instanceof Container)
				localizeChooserLabels(((Container)component).getComponents());
		}
	}
	
	@Deprecated
	public static ArrayList<Frame> minimizeTopWindows() {
		Window [] windows = Window.getWindows();
		ArrayList<Frame> modifiedWindows = new ArrayList<Frame>();
		for (Window window : windows) {
			// Only frames that are showing and always on top are iconified. ICONIFIED is ORed in,
			// so other state bits such as maximized are kept.
			boolean pinnedToTop = (window instanceof GenericScreenFrame) && window.isShowing() && window.isAlwaysOnTop();
			if (pinnedToTop) {
				GenericScreenFrame frame = (GenericScreenFrame)window;
				frame.setExtendedState(frame.getExtendedState() | Frame.ICONIFIED);
				modifiedWindows.add(frame);
			}
		}
	    return modifiedWindows;
	}

	public static void restoreWindows(final ArrayList<Frame> modifiedFrames) {
		for (Frame window : modifiedFrames) {
			// NORMAL replaces the whole state, so a frame that was maximized before being
			// iconified comes back unmaximized.
			window.setExtendedState(Frame.NORMAL);
		}
	}
	
	
	public static void minimizeWindowsOnDialog(final JFileChooser c) {
		Window [] windows = Window.getWindows();
		final ArrayList<Frame> modifiedFrames = new ArrayList<Frame>();
		for (Window window : windows) {
			// Frames that are already iconified are skipped. The list then holds only frames this
			// call changed, so a later restore does not open frames the user minimized.
			boolean pinnedToTop = (window instanceof GenericScreenFrame) && window.isShowing() && window.isAlwaysOnTop() && (((GenericScreenFrame) window).getExtendedState() & Frame.ICONIFIED) == 0;
			if (pinnedToTop) {
				GenericScreenFrame frame = (GenericScreenFrame)window;
				frame.setExtendedState(frame.getExtendedState() | Frame.ICONIFIED);
				modifiedFrames.add(frame);
			}
		}
		// The same list goes to listeners for the chooser's action and for its closing property,
		// so either way of closing the dialog can trigger the restore.
		c.addActionListener(new RestoreFramesListener(modifiedFrames, c));
		c.addPropertyChangeListener("JFileChooserDialogIsClosingProperty", new FrameRestoreListener(modifiedFrames, c));
	}
	

	static final Logger _log = Logger.getLogger(DialogUtils.class);
	static final Dimension defaultSize = new Dimension(400, 300);

	public static Window findWindow(Component component) {
		// Walks parents until it reaches a Window. A null start, or a component not inside any
		// window, ends at JOptionPane's shared root frame.
		if (null == component) {
			return JOptionPane.getRootFrame();
		} else if (component instanceof Window) {
			return (Window)component;
		} else {
			return findWindow(component.getParent());
		}
	}

	/**
	 * The argument order matters: this returns true when c2 is a strict ancestor of c1. For a
	 * button inside a panel, `isAncestorOf(button, panel)` is true but `isAncestorOf(panel,
	 * button)` is false, and a component is never its own ancestor.
	 */
	public static boolean isAncestorOf(Component c1, Component c2) {
		if (c1 != null && c2 != null && c1 != c2) {
			if (c1.getParent() == c2) {
				return true;
			} else {
				return isAncestorOf(c1.getParent(), c2);
			}
		} else {
			return false;
		}
	}
	
	
	
	
	
}
