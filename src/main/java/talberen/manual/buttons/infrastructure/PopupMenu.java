package talberen.manual.buttons.infrastructure;

import talberen.manual.buttons.ButtonHelper;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * The drop-down list of a pop-up device button: an optional title, a "disable" entry while a toggle button is
 * pressed, the history of items (most recent first, optionally removable and saved to disk under the button's
 * name) and an optional footer action that adds new items. Choosing an item moves it to the top and runs it.
 */
public class PopupMenu extends JPopupMenu implements PopupItemListener {

	private static final Logger log = Logger.getLogger(PopupMenu.class);
	private static final Font ITEM_FONT = new Font("Segoe UI", Font.BOLD, 14);

	private final MenuCallback owner;
	private final String title;
	private final String footerTitle;
	private final String disableTitle;
	private final String name;
	private final List<MenuItemButton> items = new LinkedList<MenuItemButton>();
	private final List<MenuItemButton> closable = new ArrayList<MenuItemButton>();
	private boolean writeToFile;
	private boolean toggleDisable;

	public PopupMenu(MenuCallback owner, String title, String disableTitle, String footerTitle, String name) {
		this.owner = owner;
		this.title = title;
		this.footerTitle = footerTitle;
		this.disableTitle = disableTitle;
		this.name = name;
		setName(name);
		setBorder(BorderFactory.createLineBorder(MenuItemButton.MENU_ITEM_FG_COLOR == null
				? java.awt.Color.GRAY : MenuItemButton.MENU_ITEM_FG_COLOR));
		rebuild();
	}

	public void setWriteToFile(boolean writeToFile) {
		this.writeToFile = writeToFile;
		if (writeToFile) {
			for (MenuItemButton item : ButtonHelper.readItems(name)) {
				if (!items.contains(item)) {
					items.add(item);
				}
			}
			rebuild();
		}
	}

	private void rebuild() {
		removeAll();
		if (title != null) {
			add(new TypedMenuItem(this, ItemType.TITLE, title));
		}
		String disable = toggleDisable ? owner.getDisableTitle() : null;
		if (disable != null || (toggleDisable && disableTitle != null)) {
			add(new TypedMenuItem(this, ItemType.DISABLE, disable != null ? disable : disableTitle));
		}
		for (MenuItemButton item : items) {
			item.setMenu(this);
			if (owner.removableItem() && !closable.contains(item)) {
				item.addCloseButton();
				closable.add(item);
			}
			add(item);
		}
		if (items.isEmpty() && footerTitle == null) {
			add(new TypedMenuItem(this, ItemType.EMPTY, "No items"));
		}
		if (footerTitle != null) {
			add(new TypedMenuItem(this, ItemType.LIST_ACTION, footerTitle));
		}
		pack();
	}

	private void save() {
		if (writeToFile) {
			ButtonHelper.saveItemsAsync(new ArrayList<MenuItemButton>(items), name);
		}
	}

	public void itemSelected(Object menuItem) {
		if (menuItem instanceof TypedMenuItem) {
			switch (((TypedMenuItem) menuItem).getType()) {
				case DISABLE:
					setVisible(false);
					toggleDisable = false;
					owner.stateChange(false);
					rebuild();
					break;
				case LIST_ACTION:
					setVisible(false);
					List<MenuItemButton> added = owner.executeFooterAction();
					if (added != null && !added.isEmpty()) {
						for (int i = added.size() - 1; i >= 0; i--) {
							items.remove(added.get(i));
							items.add(0, added.get(i));
						}
						select(items.get(0));
					}
					break;
				default:
					break;
			}
		} else if (menuItem instanceof MenuItemButton) {
			setVisible(false);
			select((MenuItemButton) menuItem);
		}
	}

	private void select(MenuItemButton item) {
		items.remove(item);
		items.add(0, item);
		rebuild();
		save();
		try {
			owner.doAction(item.getKey());
			owner.stateChange(true);
			// a toggle button offers to undo its choice at the top of the list while it is pressed
			toggleDisable = owner.getDisableTitle() != null;
			rebuild();
		} catch (RuntimeException e) {
			log.error("Pop-up item action failed: " + item.getTitle(), e);
		}
	}

	public void removeItem(MenuItemButton menuItem) {
		items.remove(menuItem);
		closable.remove(menuItem);
		rebuild();
		save();
	}

	public int getMaxItemLength() {
		FontMetrics fm = getFontMetrics(ITEM_FONT);
		int max = 105;
		List<String> titles = new ArrayList<String>();
		titles.add(title);
		titles.add(footerTitle);
		titles.add(disableTitle);
		for (MenuItemButton item : items) {
			titles.add(item.getTitle());
		}
		for (String t : titles) {
			if (t != null) {
				max = Math.max(max, fm.stringWidth("     " + t) + 30);
			}
		}
		return max;
	}

	public String getTopElementTitle() {
		return items.isEmpty() ? null : items.get(0).getTitle();
	}

	public void setToggleDisable() {
		toggleDisable = true;
		rebuild();
	}

	public void resetMenu() {
		toggleDisable = false;
		rebuild();
	}

	public void addItem(MenuItemButton item) {
		if (!items.contains(item)) {
			items.add(item);
			rebuild();
		}
	}
}
