package talberen.app.skin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceInfo;
import com.experitest.device.DevicePlatform;
import com.experitest.image.agent.DeviceAction;
import com.experitest.image.agent.DeviceButton;
import com.experitest.utils.Messages;

import talberen.DialogDriver;
import talberen.ManualDriver;
import talberen.app.devicepanel.DevicePanel;
import talberen.app.devicetabs2.ActionTile;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.app.skin.buttons.AndroidSkin;
import talberen.app.uiutils.UiUtils;

/**
 * An added phone's tab in the manual workspace shows the phone in its skin, with the skin's Home and Back buttons;
 * turned to landscape it shows the phone's landscape screen as the phone gives it, inside the skin's screen area; the
 * phone's picture covers the skin's screen area, and the zoom tiles resize both at once; 1:1 shows the screen at its own
 * size, and each zoom out after it shows it smaller. A skin still connecting takes the progress bar's size once and then
 * stops painting.
 */
class SkinPanelTest {
	@TempDir
	static Path home;

	@AfterAll
	static void close() throws Exception {
		ManualDriver.close();
	}

	@Test
	void addedPhoneShowsItsScreenAndButtons() throws Exception {
		ManualDriver.openDevice(home);
		SkinPanel skin = DeviceTabsPanel.getInstance().getActiveTab().getContainer().getSkin();
		DialogDriver.waitUntil(() -> skin.status == DisplayStatus.Displaying && skin.getDisplay().getWidth() > 0
				&& skin.getDisplay().getParent() == skin, "the tab shows no screen: " + skin.status + " " + skin.getDisplay().getBounds());
		assertNotNull(skin.getButtonLocation(DeviceButton.Home));
		assertNotNull(skin.getButtonLocation(DeviceButton.Back));
	}

	@Test
	void landscapeTileShowsTheTurnedScreenInsideTheScreenArea() throws Exception {
		ManualDriver.openDevice(home);
		BufferedImage marked = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
		marked.getGraphics().fillRect(0, 0, 36, 16); // the phone's top is white
		ImageIO.write(marked, "png", home.resolve("manual.png").toFile());
		SkinPanel skin = DeviceTabsPanel.getInstance().getActiveTab().getContainer().getSkin();
		ManualDriver.pressTile(DeviceAction.Landscape);
		ManualDriver.waitForLog("orientation landscape");
		DialogDriver.waitUntil(() -> skin.getDisplay().getWidth() > skin.getDisplay().getHeight()
				&& screenArea(skin).contains(skin.getDisplay().getBounds()), "not landscape inside the screen area: " + skin.getDisplay().getBounds());
		BufferedImage phone = ManualDriver.phone().getScreen();
		DialogDriver.onEdt(() -> {
			BufferedImage shown = new BufferedImage(skin.getDisplay().getWidth(), skin.getDisplay().getHeight(), BufferedImage.TYPE_INT_RGB);
			skin.getDisplay().paint(shown.getGraphics());
			for (double x : new double[] { 0.1, 0.9 }) {
				assertEquals(phone.getRGB((int) (x * phone.getWidth()), phone.getHeight() / 2),
						shown.getRGB((int) (x * shown.getWidth()), shown.getHeight() / 2), "the screen is turned at " + x);
			}
		});
		ManualDriver.pressTile(DeviceAction.Landscape); // the tile turns the phone back
		ManualDriver.waitForLog("orientation portrait");
		DialogDriver.waitUntil(() -> skin.getDisplay().getWidth() < skin.getDisplay().getHeight(), "not portrait: " + skin.getDisplay().getBounds());
	}

	@Test
	void zoomTilesResizeThePhoneAndItsSkinAtOnce() throws Exception {
		DevicePanel tab = openPortraitPhone();
		SkinPanel skin = tab.getSkin();
		// the new picture is taken on the screen manager's thread before the skin is built around it (the earlier skin then
		// still covers the earlier picture's place): read on the event thread, the display is laid out for the new picture
		DialogDriver.waitUntil(() -> DialogDriver.readOnEdt(() -> skin.getDisplay().getImageView().getImage().getWidth() == 480
				&& showsItsPicture(skin) && covers(skin)), () -> "the screen does not cover the screen area: "
						+ skin.getDisplay().getImageView().getImage().getWidth() + " wide picture at " + skin.getDisplay().getBounds() + " in " + screenArea(skin));
		int height = skin.getHeight();
		DialogDriver.onEdt(() -> click(tab, "device.function.zoom_in"));
		DialogDriver.waitUntil(() -> DialogDriver.readOnEdt(() -> skin.getHeight() > height && covers(skin)), "zoom in does not grow the phone and its skin together");
		int zoomed = skin.getHeight();
		DialogDriver.onEdt(() -> click(tab, "device.function.zoom_out"));
		DialogDriver.waitUntil(() -> DialogDriver.readOnEdt(() -> skin.getHeight() < zoomed && covers(skin)), "zoom out does not shrink the phone and its skin together");
	}

