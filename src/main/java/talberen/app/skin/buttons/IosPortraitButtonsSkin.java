/*
 * Skin panel for an iOS phone in portrait, with one drawable button, Home. Its three state images
 * sit in a class-wide map loaded when the class loads. Pixel chunk ranges on each axis mark the
 * stretchable strips and the Home area. On 90 and 270 degree rotation the axes swap and the X
 * ranges are mirrored to form the new Y ranges.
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

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IosPortraitButtonsSkin extends SkinPanel {
		
		private static final long serialVersionUID = 6049915184953065135L;
		/**
		 * Filled by the static block with Home images only, and shared by every instance of this
		 * class.
		 */
		private static final Map<DeviceButton,Map<ButtonState, BufferedImage>> buttonImages = new HashMap<DeviceButton,Map<ButtonState, BufferedImage>>();
        
        /**
         * Contiguous ranges covering 0 to 311. Only the single-pixel strips 90-91 and 221-222 are
         * resizable, and Home sits in 132-176.
         */
        private List<ChunkRange> xChunks = Arrays.asList(
                		new ChunkRange(0, 90, false),
                		new ChunkRange(90, 91, true),
                		new ChunkRange(91, 132, false),
                		new ChunkRange(132, 176, false,EnumSet.of(DeviceButton.Home)),
						new ChunkRange(176, 221, false),
						new ChunkRange(221,222,true),
						new ChunkRange(222,311,false));
        
        /**
         * Covers 0 to 647. Only 203-204 is resizable, and Home sits in 592-636.
         */
        private List<ChunkRange> yChunks = Arrays.asList(
                		new ChunkRange(0, 203, false),
                		new ChunkRange(203,204,true),
                		new ChunkRange(204, 592,false),
                		new ChunkRange(592, 636,false,EnumSet.of(DeviceButton.Home)),
                		new ChunkRange(636,647,false));

         
         
         static {
             Map<ButtonState, BufferedImage> map = new HashMap<ButtonState, BufferedImage>();
             buttonImages.put(DeviceButton.Home, map);
             // Idle, Hover and Down images for Home are loaded from bundled resources.
             map.put(ButtonState.Idle, ImageUtils.toBufferedImage(UiUtils.createImageIcon("/talberen/resources/skin_buttons/ios_main_idle").getImage(),3));
             map.put(ButtonState.Hover, ImageUtils.toBufferedImage(UiUtils.createImageIcon("/talberen/resources/skin_buttons/ios_main_hover").getImage(),3));
             map.put(ButtonState.Down, ImageUtils.toBufferedImage(UiUtils.createImageIcon("/talberen/resources/skin_buttons/ios_main_down").getImage(),3));
         }

   
        protected IosPortraitButtonsSkin(Device device) {
        	super(device);
        }

        @Override
        public ReflectionBounds  getReflectionCoordinates() {
                 // The bounds are derived afresh from the skin background on every call.
                 BufferedImage phone = UiUtils.toBufferedImage(getSkinBackground());
                 ReflectionFinder reflectionFinder = new ReflectionFinder(phone);
                 return  reflectionFinder .getReflectionCoordinates();
        }

        @Override
        public String getSkinPath() {
                return SkinType.IOS_PORTRAIT_SKIN.getSkinPath();
        }

		@Override
		public List<ChunkRange> getXChunks() {
			// At 90 or 270 degrees the portrait vertical ranges become the horizontal ones.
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
				// Reverses and mirrors the X ranges against xLast = 311: 222-311 becomes 0-89,
				// 221-222 becomes 89-90, Home 132-176 becomes 135-179, and 0-90 becomes 221-311.
				// Resizable flags and buttons carry over.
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

		@Override
		protected Map<DeviceButton, Map<ButtonState, BufferedImage>> getButtonImagesMap() {
			return buttonImages;
		}
}
