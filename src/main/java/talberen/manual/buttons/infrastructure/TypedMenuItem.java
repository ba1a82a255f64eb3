/*
 * A menu button that holds an ItemType set at construction. The type picks a thin border line and,
 * for DISABLE, an icon shown to the left of the text.
 */
package talberen.manual.buttons.infrastructure;

import talberen.actions.BaseAction;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

class TypedMenuItem extends MenuItemButton {

    ItemType type;

    public TypedMenuItem(PopupItemListener menu, ItemType type, String title) {
        super(menu, title);
        this.type = type;
        // Putting the text on the right places the icon on its left.
        if (type == ItemType.DISABLE) {
            setHorizontalTextPosition(SwingConstants.RIGHT);
            setIcon(BaseAction.createImageIcon("/talberen/resources/no_audio_cahnnel"));
        }
        // Runs after type is assigned, because the border depends on it.
        setBorder();
    }

    /**
     * DISABLE and TITLE get a 1-pixel line along the bottom, LIST_ACTION gets one along the top,
     * and EMPTY gets a zero-width border in the same colour.
     */
    private void setBorder() {
        Color fieldTitleBorderColor = new Color(99, 130, 191);
        switch (type) {
            case DISABLE: {
               setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, fieldTitleBorderColor));
               break;
            }
            case TITLE: {
               setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, fieldTitleBorderColor));
               break;
            }
            case LIST_ACTION: {
               setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, fieldTitleBorderColor));
               break;
            }
            case EMPTY: {
               setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, fieldTitleBorderColor));
               break;
            }
        }

    }

    public ItemType getType() {
        return type;
    }
}
