/*
 * Holds a map from string keys to JPopupMenu instances; the constructor creates it empty by
 * calling initialize.
 */
package talberen.app.controller.menus.registry;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPopupMenu;

public class PopupMenuRegistry
{
	private Map<String, JPopupMenu> popupMenus = null;
	
	
	public PopupMenuRegistry()
	{
		initialize();		
	}
	
	private void initialize()
	{
		popupMenus = new HashMap<String, JPopupMenu>();
	}
}
