package talberen.scriptbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.ImageItem;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.commands.ScriptCommands;
import com.experitest.talberen.model.ElementModel;
import com.experitest.utils.Messages;

import talberen.DialogDriver;

/** Converting a recorded step: an element click into a click at its point, and that click into a new element. */
class ChangeToClickCoordinateActionTest {
	@TempDir
	static Path home;

	@Test
	void recordedClickBecomesACoordinateClick() throws Exception {
		DialogDriver.openStudio(home);
		ScenarioManager manager = ScenarioManager.getInstance();
		ChangeToClickCoordinateAction action = ChangeToClickCoordinateAction.getInstance();
		SwingUtilities.invokeAndWait(() -> {
			ScriptBuilder2.getInstance();
			manager.createNewScenario();
			Command click = ScriptCommands.getInstance().create("click", "Default", "Login");
			click.setLocation(40, 90);
			manager.addCommand(click, 0);
			manager.setSelectedRow(1);
			assertFalse(action.isEnabled());
			manager.setSelectedRow(0);
			assertTrue(action.isEnabled());
			action.act(null);
		});
		Command step = manager.getCurrentScenario().getCommands().get(0);
		assertEquals("clickCoordinate", step.getMethod());
		assertEquals("40", step.getParameter("X").getValue());
		assertEquals("90", step.getParameter("Y").getValue());
		assertFalse(action.isEnabled());

		File screen = home.resolve("screen.png").toFile();
		ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", screen);
		SwingUtilities.invokeAndWait(() -> {
			step.setImageId(screen.getPath());
			manager.setSelectedRow(1);
			manager.setSelectedRow(0);
		});
		assertTrue(ExtractClickObjectAction.getInstance().isEnabled());
		if (ElementModel.getInstance().getCurrentZone() == null)
			ElementModel.getInstance().setSelectedItem(new ImageItem(home.resolve("zone").toFile(), "zone", new ArrayList<>(), (Rectangle) null));
		Thread job = DialogDriver.inBackground(() -> ExtractClickObjectAction.getInstance().act(null));
		JDialog dialog = DialogDriver.waitFor(Messages.getString("new.Object.Dialog.title"));
		SwingUtilities.invokeAndWait(() -> DialogDriver.find(dialog, JButton.class).stream()
				.filter(b -> Messages.getString("ok.Action.text").equals(b.getText())).findFirst().get().doClick());
		job.join(5000);
		assertEquals("click", step.getMethod());
		String element = step.getParameter("Element").getValue();
		assertTrue(ElementModel.getInstance().getCurrentZone().getElements().stream()
				.anyMatch(e -> e.getName().equals(element)), element);
	}
}
