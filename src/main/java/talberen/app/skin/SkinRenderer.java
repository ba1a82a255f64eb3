/*
 * Stretches a skin background to a requested size and records where each device button ends up.
 * The constructor has to run three steps in order. buildTiles splits the background into a grid of
 * FloatingQuads from the panel's column and row chunks, cropTileImages cuts out each tile's
 * pixels, and drawSkin paints them into the composed image, growing only the resizable tiles.
 * getIcon then wraps that image, and getButtonLocation returns the rectangles recorded while
 * drawing.
 */
package talberen.app.skin;

import com.experitest.image.agent.DeviceButton;

import talberen.app.uiutils.UiUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class SkinRenderer {

	private BufferedImage background;
	private BufferedImage composed;
	private int width, height;
	private List<ChunkRange> xChunks;
	private List<ChunkRange> yChunks;
	/**
	 * Indexed [column][row], although buildTiles fills it row by row.
	 */
	private FloatingQuad[][] tiles;
	/**
	 * Filled only inside drawSkin, so it is complete once the constructor returns.
	 */
	private Map<DeviceButton, Rectangle> buttonRectangles;
	private BufferedImage[][] tileImages;
	private boolean debug;

	public SkinRenderer(SkinPanel skin, int w, int h,
			boolean debug) {
		this.background = UiUtils.toBufferedImage(skin.getSkinBackground());
		this.width = w;
		this.height = h;
		this.debug = debug;
		this.xChunks = skin.getXChunks();
		this.yChunks = skin.getYChunks();
		this.composed = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		this.buttonRectangles = new HashMap<DeviceButton, Rectangle>();
		this.buildTiles();
		this.cropTileImages();
		this.drawSkin(composed.getGraphics());
	}

	public ImageIcon getIcon() {
		return new ImageIcon(composed);
	}
	
	public Rectangle getButtonLocation(DeviceButton key) {
		// Returns null for a null key or for a button that no tile carries.
		return key == null ? null : buttonRectangles.get(key);
	}

	private void buildTiles() {
		tiles = new FloatingQuad[xChunks.size()][yChunks.size()];

		for (int yi = 0; yi < yChunks.size(); yi++) {
			ChunkRange yChunk = yChunks.get(yi);
			for (int xi = 0; xi < xChunks.size(); xi++) {
				ChunkRange xChunk = xChunks.get(xi);

				// Corners come straight from the chunk bounds: column (50,69) with row (0,69)
				// gives top-left (50,0) and bottom-right (69,69).
				Point a = new Point(xChunk.getFrom(), yChunk.getFrom());
				Point b = new Point(xChunk.getTo(), yChunk.getFrom());
				Point c = new Point(xChunk.getFrom(), yChunk.getTo());
				Point d = new Point(xChunk.getTo(), yChunk.getTo());

				FloatingQuad tile = new FloatingQuad(a, b, c, d,
						xChunk.isResizable(), yChunk.isResizable());

				EnumSet<DeviceButton> xButtons = xChunk.getButtons();
				EnumSet<DeviceButton> yButtons = yChunk.getButtons();

				// a tile belongs to the first button present in both its column and its row
				if (xButtons != null && yButtons != null) {
					// EnumSet iterates in enum declaration order, so that order decides the winner
					// when a column and row share several buttons.
					for (DeviceButton button : xButtons) {
						if (yButtons.contains(button)) {
							tile.setButton(button);
							break;
						}
					}
				}

				tiles[xi][yi] = tile;
			}
		}

		tileImages = new BufferedImage[xChunks.size()][yChunks.size()];
	}

	private void cropTileImages() {
		for (int xi = 0; xi < xChunks.size(); xi++) {
			for (int yi = 0; yi < yChunks.size(); yi++) {
				FloatingQuad currentTile = tiles[xi][yi];

				// Width and height are to minus from, so chunk (0,50) crops 50 pixels; every chunk
				// must lie inside the background or getSubimage throws RasterFormatException.
				this.tileImages[xi][yi] = background.getSubimage(currentTile
						.getTopLeft().x, currentTile.getTopLeft().y,
						currentTile.getBottomRight().x
								- currentTile.getTopLeft().x,
						currentTile.getBottomRight().y
								- currentTile.getTopLeft().y);
			}
		}
	}

	private int countResizable(List<ChunkRange> chunks) {
		int result = 0;
		for (ChunkRange c : chunks) {
			if (c.isResizable()) {
				result++;
			}
		}
		return result;
	}

	private void drawSkin(Graphics graphics) {
		Graphics2D g2 = (Graphics2D) graphics;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		int currentX = 0;
		int currentY = 0;

		// the extra size is spread evenly over the resizable chunks
		double deltaWidth = (width - background.getWidth())
				/ countResizable(xChunks);
		// Subtraction and division run on ints before widening to double, so the remainder is
		// dropped: 100 extra pixels over 3 resizable chunks gives 33 each. Each axis needs at
		// least one resizable chunk, or the division throws ArithmeticException.
		double deltaHeight = (height - background.getHeight())
				/ countResizable(yChunks);

		// Columns are drawn left to right, each one starting from the top. currentX then advances
		// by the width of the column's last drawn tile. For example, a 333-wide background drawn
		// at 433 with AndroidSkin's resizable columns of width 19 and 1 gives each a delta of 50,
		// making them 69 and 51 wide, for 433 in total.
		for (int x = 0; x < tiles.length; x++) {
			BufferedImage bestX = null;
			currentY = 0;
			for (int y = 0; y < tiles[x].length; y++) {
				FloatingQuad floater = tiles[x][y];
				BufferedImage bestY = tileImages[x][y];
				
				Rectangle rect = null;

				if (!floater.isXResizable() && !floater.isYResizable()) {
					rect = new Rectangle(currentX, currentY,
							bestY.getWidth(), bestY.getHeight());
					
					bestX = bestY;

					g2.drawImage(bestY, currentX, currentY, null);

					if (debug) {
						drawDebugOutline(g2, floater, currentX, currentY,
								bestX);
					}
					currentY += bestY.getHeight();
				} else {
					// Only the flagged axis grows, and the (int) cast truncates the sum.
					int appliedWidth = floater.isXResizable() ? 
							(int) (bestY.getWidth() + deltaWidth) : bestY.getWidth();
					int appliedHeight = floater.isYResizable() ? 
							(int) (bestY.getHeight() + deltaHeight) : bestY.getHeight();

					rect = new Rectangle(currentX, currentY, appliedWidth, appliedHeight);
							
					bestX = UiUtils.resizeBufferedImage(bestY, appliedWidth, appliedHeight);
					
					g2.drawImage(bestX, currentX, currentY, null);
					drawDebugOutline(g2, floater, currentX, currentY, bestX);
					currentY += bestX.getHeight();
				}
				
				DeviceButton button;
				if ((button = floater.getButton()) != null) {
					// put replaces the earlier entry, so if several tiles carry one button, the
					// last tile drawn keeps the rectangle.
					this.buttonRectangles.put(button, rect);
				}
			}
			currentX += bestX.getWidth();
		}
	}

	private void drawDebugOutline(Graphics2D g2, FloatingQuad floater,
			int currentX, int currentY, BufferedImage bestX) {
		// The resizable branch calls this without checking debug, so this test is what keeps
		// outlines off when debug is false.
		if (this.debug) {
			g2.setPaint(Color.BLACK);
			g2.drawRect(currentX, currentY, bestX.getWidth(),
					bestX.getHeight());
			if (!floater.isXResizable() && !floater.isYResizable()) {
				g2.setFont(new Font("Verdana", Font.PLAIN, 12));
				g2.drawString("FIXED", currentX + 5, currentY + 10);
			} else {
				g2.setFont(new Font("Verdana", Font.BOLD, 12));
				if (floater.isXResizable() && floater.isYResizable()) {
					g2.drawString("Resized both", currentX + 5, currentY + 10);
				} else {
					String resizedWhat = floater.isXResizable() ? "Horizontally" : "Vertically";
					g2.drawString(String.format("Resized %s", resizedWhat), currentX + 5, currentY + 10);
				}
			}
		}
	}

}
