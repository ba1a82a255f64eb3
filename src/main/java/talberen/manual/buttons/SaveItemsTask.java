/*
 * Runnable queued by saveItemsAsync; it writes one title's items through ButtonHelper.saveItems on
 * the executor thread.
 */
package talberen.manual.buttons;

import talberen.manual.buttons.infrastructure.MenuItemButton;

import java.util.List;

class SaveItemsTask implements Runnable
{

	/**
	 * Holds the title, which saveItems turns into the file name.
	 */
	private String dir;
	private List<MenuItemButton> items;

	public SaveItemsTask(String dir, List<MenuItemButton> items) 
	{
		this.dir = dir;
		this.items = items;
	}

	@Override
	public void run() 
	{
		ButtonHelper.saveItems(this.dir, this.items);
	}

}
