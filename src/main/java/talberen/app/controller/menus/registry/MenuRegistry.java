/*
 * Holds a map from string keys to JMenu instances; the constructor creates it empty by calling
 * initialize.
 */
package talberen.app.controller.menus.registry;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;

public class MenuRegistry
{
	private Map<String, JMenu> menus = null;
	
	public MenuRegistry()
	{
		initialize();
	}
	
	private void initialize()
	{
		menus = new HashMap<String, JMenu>();
	}

}
