/*
 * Skin panel for an Android phone in portrait, with one drawable button, Home. Its images come
 * from a class-wide map filled once when the class loads. Fixed pixel chunk ranges along each axis
 * mark which strips of the skin stretch and where Home sits. For 90 and 270 degree rotation,
 * getXChunks and getYChunks swap the axes and mirror the old X ranges, so the layout follows a
 * device turned on its side.
 */
package talberen.app.skin.buttons;

import com.experitest.device.Device;
import com.experitest.image.ImageUtils;
import com.experitest.image.agent.DeviceButton;

import talberen.app.skin.ChunkRange;
import talberen.app.skin.ButtonState;
import talberen.app.skin.ReflectionBounds;
import talberen.app.skin.ReflectionFinder;
import talberen.app.skin.SkinPanel;
import talberen.app.skin.SkinType;
import talberen.app.uiutils.UiUtils;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AndroidPortraitButtonsSkin extends SkinPanel {

	private static final long serialVersionUID = 6049915184953065135L;
	/**
	 * Filled by the static block and shared by every instance. Only Home has an entry.
	 */
	private static final Map<DeviceButton, Map<ButtonState, BufferedImage>> buttonImages = new HashMap<DeviceButton, Map<ButtonState, BufferedImage>>();

	/**
	 * Contiguous ranges covering 0 to 333, each starting where the previous one ends. Only 50-69
	 * and 280-281 are resizable, and Home sits in 127-206.
	 */
	private List<ChunkRange> xChunks = Arrays.asList(new ChunkRange(0, 50,
			false), new ChunkRange(50, 69, true), new ChunkRange(69, 89, false),
			new ChunkRange(89, 127, false), new ChunkRange(127, 206, false,
					EnumSet.of(DeviceButton.Home)), new ChunkRange(206, 246, false),
			new ChunkRange(246, 264, false), new ChunkRange(264, 280, false),
			new ChunkRange(280, 281, true), new ChunkRange(281, 333, false));
	/**
	 * Covers 0 to 648. Only 69-595 is resizable, and Home sits in 613-637.
	 */
	private List<ChunkRange> yChunks = Arrays.asList(new ChunkRange(0, 69,
			false), new ChunkRange(69,595,true), new ChunkRange(595, 613,
			false), new ChunkRange(613, 637, false, EnumSet.of(DeviceButton.Home)),
			new ChunkRange(637, 648, false));

	static {
		// android
		Map<ButtonState, BufferedImage> map = new HashMap<ButtonState, BufferedImage>();
		buttonImages.put(DeviceButton.Home, map);
		// Idle, Hover and Down images are loaded from bundled resources for the Home button.
		map.put(ButtonState.Idle, ImageUtils.toBufferedImage(UiUtils.createImageIcon(
				"/talberen/resources/skin_buttons/android_main_idle")
				.getImage(), 3));
		map.put(ButtonState.Hover, ImageUtils.toBufferedImage(UiUtils.createImageIcon(
				"/talberen/resources/skin_buttons/android_main_hover")
				.getImage(), 3));
		map.put(ButtonState.Down, ImageUtils.toBufferedImage(UiUtils.createImageIcon(
				"/talberen/resources/skin_buttons/android_main_down")
				.getImage(), 3));
	}

	protected AndroidPortraitButtonsSkin(Device device) {
		super(device);
	}


	@Override
	protected Map<DeviceButton, Map<ButtonState, BufferedImage>> getButtonImagesMap() {
		return buttonImages;
	}

	/**Draws the button, recording when the Home button is pressed down.
	 */
	@Override
	protected void drawButton(Graphics g, DeviceButton button, ButtonState state) {
		// When Home is drawn in the Down state, hovering is set and fadeOut then clears it right
		// away while stamping endHoverTime. Every other button and state is drawn unchanged by the
		// superclass.
		switch (button) {
		case Home:
			if(state == ButtonState.Down){
				hovering = true;
				fadeOut();
			}
			break;
		default:
			break;
		}
		super.drawButton(g, button, state);
	}

	private long startHoverTime = -1;
	private long endHoverTime = -1;
	private boolean hovering = false;


	/**
	 * Acts only while hovering is set, so endHoverTime is recorded once per hover; later calls
	 * leave it alone.
	 */
	private void fadeOut(){
		if(hovering){
			hovering = false;
			endHoverTime = System.currentTimeMillis();
		}
	}
	
	@Override
	public ReflectionBounds getReflectionCoordinates() {
		// The reflection bounds are recomputed from the skin background image on every call.
		BufferedImage phone = UiUtils.toBufferedImage(getSkinBackground());
		ReflectionFinder reflectionFinder = new ReflectionFinder(phone);
		return reflectionFinder.getReflectionCoordinates();
	}

	@Override
	public String getSkinPath() {
		return SkinType.ANDROID_PORTRAIT_SKIN.getSkinPath();
	}

	@Override
	public List<ChunkRange> getXChunks() {
		// When the device is turned on its side, the portrait vertical ranges lay out the
		// horizontal axis.
		switch (rotation){
		case _270:
		case _90:
			return yChunks;
		case _0:
		case _180:
			return xChunks;
		}
		return xChunks;
	}

	@Override
	public List<ChunkRange> getYChunks() {
		switch (rotation){
		case _270:
		case _90:
		{
			// Mirrors the X ranges against the last end, xLast = 333. Walking backwards keeps the
			// result ascending: 281-333 becomes 0-52, 280-281 becomes 52-53, Home 127-206 stays
			// 127-206, and 0-50 becomes 283-333.
			int xLast = xChunks.get(xChunks.size() - 1).getTo();
			List<ChunkRange> list = new LinkedList<ChunkRange>();
			for (int i = xChunks.size() - 1; i >= 0; i--) {
				ChunkRange xChunk = xChunks.get(i);
				list.add(new ChunkRange(xLast - xChunk.getTo(), xLast- xChunk.getFrom(), xChunk.isResizable(),xChunk.getButtons()));
			}				
			return list;
		}
		case _0:
		case _180:
			return yChunks;
		}
		return yChunks;
	}
}
