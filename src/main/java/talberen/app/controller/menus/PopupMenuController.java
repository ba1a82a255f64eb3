/*
 * Owns a PopupMenuRegistry, which is created when the controller is constructed.
 */
package talberen.app.controller.menus;

import talberen.app.controller.menus.registry.PopupMenuRegistry;

public class PopupMenuController
{
	private PopupMenuRegistry registry = null;
	
	public PopupMenuController()
	{
		this.registry = new PopupMenuRegistry();
	}
}
