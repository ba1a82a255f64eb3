package talberen.scriptbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.commands.ScriptCommands;

import talberen.DialogDriver;
import talberen.app.controller.ApplicationController;

/** The steps table's popup offers the step conversions and Highlight, each enabled on the steps its own rule accepts. */
class StepPopupTest {
	@TempDir
	static Path home;

	static final List<Action> ACTIONS = List.of(ExtractClickObjectAction.getInstance(), ChangeToClickCoordinateAction.getInstance(),
			ChangeToTextAction.getInstance(), HighlightElementAction.getInstance());

	@Test
	void offersTheStepActionsEachEnabledOnTheStepsItsRuleAccepts() throws Exception {
		DialogDriver.openStudio(home);
		File screen = home.resolve("screen.png").toFile();
		// A blank 100 by 100 image serves as the recorded click's screen. Only that step carries
		// an image, and only it gets Extract.
		ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", screen);
		ScriptCommands commands = ScriptCommands.getInstance();
		Command recordedClick = commands.create("clickCoordinate", 40, 90, 1);
		recordedClick.setImageId(screen.getPath());
		Command elementClick = commands.create("click", "default", "Login");
		// The element click has a location, and it is the step on which both conversions are
		// expected to be enabled.
		elementClick.setLocation(40, 90);
		Command find = commands.create("webFind", "xpath", "//a");
		DialogDriver.onEdt(() -> {
			ScriptBuilder2.getInstance();
			ScenarioManager.getInstance().createNewScenario();
			ScenarioManager.getInstance().addCommand(recordedClick, 0);
			ScenarioManager.getInstance().addCommand(elementClick, 1);
			ScenarioManager.getInstance().addCommand(find, 2);
		});
		// The booleans follow the order of ACTIONS: Extract, Change to click coordinate, Change to
		// text, Highlight.
		assertEquals(List.of(true, false, false, false), enabled(recordedClick));
		assertEquals(List.of(false, true, true, false), enabled(elementClick));
		assertEquals(List.of(false, false, false, true), enabled(find));
	}

	/** Whether each of the four actions' items is enabled in the popup opened on the step. */
	static List<Boolean> enabled(Command step) throws Exception {
		Map<Action, JMenuItem> items = popup(step);
		// An action without an item in the popup counts as disabled.
		return ACTIONS.stream().map(a -> items.containsKey(a) && items.get(a).isEnabled()).toList();
	}

	/** Right-clicks the step's row, as the user opens the popup, and gives the popup's items by their action. */
	static Map<Action, JMenuItem> popup(Command step) throws Exception {
		ScriptBuilder2 builder = ScriptBuilder2.getInstance();
		Map<Action, JMenuItem> items = new LinkedHashMap<>();
		DialogDriver.onEdt(() -> {
			// MouseEvent is first used before the window shows: its first use waits for the toolkit's lock, which the toolkit
			// holds while it makes the first MouseEvent of a pointer crossing a new window
			MouseEvent.getMouseModifiersText(0);
			ApplicationController.getInstance().getFrame().setVisible(true); // the main window on its Test tab
			ApplicationController.getInstance().getFrame().setScriptTabActive();
		});
		// The frame shows asynchronously, so the right-click waits until the steps table is on
		// screen.
		DialogDriver.waitUntil(builder.commandsTable::isShowing, "the Test tab's steps do not show");
		DialogDriver.onEdt(() -> {
			int row = ScenarioManager.getInstance().getCurrentScenario().getCommands().indexOf(step);
			Rectangle r = builder.commandsTable.getCellRect(row, 0, true);
			// A right-click with the popup trigger set, 2 pixels inside the row's first cell.
			builder.commandsTable.dispatchEvent(new MouseEvent(builder.commandsTable, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, true,
					MouseEvent.BUTTON3));
			try {
				// popupMenu is private, so it is read by reflection.
				Field f = ScriptBuilder2.class.getDeclaredField("popupMenu");
				f.setAccessible(true);
				JPopupMenu menu = (JPopupMenu) f.get(builder);
				for (JMenuItem item : DialogDriver.find(menu, JMenuItem.class))
					items.put(item.getAction(), item);
				// The menu is hidden once its items are collected. Callers still click those items
				// through doClick.
				menu.setVisible(false);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		return items;
	}
}