	@Test
	void eachZoomOutAfterOneToOneShrinksThePhone() throws Exception {
		DevicePanel tab = openPortraitPhone();
		SkinPanel skin = tab.getSkin();
		DialogDriver.waitUntil(() -> skin.getDisplay().getImageView().getImage().getWidth() == 480, "no 480x800 screen");
		Dimension window = ManualDriver.window().getSize();
		DialogDriver.onEdt(() -> {
			ManualDriver.window().setSize(1600, 1000); // a view where 1:1 is well above fit
			ManualDriver.window().validate();
			click(tab, "device.function.fit_to_screen");
			click(tab, "device.function.original_resolution");
			assertEquals(new Dimension(480, 800), skin.getDisplay().getSize());
			for (int press = 1; press <= 3; press++) {
				Dimension before = skin.getDisplay().getSize();
				click(tab, "device.function.zoom_out");
				assertTrue(skin.getDisplay().getHeight() < before.height, "zoom out press " + press + " after 1:1 left the phone at " + before);
			}
			ManualDriver.window().setSize(window);
			ManualDriver.window().validate();
			click(tab, "device.function.fit_to_screen");
		});
	}

	@Test
	void connectingSkinSettles() throws Exception {
		AtomicInteger paints = new AtomicInteger();
		AtomicReference<SkinPanel> shown = new AtomicReference<>();
		JFrame frame = new JFrame();
		DialogDriver.onEdt(() -> {
			shown.set(new AndroidSkin(new AndroidDevice(new DeviceInfo("Connecting", "SKIN-1", DevicePlatform.ANDROID), null)) {
				@Override
				protected void paintComponent(Graphics g) {
					paints.incrementAndGet();
					super.paintComponent(g);
				}
			});
			frame.add(shown.get());
			frame.pack();
			frame.setVisible(true);
		});
		SkinPanel skin = shown.get();
		DialogDriver.waitUntil(() -> skin.getPreferredSize().equals(new Dimension(350, 50)), "the connecting skin does not take the progress bar's size");
		int seen;
		long end = System.currentTimeMillis() + 5000;
		do { // each paint that queued a resize was followed by the next paint
			seen = paints.get();
			Thread.sleep(500);
		} while (paints.get() != seen && System.currentTimeMillis() < end);
		assertEquals(seen, paints.get(), "the connecting skin keeps painting");
		DialogDriver.onEdt(frame::dispose);
	}

	/** The tab of a phone opened in the workspace, its screen a 480x800 picture. */
	private static DevicePanel openPortraitPhone() throws Exception {
		ManualDriver.openDevice(home);
		ImageIO.write(new BufferedImage(480, 800, BufferedImage.TYPE_INT_RGB), "png", home.resolve("manual.png").toFile());
		return DeviceTabsPanel.getInstance().getActiveTab().getContainer();
	}

	private static void click(DevicePanel tab, String tipKey) {
		ActionTile tile = DialogDriver.find(tab, ActionTile.class).stream().filter(t -> Messages.getString(tipKey).equals(t.getToolTipText())).findFirst().get();
		tile.dispatchEvent(new MouseEvent(tile, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	/** The display has the shape of the picture it shows (it is laid out for that picture), to a pixel of rounding. */
	private static boolean showsItsPicture(SkinPanel skin) {
		BufferedImage picture = skin.getDisplay().getImageView().getImage();
		Rectangle shown = skin.getDisplay().getBounds();
		return Math.abs(shown.height - shown.width * (double) picture.getHeight() / picture.getWidth()) <= 2;
	}

	/** The phone's picture fills the skin's screen area, to a pixel of rounding. */
	private static boolean covers(SkinPanel skin) {
		Rectangle area = screenArea(skin), shown = skin.getDisplay().getBounds();
		return area.contains(shown) && area.width - shown.width <= 2 && area.height - shown.height <= 2;
	}

	/** The skin's screen area, as the skin finds it in its background. */
	private static Rectangle screenArea(SkinPanel skin) {
		ReflectionBounds b = new ReflectionFinder(UiUtils.toBufferedImage(skin.skinBackground)).getReflectionCoordinates();
		Point tl = b.getTopLeft();
		return new Rectangle(tl.x, tl.y, b.getTopRight().x - tl.x + 1, b.getBottomLeft().y - tl.y + 1);
	}
}
