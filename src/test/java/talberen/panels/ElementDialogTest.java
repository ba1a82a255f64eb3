package talberen.panels;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.ElementData;
import com.experitest.image.ElementWriter;
import com.experitest.image.ImageElement;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ProjectModel;
import com.experitest.utils.Messages;

import talberen.DialogDriver;
import talberen.SceneDriver;
import talberen.actions.EditObjectAction;
import talberen.actions.ExtractElementAction;

/** Edit an element (Edit Element... and its dialog, made and shown on the event thread): size tolerance of the image scan, browsing and deleting its images, relearning one, Ok on the element browsed to, Cancel. */
class ElementDialogTest {
	@TempDir
	static Path home;

	/** An element "buy" of two images (8 and 9 pixels wide), selected in the repository, opened with Edit Element... */
	private static ElementDialog openEditor(String project) throws Exception {
		SceneDriver.project(home, project);
		ElementWriter e = (ElementWriter) SceneDriver.element("buy", new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB));
		ElementData second = new ElementData();
		second.setImage(new BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB));
		e.addElementData(second);
		e.setImageIndex(0);
		ElementModel.getInstance().saveElement((ImageElement) e);
		DialogDriver.onEdt(() -> ProjectModel.getInstance().next());
		return reopened();
	}

	private static AbstractButton button(JDialog d, String tooltipKey) {
		for (AbstractButton b : DialogDriver.find(d.getContentPane(), AbstractButton.class)) {
			if (Messages.getString(tooltipKey).equals(b.getToolTipText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + tooltipKey);
	}

	private static javax.swing.JTextField nameField(JDialog d) {
		return DialogDriver.find(d.getContentPane(), javax.swing.JTextField.class).stream().filter(f -> "buy".equals(f.getText())).findFirst().get();
	}

	/** Edit Element... on the element selected in the repository. */
	private static ElementDialog reopened() throws Exception {
		DialogDriver.onEdt(() -> EditObjectAction.getInstance().act(null));
		return (ElementDialog) DialogDriver.waitFor("Edit element");
	}

	private static ImageElement reloaded() {
		AppContext2.getInstance().loadProject(null);
		return ElementModel.getInstance().getCurrentZone().getElements().get(0);
	}

	@Test
	void setsTheSizeToleranceAndKeepsTheImages() throws Exception {
		ElementDialog d = openEditor("size");
		DialogDriver.onEdt(() -> d.scanAlgoCombo.setSelectedItem("Size"));
		SwingUtilities.invokeLater(() -> d.editSizeScanButton.doClick());
		JDialog tolerance = DialogDriver.waitFor("Size tolerance");
		DialogDriver.onEdt(() -> DialogDriver.find(tolerance.getContentPane(), JFormattedTextField.class).get(0).setValue(120));
		SceneDriver.press(tolerance, "OK");
		SceneDriver.press(d, "Ok");
		DialogDriver.waitUntil(() -> !d.isShowing(), "editor still open");
		Thread.sleep(300);

		ImageElement e = reloaded();
		assertEquals(2, e.getImageCount());
		assertEquals("Size", e.getHolder().getAlgorithm().getName());
		assertEquals(120, e.getHolder().getMax());
	}

	/** Delete image: Cancel leaves the element's files as they were; Ok leaves only the images the element still lists. */
	@Test
	void browsesAndDeletesImages() throws Exception {
		ElementDialog d = openEditor("browse");
		java.io.File dir = ElementModel.getInstance().getCurrentZone().getDirectory();
		java.util.function.Supplier<java.util.Map<String, Integer>> files = () -> {
			java.util.Map<String, Integer> bytes = new java.util.TreeMap<>();
			for (java.io.File f : dir.listFiles()) {
				bytes.put(f.getName(), java.util.Arrays.hashCode(assertDoesNotThrow(() -> java.nio.file.Files.readAllBytes(f.toPath()))));
			}
			return bytes;
		};
		java.util.Map<String, Integer> before = files.get();
		for (String close : new String[] { "Cancel", "Ok" }) {
			ElementDialog editor = close.equals("Ok") ? reopened() : d;
			DialogDriver.onEdt(() -> button(editor, "elementDialog.NextImageButton.tooltip").doClick());
			assertEquals(9, editor.getCloneElement().getHolder().getImage().getWidth());
			SwingUtilities.invokeLater(() -> button(editor, "elementDialog.DeleteImageButton.tooltip").doClick());
			DialogDriver.answer(Messages.getString("elementDialog.DeleteImageDialog.title"), JOptionPane.OK_OPTION);
			DialogDriver.waitUntil(() -> editor.getCloneElement().getImageCount() == 1, "image not deleted");
			SceneDriver.press(editor, close);
			DialogDriver.waitUntil(() -> !editor.isShowing(), "editor still open");
			Thread.sleep(300);
			if (close.equals("Cancel")) {
				assertEquals(before, files.get());
			}
		}
		ImageElement e = reloaded();
		assertEquals(1, e.getImageCount());
		assertEquals(8, e.getImage().getWidth());
		assertEquals("[buy.element, buy_0.png, buy_0.properties, zone.properties]", files.get().keySet().toString());
	}

	/** The name, and the Text tab's text, can be read in the editor as it opens. */
	@Test
	void theNameAndTextFieldsShowTheirText() throws Exception {
		ElementDialog d = openEditor("fields");
		DialogDriver.onEdt(() -> {
			d.textTextField.setText("BUY NOW");
			DialogDriver.find(d.getContentPane(), javax.swing.JTabbedPane.class).get(0).setSelectedIndex(3);
		});
		java.util.List<String> unreadable = new java.util.ArrayList<>();
		try {
			DialogDriver.waitUntil(() -> {
				unreadable.clear();
				assertDoesNotThrow(() -> DialogDriver.onEdt(() -> {
					for (javax.swing.JTextField f : new javax.swing.JTextField[] { nameField(d), d.textTextField }) {
						java.awt.Rectangle at = SwingUtilities.convertRectangle(f.getParent(), f.getBounds(), d.getContentPane());
						if (at.width < f.getPreferredSize().width || at.x + at.width > d.getContentPane().getWidth()) {
							unreadable.add(f.getText() + " at " + at);
						}
					}
				}));
				return unreadable.isEmpty();
			}, "the name or the text field cannot be read");
		} finally {
			SceneDriver.press(d, "Cancel");
			DialogDriver.waitUntil(() -> !d.isShowing(), "editor still open");
		}
	}

	@Test
	void editElementShowsItsDialogOnTheEventThread() throws Exception {
		try (DialogDriver.OffEventThread off = new DialogDriver.OffEventThread()) {
			ElementDialog d = openEditor("edt");
			try {
				assertEquals("[]", off.seen(w -> w instanceof ElementDialog).toString());
			} finally {
				SceneDriver.press(d, "Cancel");
				DialogDriver.waitUntil(() -> !d.isShowing(), "editor still open");
			}
		}
	}

	@Test
	void okSavesTheElementBrowsedTo() throws Exception {
		SceneDriver.project(home, "browseobjects");
		for (int w = 8; w <= 10; w++) {
			SceneDriver.element("e" + w, new BufferedImage(w, w, BufferedImage.TYPE_INT_RGB));
		}
		DialogDriver.onEdt(() -> ProjectModel.getInstance().next());
		DialogDriver.onEdt(() -> ProjectModel.getInstance().next());
		ElementDialog d = reopened();
		DialogDriver.onEdt(() -> button(d, "selectPrevious.Object.Action.text").doClick());
		DialogDriver.waitUntil(() -> "e8".equals(d.getCloneElement().getName()), "previous element not shown");
		DialogDriver.onEdt(() -> d.textTextField.setText("pay"));
		SceneDriver.press(d, "Ok");
		DialogDriver.waitUntil(() -> !d.isShowing(), "editor still open");
		Thread.sleep(300);

		AppContext2.getInstance().loadProject(null);
		java.util.List<ImageElement> elements = ElementModel.getInstance().getCurrentZone().getElements();
		assertEquals("[e8, e9, e10]", elements.stream().map(ImageElement::getName).collect(java.util.stream.Collectors.toList()).toString());
		assertEquals("pay", elements.get(0).getText());
		assertEquals(9, elements.get(1).getImage().getWidth());
	}

	@Test
	void browsingAsksToSaveAChangeAndCancelLeavesTheElementAsItWas() throws Exception {
		SceneDriver.project(home, "cancel");
		SceneDriver.element("e8", new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB));
		SceneDriver.element("e9", new BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB));
		DialogDriver.onEdt(() -> ProjectModel.getInstance().next());
		ElementDialog d = reopened();
		DialogDriver.onEdt(() -> DialogDriver.find(d.getContentPane(), AbstractButton.class).stream()
				.filter(b -> Messages.getString("elementDialog.EnableText.Checkbox.text").equals(b.getText())).findFirst().get().doClick());
		DialogDriver.onEdt(() -> d.textTextField.setText("pay"));
		SwingUtilities.invokeLater(() -> button(d, "selectNext.Object.Action.text").doClick());
		DialogDriver.answer("Confirm Navigation", JOptionPane.CANCEL_OPTION);
		SceneDriver.press(d, "Cancel");
		DialogDriver.waitUntil(() -> !d.isShowing(), "editor still open");
		ImageElement e = ProjectModel.getInstance().getCurrentObj();
		assertEquals("e8", e.getName());
		assertEquals(false, e.isTextEnabled());
		assertEquals("", e.getText());
		assertEquals("", reloaded().getText());
	}

	@Test
	void theCloseBoxCancelsAsCancelDoes() throws Exception {
		ElementDialog d = openEditor("closebox");
		DialogDriver.onEdt(() -> d.textTextField.setText("BC-CLOSE"));
		DialogDriver.onEdt(() -> d.dispatchEvent(new java.awt.event.WindowEvent(d, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		DialogDriver.waitUntil(() -> !d.isShowing(), "editor still open");
		Thread.sleep(300);
		assertEquals("", reloaded().getText());
		assertEquals(true, d.isCancel());
	}

	/** Renaming: Cancel after typing a new name keeps the old files; Ok leaves only the new name's files. */
	@Test
	void renameMovesTheFilesOnOkOnly() throws Exception {
		ElementDialog d = openEditor("rename");
		java.io.File dir = ElementModel.getInstance().getCurrentZone().getDirectory();
		java.util.function.Supplier<String> files = () -> new java.util.TreeSet<>(java.util.Arrays.asList(dir.list((f, n) -> !n.startsWith("zone")))).toString();
		String before = files.get();
		DialogDriver.onEdt(() -> nameField(d).setText("buy2"));
		SceneDriver.press(d, "Cancel");
		DialogDriver.waitUntil(() -> !d.isShowing(), "editor still open");
		Thread.sleep(300);
		assertEquals(before, files.get());

		ElementDialog again = reopened();
		DialogDriver.onEdt(() -> nameField(again).setText("buy2"));
		SceneDriver.press(again, "Ok");
		DialogDriver.waitUntil(() -> !again.isShowing(), "editor still open");
		Thread.sleep(300);
		assertEquals(before.replace("buy", "buy2"), files.get());
		assertEquals("buy2", reloaded().getName());
	}

	@Test
	void recropsTheImageFromItsScene() throws Exception {
		SceneDriver.project(home, "recrop");
		BufferedImage screen = SceneDriver.screen();
		ElementData data = new ElementData(); // cut a little too wide around the red box, as a first selection may be
		data.setImage(SceneDriver.screen().getSubimage(30, 50, 120, 80));
		data.setSceneName(SceneDriver.scene(screen).getFile().getName());
		data.setX(30);
		data.setY(50);
		ElementWriter e = new ElementWriter(data);
		e.setName("box", true, false);
		ElementModel.getInstance().addElement(e);
		DialogDriver.onEdt(() -> ProjectModel.getInstance().next());
		ElementDialog d = reopened();
		SwingUtilities.invokeLater(() -> {
			for (AbstractButton b : DialogDriver.find(d.getContentPane(), AbstractButton.class)) {
				if (Messages.getString("edit.Action.text").equals(b.getText())) {
					b.doClick();
				}
			}
		});
		ImageEditDialog crop = (ImageEditDialog) DialogDriver.waitFor(Messages.getString("elementDialog.EditSelectionDialog.title"));
		DialogDriver.onEdt(() -> {
			talberen.SelectionTool box = crop.canvasPanel.getSelectionBox();
			box.setStartPoint(new java.awt.Point(0, 0));
			java.awt.Point o = box.getStartPoint();
			box.setStartPoint(new java.awt.Point(39 - o.x, 59 - o.y));
			box.setEndPoint(new java.awt.Point(140 - o.x, 120 - o.y));
		});
		SceneDriver.press(crop, "OK");
		DialogDriver.waitUntil(() -> !crop.isShowing(), "crop dialog still open");
		DialogDriver.waitUntil(() -> d.contentChanged, "the editor did not take the crop"); // on the event thread, once the crop dialog has closed
		BufferedImage cropped = d.getCloneElement().getHolder().getImage();
		assertEquals(100, cropped.getWidth());
		assertEquals(60, cropped.getHeight());
		assertEquals(0xFF0000, cropped.getRGB(0, 0) & 0xFFFFFF);
		SceneDriver.press(d, "Cancel");
		DialogDriver.waitUntil(() -> !d.isShowing(), "editor still open");
	}

	@Test
	void relearnsTheImageFromThePhone() throws Exception {
		ElementDialog d = openEditor("relearn");
		talberen.DeviceDriver.addAndSelect(home, "relearnphone");
		BufferedImage phone = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = phone.createGraphics();
		g.setColor(java.awt.Color.BLUE);
		g.fillRect(0, 0, 40, 40);
		g.dispose();
		javax.imageio.ImageIO.write(phone, "png", new java.io.File(System.getProperty("talberen.sim.screen")));
		SwingUtilities.invokeLater(() -> button(d, "elementDialog.RelearnImageButton.tooltip").doClick());
		SceneDriver.press(DialogDriver.waitFor("Switch window"), "OK");
		ImageEditDialog relearn = (ImageEditDialog) DialogDriver.waitFor(Messages.getString("imageEdit.Dialog.title"));
		DialogDriver.onEdt(() -> {
			talberen.SelectionTool box = relearn.canvasPanel.getSelectionBox();
			box.setStartPoint(new java.awt.Point(0, 0));
			java.awt.Point o = box.getStartPoint();
			box.setStartPoint(new java.awt.Point(-o.x, -o.y));
			box.setEndPoint(new java.awt.Point(7 - o.x, 7 - o.y));
		});
		SceneDriver.press(relearn, "OK");
		// on the event thread, once the relearn dialog has closed: the image, then the device name
		DialogDriver.waitUntil(() -> "relearnphone".equals(d.getCloneElement().getHolder().getDeviceName()), "the editor did not take the relearnt image");
		BufferedImage learnt = d.getCloneElement().getHolder().getImage();
		assertEquals(0x0000FF, learnt.getRGB(0, 0) & 0xFFFFFF);
		SceneDriver.press(d, "Cancel");
		DialogDriver.waitUntil(() -> !d.isShowing(), "editor still open");
		ImageElement e = ProjectModel.getInstance().getCurrentObj(); // Cancel: only the dialog's copy took the relearn
		assertEquals(0, e.getImage().getRGB(0, 0) & 0xFFFFFF);
		assertEquals(null, e.getHolder().getDeviceName());
	}

	/** Extract element on a scene's button, then the Text tab's refresh: the text field gets the text Tesseract reads under the element. */
	@Test
	void theTextTabReadsTheTextUnderTheElementInItsScene() throws Exception {
		SceneDriver.project(home, "text");
		BufferedImage screen = SceneDriver.screen(); // a red box at 40,60 of 100x60
		Graphics2D g = screen.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 22));
		g.setColor(Color.WHITE);
		g.drawString("Login", 60, 98);
		g.dispose();
		SceneDriver.scene(screen);
		SceneDriver.select(38, 58, 141, 121);
		Thread job = DialogDriver.inBackground(() -> ExtractElementAction.getInstance().act(null));
		SceneDriver.press(DialogDriver.waitFor("Add Image to Object"), "OK");
		ElementDialog d = (ElementDialog) DialogDriver.waitFor("New Element");
		DialogDriver.onEdt(() -> {
			DialogDriver.find(d.getContentPane(), javax.swing.JCheckBox.class).stream()
					.filter(b -> Messages.getString("elementDialog.EnableText.Checkbox.text").equals(b.getText())).findFirst().get().doClick();
			d.textRefreshButton.doClick();
		});
		String[] text = new String[1];
		try {
			DialogDriver.waitUntil(() -> {
				assertDoesNotThrow(() -> DialogDriver.onEdt(() -> text[0] = d.textTextField.getText()));
				return "Login".equals(text[0]);
			}, "the text field was not filled with the text under the element");
		} finally {
			SceneDriver.press(d, "Cancel");
			job.join(5000);
		}
	}
}
