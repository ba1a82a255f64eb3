/*
 * Android skin panel that defines how the Android background is cut into column and row chunks and
 * loads overlay images for the Back, Menu and Home buttons. Painting goes through drawButton. A
 * Back or Menu request draws both of those buttons together and passes each image through
 * decorateFade. decorateFade picks an opacity from the times recorded by fadeIn and fadeOut and
 * queues repaint tasks while a transition is still running. At 90 or 270 degrees of rotation the
 * chunk lists swap axes, and the old columns are mirrored into rows.
 */
package talberen.app.skin.buttons;

import com.experitest.device.Device;
import com.experitest.image.ImageUtils;
import com.experitest.image.agent.DeviceButton;

import talberen.app.skin.ButtonState;
import talberen.app.skin.ChunkRange;
import talberen.app.skin.ReflectionBounds;
import talberen.app.skin.ReflectionFinder;
import talberen.app.skin.SkinPanel;
import talberen.app.skin.SkinType;
import talberen.app.uiutils.UiUtils;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class AndroidSkin extends SkinPanel {
	private static final long serialVersionUID = 6049915184953065135L;
	/**
	 * Shared by all instances, filled once by the static block, and keyed by button and then by
	 * state.
	 */
	private static final Map<DeviceButton, Map<ButtonState, BufferedImage>> buttonImages;

	/**
	 * Portrait columns in background pixels. The Menu, Home and Back columns meet the button row
	 * below to place each button's tile, and only (50,69) and (280,281) stretch.
	 */
	private List<ChunkRange> xChunks = Arrays.asList(new ChunkRange(0, 50,
			false), new ChunkRange(50, 69, true), new ChunkRange(69, 89, false,
			EnumSet.of(DeviceButton.Menu)), new ChunkRange(89, 127, false),
			new ChunkRange(127, 206, false, EnumSet.of(DeviceButton.Home)),
			new ChunkRange(206, 246, false), new ChunkRange(246, 264, false,
					EnumSet.of(DeviceButton.Back)), new ChunkRange(264, 280, false),
			new ChunkRange(280, 281, true), new ChunkRange(281, 333, false));

	/**
	 * Only (69,595) stretches vertically; the (613,637) row lists all three buttons.
	 */
	private List<ChunkRange> yChunks = Arrays.asList(new ChunkRange(0, 69,
			false), new ChunkRange(69, 595, true), new ChunkRange(595, 613,
			false), new ChunkRange(613, 637, false, EnumSet.of(DeviceButton.Home, DeviceButton.Back,
			DeviceButton.Menu)), new ChunkRange(637, 648, false));
	/**
	 * Times are in milliseconds. Starting at -1 makes the elapsed times huge, so before any hover
	 * the overlays show at the faint 0.2 opacity.
	 */
	private long startHoverTime = -1;
	private long endHoverTime = -1;
	private boolean hovering = false;
	
	static {
		buttonImages = new HashMap<DeviceButton, Map<ButtonState, BufferedImage>>();
		
		// Back and Menu get no Idle image, while Home gets all three states.
		Map<ButtonState, BufferedImage> backImages = new HashMap<ButtonState, BufferedImage>();
		buttonImages.put(DeviceButton.Back, backImages);
		backImages.put(ButtonState.Hover, ImageUtils.toBufferedImage(UiUtils.createImageIcon("/talberen/resources/skin_buttons/android_back_hover").getImage(), 3));
		backImages.put(ButtonState.Down, ImageUtils.toBufferedImage(UiUtils.createImageIcon("/talberen/resources/skin_buttons/android_back_down").getImage(), 3));

		Map<ButtonState, BufferedImage> menuImages = new HashMap<ButtonState, BufferedImage>();
		buttonImages.put(DeviceButton.Menu, menuImages);
		menuImages.put(ButtonState.Hover, ImageUtils.toBufferedImage(UiUtils.createImageIcon("/talberen/resources/skin_buttons/android_menu_hover").getImage(), 3));
		menuImages.put(ButtonState.Down, ImageUtils.toBufferedImage(UiUtils.createImageIcon("/talberen/resources/skin_buttons/android_menu_down").getImage(), 3));

		Map<ButtonState, BufferedImage> homeImages = new HashMap<ButtonState, BufferedImage>();
		buttonImages.put(DeviceButton.Home, homeImages);
		homeImages.put(ButtonState.Idle, ImageUtils.toBufferedImage(UiUtils.createImageIcon("/talberen/resources/skin_buttons/android_main_idle").getImage(), 3));
		homeImages.put(ButtonState.Hover, ImageUtils.toBufferedImage(UiUtils.createImageIcon("/talberen/resources/skin_buttons/android_main_hover").getImage(), 3));
		homeImages.put(ButtonState.Down, ImageUtils.toBufferedImage(UiUtils.createImageIcon("/talberen/resources/skin_buttons/android_main_down").getImage(), 3));
	}
	
	protected AndroidSkin(Device device) {
		super(device);
	}

	@Override
	protected Map<DeviceButton, Map<ButtonState, BufferedImage>> getButtonImagesMap() {
		return buttonImages;
	}

	@Override
	protected void drawButton(Graphics graphics, DeviceButton button, ButtonState buttonState) {
		boolean menuIdle, backIdle;

		switch (button) {		
		case Back:
		case Menu:
			Map<DeviceButton, ButtonState> buttonsState = getButtonsState();
			
			// Both buttons are checked whichever one was asked for: the hover starts when either
			// one leaves Idle and ends when both are Idle again.
			menuIdle = buttonsState.get(DeviceButton.Menu) == ButtonState.Idle;
			backIdle = buttonsState.get(DeviceButton.Back) == ButtonState.Idle;
			
			if (menuIdle && backIdle) {
				fadeOut();
			} else {
				fadeIn();
			}
			
			// The map holds no Idle image for Back or Menu, so an idle button is drawn with its
			// Hover image, which decorateFade then dims.
			if (backIdle) {
				buttonsState.put(DeviceButton.Back, ButtonState.Hover);
			}
			
			if (menuIdle) {
				buttonsState.put(DeviceButton.Menu, ButtonState.Hover);
			}
			
			Image backImage = getButtonImage(DeviceButton.Back, buttonsState.get(DeviceButton.Back));
			drawButton(graphics, DeviceButton.Back, decorateFade(backImage));

			Image menuImage = getButtonImage(DeviceButton.Menu, buttonsState.get(DeviceButton.Menu));
			drawButton(graphics, DeviceButton.Menu, decorateFade(menuImage));
			break;
		case Home:
			// Pressing Home sets hovering only so that fadeOut records now as the end time, which
			// restarts the hold before the overlays dim.
			if (buttonState == ButtonState.Down) {
				hovering  = true;
				
				fadeOut();
			}
		// There is no break above, so Home falls through to the default drawing.
		default:
			super.drawButton(graphics, button, buttonState);
			break;
		}
	}
	
	private void fadeOut() {
		// fadeOut and fadeIn record a time only when hovering actually changes, so repeated paints
		// don't restart the timers.
		if (hovering) {
			hovering = false;
			endHoverTime = System.currentTimeMillis();
		}
	}
	
	private void fadeIn() {
		if (!hovering) {
			hovering = true;
			startHoverTime = System.currentTimeMillis();
		}
	}

	// keeps the buttons visible for a while after hovering ends, then fades them out; fades them back in on hover
	private Image decorateFade(Image image) {
		if (image == null) {
			return null;
		}
		
		// Elapsed milliseconds since the last fade-in start and the last fade-out start.
		long fadeInTime = System.currentTimeMillis() - startHoverTime;
		long fadeOutTime = System.currentTimeMillis() - endHoverTime;
		final int HOLD_TIME = 1500;
		final double FADE_TIME = 300;
		final double REL_TRANSPARENCY = 0.2d;
		
		if (!hovering) {
			// For HOLD_TIME ms after hovering ends, the image stays at full strength and a repaint
			// is queued so the next frame checks again.
			if (fadeOutTime < HOLD_TIME) {
				SwingUtilities.invokeLater(new HoldRepaintTask(this));
				return image;
			} else {
				long deltaFade = fadeOutTime - HOLD_TIME;
				if (deltaFade < FADE_TIME) {
					SwingUtilities.invokeLater(new FadeOutRepaintTask(this));
					// Alpha falls from 1.2 toward 0.2 over FADE_TIME; 150 ms into the fade gives
					// 1.2 - 0.5 = 0.7.
					double alpha = 1 + REL_TRANSPARENCY - deltaFade / FADE_TIME;
					return ImageUtils.applyAlpha(image, alpha);
				} else {
					return ImageUtils.applyAlpha(image, REL_TRANSPARENCY);
				}
			}
		} else {
			// The fade-in is animated only if the last fade-out finished more than 1800 ms ago.
			// Alpha then rises from 0.2, so 150 ms in gives 0.7. Otherwise the image is drawn at
			// full strength.
			if (hovering && fadeInTime < FADE_TIME && fadeOutTime > FADE_TIME + HOLD_TIME) {
				SwingUtilities.invokeLater(new FadeInRepaintTask(this));
				double alpha = REL_TRANSPARENCY + fadeInTime / FADE_TIME; 
				return ImageUtils.applyAlpha(image, alpha);
			} else if (!hovering) {
				return ImageUtils.applyAlpha(image, REL_TRANSPARENCY);
			} else {
				return image;
			}
		}
	}
	
	@Override
	public ReflectionBounds getReflectionCoordinates() {
		// Scans a fresh copy of the background from its center on every call.
		return new ReflectionFinder(UiUtils.toBufferedImage(getSkinBackground())).getReflectionCoordinates();
	}

	@Override
	public String getSkinPath() {
		return SkinType.ANDROID_PORTRAIT_SKIN.getSkinPath();
	}

	@Override
	public List<ChunkRange> getXChunks() {
		// At 90 or 270 degrees, the portrait rows serve as columns unchanged.
		switch (rotation) {
		case _270:
		case _90:
			return yChunks;
		default:
			return xChunks;
		}		
	}

	@Override
	public List<ChunkRange> getYChunks() {
		switch (rotation) {
		case _270:
		case _90:
			// When rotated, the columns become rows mirrored about the last column end, and the
			// loop runs backwards so the new ranges ascend: with a total of 333, (281,333) becomes
			// (0,52) and comes first.
			int total = xChunks.get(xChunks.size() - 1).getTo();
			
			List<ChunkRange> flipped = new LinkedList<ChunkRange>();
			
			for (int i = xChunks.size() - 1; i >= 0; i--) {
				ChunkRange chunk = xChunks.get(i);
				flipped.add(new ChunkRange(total - chunk.getTo(), total - chunk.getFrom(), chunk.isResizable(), chunk.getButtons()));
			}
			
			return flipped;
		default:
			return yChunks;
		}
	}
}
