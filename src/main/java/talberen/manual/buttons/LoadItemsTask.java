/*
 * Callable run on ButtonHelper's single-thread executor, so loadItems reads a title's saved items
 * only after earlier queued saves.
 */
package talberen.manual.buttons;

import talberen.manual.buttons.infrastructure.MenuItemButton;

import java.util.List;
import java.util.concurrent.Callable;

class LoadItemsTask implements Callable<List<MenuItemButton>> {

	private String title;

	public LoadItemsTask(String title) {
		this.title = title;
	}

	@Override
	public List<MenuItemButton> call() 
	{
		return ButtonHelper.readItems(this.title);
	}

}
