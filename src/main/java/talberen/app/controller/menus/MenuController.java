/*
 * Owns a MenuRegistry, which is created when the controller is constructed.
 */
package talberen.app.controller.menus;

import talberen.app.controller.menus.registry.MenuRegistry;

public class MenuController
{
	private MenuRegistry registry = null;
	
	public MenuController()
	{
		this.registry = new MenuRegistry();
		
	}
	
	public void close()
	{
			
	}

}
