package talberen.tablemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.ImageItem;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ProjectModel;

import talberen.SceneDriver;

/** Switch zones in the object repository: its zone list offers every zone, and choosing one shows that zone's elements. */
class ElementComboBoxModelTest {
	@TempDir
	static Path home;

	@Test
	void listsTheZonesAndSwitchesToTheChosenOne() throws Exception {
		SceneDriver.project(home, "zones");
		ElementModel.getInstance().saveElement(new ImageItem(null, "cart", new ArrayList<>(), (Rectangle) null));
		ElementComboBoxModel combo = new ElementComboBoxModel(ElementModel.getInstance());
		// Saving the "cart" element leaves two entries in the zone list, with "cart" second, at
		// index 1.
		assertEquals(2, combo.getSize());
		assertEquals("cart", combo.getElementAt(1).getName());

		SceneDriver.element("pay", new java.awt.image.BufferedImage(5, 5, java.awt.image.BufferedImage.TYPE_INT_RGB));
		// Choosing a zone makes it the current zone and replaces the table rows: "cart" shows no
		// rows, while the zone at index 0 shows one.
		combo.setSelectedItem(combo.getElementAt(1));
		assertEquals("cart", ElementModel.getInstance().getCurrentZone().getName());
		assertEquals(0, ProjectModel.getInstance().getRowCount());
		combo.setSelectedItem(combo.getElementAt(0));
		assertEquals(1, ProjectModel.getInstance().getRowCount());
	}
}
