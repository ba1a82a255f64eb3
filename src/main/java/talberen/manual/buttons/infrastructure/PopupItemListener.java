/*
 * Callbacks for choosing or removing a menu item and for the maximum item length.
 */
package talberen.manual.buttons.infrastructure;

public interface PopupItemListener {
	void itemSelected(Object menuItem);

	void removeItem(MenuItemButton menuItem);

	int getMaxItemLength();
}
