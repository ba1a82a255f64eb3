package talberen.app.workspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.config.AppConstants;

import talberen.DialogDriver;
import talberen.app.controller.ApplicationController;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.app.devicetabs2.DropDownPanel;
import talberen.app.devicetabs2.HelpMenu;

/** The manual workspace window as the start builds it: its centre at the first size, and the help menu beside "Add device". */
class ManualMainWindowTest {
	@TempDir
	static Path home;

	static ManualMainWindow window;

	@BeforeAll
	static void open() throws Exception {
		AppConstants.workspaceMode = true;
		DialogDriver.openStudio(home);
		window = (ManualMainWindow) ApplicationController.getInstance().getFrame();
		// Shown and then validated on the event thread, so the components have real bounds. Before
		// layout every bounds is empty, and the width check below would pass with nothing in it.
		DialogDriver.onEdt(() -> window.setVisible(true));
		DialogDriver.onEdt(window::validate);
	}

	@Test
	void centreShowsItsControlsAtTheFirstSize() {
		DeviceTabsPanel centre = window.getDeviceHolderPane();
		List<DropDownPanel> controls = DialogDriver.find(centre, DropDownPanel.class);
		// Exactly two drop-down controls in the centre; the next test picks the one holding the
		// HelpMenu.
		assertEquals(2, controls.size());
		for (DropDownPanel c : controls) {
			// Bounds are relative to the parent, so they are converted into the centre's
			// coordinates. For example, a control at x 10 in a parent at x 300 gives r.x 310.
			Rectangle r = SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), centre);
			assertTrue(r.x >= 0 && r.x + r.width <= centre.getWidth(), r + " outside the centre, " + centre.getWidth() + " px wide");
		}
	}

	@Test
	void helpBesideAddDeviceOpensItsJobs() throws Exception {
		DropDownPanel help = DialogDriver.find(window.getDeviceHolderPane(), DropDownPanel.class).stream()
				.filter(d -> d.getMenu() instanceof HelpMenu).findFirst().get();
		// A single synthetic release at 5,5 with click count 1, sent on the event thread. The
		// assertion expects the menu to be open after it.
		DialogDriver.onEdt(() -> help.dispatchEvent(new MouseEvent(help, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false)));
		assertTrue(help.getMenu().isVisible());
		List<JMenuItem> items = DialogDriver.find(help.getMenu(), JMenuItem.class);
		// Each pair is an item's component name and the title of the dialog that item opens.
		for (String[] job : new String[][] { { "aboutMenuItem", AppConstants.pname }, { "proxyConf", "Proxy Settings" } }) {
			JMenuItem item = items.stream().filter(i -> job[0].equals(i.getName())).findFirst().get();
			// invokeLater, because a modal dialog would keep doClick from returning until it was
			// disposed.
			SwingUtilities.invokeLater(item::doClick);
			JDialog dialog = DialogDriver.waitFor(job[1]);
			DialogDriver.onEdt(dialog::dispose);
		}
	}
}
