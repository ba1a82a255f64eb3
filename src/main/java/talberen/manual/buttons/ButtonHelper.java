/*
 * Static helpers for toolbar and popup buttons. They size and style a button, composite its icon
 * into normal, focused and disabled variants, and persist a popup's menu items as JSON.
 * createIconStates shrinks an icon to fit, and buildIconStates paints it, plus a down arrow for
 * POPUP buttons, into button-sized images. saveItemsAsync and loadItems both go through one
 * single-thread executor, so saves and loads run one at a time in submission order; shutdown stops
 * that executor. Item files sit in one folder under the agent work directory, one file per title.
 */
package talberen.manual.buttons;

import com.experitest.image.agent.AgentPaths;
import com.experitest.utils.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import talberen.actions.BaseAction;
import talberen.app.devicetabs2.ActionTile;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.app.uiutils.Theme;
import talberen.app.widget.infra.ToolbarButton;
import talberen.lnf.LnfConfig;
import talberen.manual.buttons.infrastructure.MenuItemButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import org.apache.log4j.Logger;

public class ButtonHelper
{	
	/**
	 * Down arrow painted into the right-hand strip of POPUP buttons.
	 */
	protected static final ImageIcon arrowIcon = BaseAction.createImageIcon("/talberen/resources/sort_down");
	private static Logger _log = Logger.getLogger(ButtonHelper.class);
	
	private static String POPUP_LIST_DIR_NAME = "PopUp-Buttons-List";
	
	/**
	 * Colour of the divider line drawn at the edge of the icon area.
	 */
	public static final Color BORDER_COLOR = LnfConfig.getInstance().getLineColor();
	
	/**
	 * One worker thread, so a load queued after a save reads the file that save wrote.
	 */
	private static ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
	
	/**
	 * The left 70% of the button holds the icon and the rest holds the arrow; a 50-pixel-wide
	 * button gives 35.
	 */
	private static int getArrowAreaWidth(AbstractButton button)
	{
		return (int)(button.getWidth() * 0.7);
	}
	
	private static void applyPopupStyle(AbstractButton button)
	{
		button.setOpaque(true);
		button.setVerticalTextPosition(AbstractButton.BOTTOM);
		button.setHorizontalTextPosition(AbstractButton.CENTER);
		// The negative gap pulls the text below the icon up into it by 25 pixels.
		button.setIconTextGap(-25);
		button.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		button.setBackground(Color.WHITE);
		button.setFocusable(false);
	}
	
	public static Image scaleIcon(AbstractButton button, ImageIcon icon)
	{	
		Image image = null;
		// The ratio says how many times too big the icon is, for the button height or for the icon
		// area width, whichever is worse.
		double scaleRatio = getScaleRatio(button, icon.getIconHeight(), icon.getIconWidth());
		if ( scaleRatio > 1 )
		{
			_log.warn("Image too large, resizing");
			try 
			{
				// Dividing both sides by one ratio keeps the aspect: a 70x20 icon in a 50x40
				// button gets ratio max(0.5, 2.0) = 2 and becomes 35x10. If scaling throws, the
				// method returns null.
				image = icon.getImage().getScaledInstance((int)(icon.getImage().getWidth(null) / scaleRatio), (int)(icon.getImage().getHeight(null) / scaleRatio), Image.SCALE_SMOOTH);
			}
			catch( Exception e)
			{
				_log.error("Can't resize icon", e);
			}
		}
		else 
		{
			image = icon.getImage();
		}	
		return image;
	}
	
	private static double getScaleRatio(AbstractButton button, double h, double w)
	{
		return Math.max((h) / button.getHeight(), w /(getArrowAreaWidth(button)));
	}
	
	private static int getImageX(AbstractButton button, Image img, double ratio)
	{
		// Ratio 0.5 centres the image in the icon area (area 35, image 15 gives x = 10), and 1.0
		// puts it flush with the area's right edge.
		return (int)((getArrowAreaWidth(button) - img.getWidth(null)) * ratio);
	}
	
	private static int getImageY(AbstractButton button, Image img, double ratio)
	{
		return (int)((button.getHeight() - img.getHeight(null)) * ratio);
	}
	
	private static int getArrowX(AbstractButton button, double ratio)
	{
		// Starts at the icon area's edge and offsets into the leftover strip: with width 50, area
		// 35 and an 8-pixel arrow, ratio 0.5 gives 35 + 3.5 = 38.
		return (int)((getArrowAreaWidth(button) + (button.getWidth() - getArrowAreaWidth(button) - arrowIcon.getIconWidth()) * ratio));
	
	}
	
	private static int getArrowY(AbstractButton button, double ratio)
	{
		return (int)((button.getHeight() - arrowIcon.getIconHeight()) * ratio);
	}
	
