package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.ImageItem;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ProjectModel;

import talberen.DialogDriver;
import talberen.SceneDriver;

/** Move an element to another zone, then save that zone: the element and its image are stored in its folder. */
class MoveToZoneActionTest {
	@TempDir
	static Path home;

	@Test
	void movesTheElementWithItsImage() throws Exception {
		SceneDriver.project(home, "move");
		// The zone has no folder and no rectangle; saving it to the model makes it a choice in the
		// move dialog.
		ImageItem cart = new ImageItem(null, "cart", new ArrayList<>(), (Rectangle) null);
		ElementModel.getInstance().saveElement(cart);
		SceneDriver.element("pay", new BufferedImage(12, 7, BufferedImage.TYPE_INT_RGB));
		// Selects "pay", the current zone's only element.
		DialogDriver.onEdt(() -> ProjectModel.getInstance().next());
		Thread job = DialogDriver.inBackground(() -> MoveToZoneAction.getInstance().act(null));
		JDialog d = DialogDriver.waitFor("Move to zone");
		DialogDriver.onEdt(() -> {
			JOptionPane pane = DialogDriver.find(d.getContentPane(), JOptionPane.class).get(0);
			// The pane's input value is the zone object itself, not its name.
			pane.setInputValue(cart);
			pane.setValue(JOptionPane.OK_OPTION);
		});
		job.join(5000);
		// The element has left the current zone.
		assertTrue(ElementModel.getInstance().getCurrentZone().getElements().isEmpty());
		// "cart" is made current so that SaveZoneAction writes that zone.
		AppContext2.getInstance().setCurrentZone(cart);
		SaveZoneAction.getInstance().act(null);

		// The width of 12 is that of the 12x7 image, so a match shows the image was read back with
		// the element.
		AppContext2.getInstance().loadProject(null);
		assertEquals("[pay]", ElementModel.getInstance().getZone("cart").getElements().toString());
		assertEquals(12, ElementModel.getInstance().getZone("cart").getElements().get(0).getImage().getWidth()); // read from cart/
	}
}
