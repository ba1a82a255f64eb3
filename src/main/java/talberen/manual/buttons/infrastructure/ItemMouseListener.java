/*
 * Drives the hover and press look of one MenuItemButton. Entering bolds the text on a black
 * background and may set a tooltip, while leaving or pressing calls setMenuItemDefaultColors. A
 * press also passes the event source to the item's menu.
 */
package talberen.manual.buttons.infrastructure;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class ItemMouseListener extends MouseAdapter {
    final MenuItemButton item;

    ItemMouseListener(MenuItemButton item) {
        this.item = item;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        item.setMenuItemDefaultColors();
        // The menu link may be null, and then a press only resets the colours.
        if (null != item.menu) {
            item.menu.itemSelected(e.getSource());
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // Title items keep their look on hover.
        if (item.isTitleItem(e.getSource())) {
            return;
        }
        item.setBackground(Color.black);
        item.setForeground(MenuItemButton.MENU_HIGHLIGHT_FG_COLOR);
        Font oldFont = item.getFont();
        // Keeps the font's name and size and changes only the style to bold.
        Font newFont = new Font(oldFont.getName(), Font.BOLD,  oldFont.getSize());
        item.setFont(newFont);
        // Plain items always get the tooltip, and typed items get it only when their type is
        // DISABLE.
        if (!(item instanceof TypedMenuItem)) {
            ((JComponent) e.getComponent()).setToolTipText(item.toolTip);
        } else {
            if (((TypedMenuItem) item).getType() == ItemType.DISABLE) {
                ((JComponent) e.getComponent()).setToolTipText(item.toolTip);
            }
        }

    }

    @Override
    public void mouseExited(MouseEvent e) {
           item.setMenuItemDefaultColors();
    }
}