	/**
	 * Preferred, minimum, maximum and current size all get the same value, so layouts can't resize
	 * the button. setSize also gives it a real width and height at once, which buildIconStates
	 * needs before any layout has run.
	 */
	public static void setFixedSize(AbstractButton button, int width, int height)
	{
		button.setPreferredSize(new Dimension(width,height));
		button.setMinimumSize(new Dimension(width, height));
		button.setMaximumSize(new Dimension(width, height));
		button.setSize(new Dimension(width, height));
		button.setText(null);
		button.setHideActionText(true);
		button.setFocusable(false);
		button.setContentAreaFilled(false);
		button.setHorizontalTextPosition(AbstractButton.CENTER);
		button.setVerticalTextPosition(AbstractButton.BOTTOM);
		button.setBorderPainted(false);
	}
	
	public static void styleTextButton(AbstractButton button, String title)
	{
		button.setFont(Theme.FONT_11);
		
		button.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		
		button.setText(toHtmlTitle(title));
		
		button.setBackground(Theme.PANEL_BACKGROUND);

		applyPopupStyle(button);
	}
	
	private static String toHtmlTitle(String title)
	{
		return ActionTile.getHTMLTitle(title, true);
	}
	
	public static Map<String, Icon> createIconStates(AbstractButton button, ImageIcon icon, ButtonType type)
	{
		
		return buildIconStates(button, scaleIcon(button, icon), type);
	}

	/**
	 * Returns four icons keyed by state name, and as side effects installs the not-focused and
	 * disabled-not-focused icons on the button. The button must already have a non-zero size,
	 * because a BufferedImage with zero width or height throws IllegalArgumentException.
	 */
	public static Map<String, Icon> buildIconStates(AbstractButton button, Image image, ButtonType type)
	{
		Map<String, Icon> map = new HashMap<>();
		
		// Horizontal placement ratio is 0.5 for toolbar buttons, 0.7 for other POPUP buttons and
		// 1.0 otherwise; the vertical ratio is 0.5 or 0.4.
		double scale = (button instanceof ToolbarButton) ? 0.5 : getPopupScale(type);
		double iconScale = (button instanceof ToolbarButton) ? 0.5 : 0.4;
		BufferedImage img = new BufferedImage(button.getWidth(), button.getHeight(), BufferedImage.TYPE_INT_ARGB);
		BufferedImage focusedImage = new BufferedImage(button.getWidth(), button.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		g.drawImage(image, getImageX(button, image, scale), getImageY(button, image, iconScale), null);
		if(type == ButtonType.POPUP)
		{
			g.drawImage(arrowIcon.getImage(), getArrowX(button, scale), getArrowY(button, iconScale), null);
		}	
		g.dispose();		
		ImageIcon notFocusedIcon = new ImageIcon(img);		
        map.put("notFocusedIcon", notFocusedIcon);		
		        
        g = focusedImage.getGraphics();
        g.drawImage(img, 0, 0, null);
        
        // Only toolbar buttons get the divider in the focused image.
        if(button instanceof ToolbarButton)
        {
        	g.setColor(BORDER_COLOR);
        	g.drawLine(getArrowAreaWidth(button), 0, getArrowAreaWidth(button), button.getHeight());
        }
        g.dispose();
        ImageIcon focusedIcon = new ImageIcon(focusedImage);
        // The icon is set before getDisabledIcon is read, so when no disabled icon was set
        // explicitly, Swing derives the grey image from this new icon.
        button.setIcon(notFocusedIcon);
        map.put("focusedIcon", focusedIcon);
        
        img = new BufferedImage(button.getDisabledIcon().getIconWidth(), button.getDisabledIcon().getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        g = img.getGraphics();
        button.getDisabledIcon().paintIcon(button, g, 0, 0);
        if(type == ButtonType.POPUP)
        {
        	g.drawImage(arrowIcon.getImage(), getArrowX(button, scale), getArrowY(button, iconScale), null);
        }
        g.dispose();
        ImageIcon disabledIcon = new ImageIcon(img);
        map.put("disabledNotFocusedIcon", disabledIcon);
        button.setDisabledIcon(disabledIcon);
        
        img = new BufferedImage(button.getDisabledIcon().getIconWidth(), button.getDisabledIcon().getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        g = img.getGraphics();
        // The disabled-focused image always gets the divider, whatever the button class.
        button.getDisabledSelectedIcon().paintIcon(button, g, 0, 0);
        
    	g.setColor(BORDER_COLOR);
    	g.drawLine(getArrowAreaWidth(button), 0, getArrowAreaWidth(button), button.getHeight());
        g.dispose();
        disabledIcon = new ImageIcon(img);
        map.put("disabledFocusedIcon", disabledIcon);
        
        return map;
	}
	
	private static double getPopupScale(ButtonType type)
	{
		if(type == ButtonType.POPUP)
		{
			return 0.7;
		}
		
		return 1.0;
	}

	/**
	 * The button is enabled only while the active device tab reports a connection.
	 */
	public static void updateEnabledState(AbstractButton button) 
	{
		button.setEnabled(DeviceTabsPanel.getInstance().getActiveTab().isConnected());
	}
	
	public static void saveItemsAsync(List<MenuItemButton> items, String title)
	{
		saveExecutor.execute(new SaveItemsTask(title, items));
	}
	
	public static List<MenuItemButton> loadItems(String title) throws InterruptedException, ExecutionException
	{
		// Blocks the caller until every task queued earlier has run and the file has been read.
		return saveExecutor.submit(new LoadItemsTask(title)).get();
	}
	
	/**
	 * Save to disk the key, the title and the toolTip of each {@link MenuItemButton} 
	 * 
	 * @param title
	 * @param items
	 */
	public static void saveItems(String title, List<MenuItemButton> items)
	{
		//create a new list as gson needs only key, title and toolTip.
		List<SavedItem> itemsToSave = new ArrayList<>();
		
		File dir = new File(AgentPaths.WORK_DIR, POPUP_LIST_DIR_NAME);
		// mkdir creates only one level, so the work directory is made first and the popup folder
		// inside it second.
		if(!AgentPaths.WORK_DIR.exists())
		{
			AgentPaths.WORK_DIR.mkdir();
			_log.debug("Make directory '" + AgentPaths.WORK_DIR + " path.");
		}
		
		if(!dir.exists())
		{
			dir.mkdir();
			_log.debug("Make directory '" + POPUP_LIST_DIR_NAME + "' in at " + AgentPaths.WORK_DIR + " path.");
		}
		
		//get the path to the items file and save there all of the information on the array list.
		try(FileWriter fw = new FileWriter(getItemFile(title, dir)))
		{
			
			Gson gson = new GsonBuilder().create();
			
			for(MenuItemButton item : items)
			{
				itemsToSave.add(new SavedItem(item.getKey(), item.getTitle(), item.getToolTip()));
			}
			
			gson.toJson(itemsToSave, fw);
			_log.debug("Items list successfully write to disk.");
		} 
		catch (IOException e)
		{	
			// Failures are only logged, and the caller is not told.
			_log.error("Failed to write items to disk");
		}
	}
	
	private static String getItemFile(String title, File dir) 
	{
		// All whitespace is stripped, so "Quick Actions" and "QuickActions" both map to
		// QuickActions.json.
		return new File(dir, title.replaceAll("\\s+", "") + ".json").getPath();
	}

	
	public static void flashBackground(AbstractButton button) 
	{
		// Runs on its own thread so the 75 ms pause doesn't block the caller. Setting the
		// background back to null lets the button take its parent's background again.
		Runnable runnable = () -> {
			button.setBackground(LnfConfig.getInstance().getLineColor());
			ThreadUtils.sleep(75);
			button.setBackground(null);
		};
		
		new Thread(runnable).start();
		
	}

	public static List<MenuItemButton> readItems(String title) 
	{
		//create the items list
		List<MenuItemButton> items = new LinkedList<>();
		
		File dir = new File(AgentPaths.WORK_DIR, POPUP_LIST_DIR_NAME);
		// No folder means nothing was ever saved, so the list comes back empty.
		if(!dir.exists())
		{
			return items;
		}
		
		//get the path to the list file and read the saved items from it
		try(FileReader fr  = new FileReader(getItemFile(title, dir)))
		{	
			Gson gson = new GsonBuilder().create();
			
			List<SavedItem> savedItems = gson.fromJson(fr, new SavedItemListToken().getType());

			//convert to menu item buttons
			for(SavedItem savedItem : savedItems)
			{
				items.add(toButtonItem(savedItem));
			}
		} 
		catch (IOException e) 
		{
			// A missing file raises FileNotFoundException, which lands here and also yields an
			// empty list.
			_log.error("Failed to upload items from disk");
		}
		
		return items;
	}
	
	/**
	 * Picks the constructor by which fields are present: no key gives a title-only item, a key
	 * without a tool tip gives title and key, otherwise all three. Because key is an Object, Gson
	 * reads a numeric key back as a Double.
	 */
	private static MenuItemButton toButtonItem(SavedItem savedItem)
	{
		if(savedItem.getKey() == null)
		{
			return new MenuItemButton(savedItem.getTitle());
		}
		
		if(savedItem.getToolTip() == null)
		{
			return new MenuItemButton(savedItem.getTitle(), savedItem.getKey());
		}
		
		return new MenuItemButton(savedItem.getTitle(),savedItem.getKey(), savedItem.getToolTip());
	}
	
	public static void shutdown()
	{
		// Tasks already queued still finish, but later saves or loads are rejected with
		// RejectedExecutionException.
		saveExecutor.shutdown();
	}
}
