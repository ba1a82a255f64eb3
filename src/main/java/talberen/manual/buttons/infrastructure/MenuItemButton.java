/*
 * A Swing button styled as one row of a popup menu, carrying a key, a display title and a tooltip.
 * An optional PopupItemListener supplies the row width and receives removal requests. Every
 * constructor ends in init(), which sets the look, size and colors and attaches an
 * ItemMouseListener. Through addCloseButton() a row gets a CloseTabButton; its Action.doAction()
 * asks for confirmation, then asks the listener to remove this row. Equality and hashing use key
 * and title only, while ordering uses the current on-screen width.
 */
package talberen.manual.buttons.infrastructure;

import talberen.DialogUtils;
import talberen.app.gui.swing.device.action.Action;
import talberen.app.devicepanel.CloseTabButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonUI;

public class MenuItemButton extends JButton implements Action, Comparable<MenuItemButton> {

    public static final int ITEM_MAX_WIDTH = 300;
    public static final int ITEM_HEIGHT = 25;

    public static final Color MENU_HIGHLIGHT_FG_COLOR = UIManager.getColor("MenuItem.selectionForeground");
	public static final Color MENU_ITEM_BG_COLOR = UIManager.getColor("MenuItem.background");

    public static final Color MENU_ITEM_FG_COLOR = UIManager.getColor("MenuItem.foreground");

    private Object key;
    private String title;
    String toolTip;

    PopupItemListener menu;

    /**
     * With only a title, the title also serves as the key and the tooltip.
     */
    public MenuItemButton(PopupItemListener menu, String title) {
        this(menu, title, title, title);
    }

    public MenuItemButton(PopupItemListener menu, String title, Object key) {
        this(menu, title, key, title);
    }

    public MenuItemButton(PopupItemListener menu, String title, Object key, String toolTip) {
        // The shown text is padded with two spaces, while the title field keeps the unpadded
        // string.
        super("  " + title);
        this.menu = menu;
        this.key = key;
        this.title = title;
        this.toolTip = toolTip;
        init();
    }

	public MenuItemButton(String title) {
        this(title, title, title);
    }

    public MenuItemButton(String title, Object key) {
        this(title, key, title);
    }

    public MenuItemButton(String title, Object key, String toolTip) {
        super("  " + title);
        // Without a listener, getItemWidth() falls back to a width of 105.
        menu = null;
        this.key = key;
        this.title = title;
        this.toolTip = toolTip;
        init();
    }
	    /**
	     * The font set here is rebuilt by setMenuItemDefaultColors() with the same name and size,
	     * and the mouse listener is attached only after styling is done.
	     */
	    protected void init() {
        MouseAdapter mouseAdapter = getMouseAdapter();
        setUI(BasicButtonUI.createUI(this));
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(getItemWidth(), ITEM_HEIGHT));
        setBorder(BorderFactory.createEmptyBorder(1, 0, 1, 2));
        Font whiteFont = new Font("Segoe UI", Font.PLAIN, 14);
        setFont(whiteFont);
        setMenuItemDefaultColors();
        setHorizontalTextPosition(SwingConstants.RIGHT);
        setHorizontalAlignment(SwingConstants.LEFT);
        setSelected(false);
        addMouseListener(mouseAdapter);
    }
 private int getItemWidth() {
        // A listener reporting 450 gives min(300, 450) = 300, and one reporting 200 gives 200.
        return Math.min(ITEM_MAX_WIDTH, menu == null ? 105 : menu.getMaxItemLength());
    }

    protected void setMenuItemDefaultColors() {
        setBackground(MENU_ITEM_BG_COLOR);
        setForeground(MENU_ITEM_FG_COLOR);
        Font oldFont = getFont();
        // The font is rebuilt as PLAIN with its name and size kept, so any bold or italic style is
        // dropped.
        Font newFont = new Font(oldFont.getName(), Font.PLAIN,  oldFont.getSize());
        setFont(newFont);
    }

    private MouseAdapter getMouseAdapter() {
        return new ItemMouseListener(this);
    }

    final boolean isTitleItem(Object source) {
        boolean isTitleOrEmptyItem = false;
        // Returns true only for a TypedMenuItem whose type is TITLE; any other source gives false.
        if ((source instanceof TypedMenuItem) && (((TypedMenuItem) source).getType() == ItemType.TITLE)) {
            isTitleOrEmptyItem = true;
        }
        return isTitleOrEmptyItem;
    }

    public void addCloseButton() {
        // The wider padding of five spaces leaves room for the close button placed on the WEST
        // side.
        setText("     " + title);
        add(BorderLayout.WEST, new CloseTabButton(this, "Remove Item", 19));
    }

    public Object getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getToolTip() {
        return toolTip;
    }

    public void setMenu(PopupItemListener menu) {
        this.menu = menu;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MenuItemButton that = (MenuItemButton) o;

        // The tooltip and the listener take no part in equality, which matches hashCode.
        if (key != null ? !key.equals(that.key) : that.key != null) return false;
        return title != null ? title.equals(that.title) : that.title == null;

    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return toolTip;
    }

    @Override
    public int compareTo(MenuItemButton o) {
        // Rows that are not yet laid out have width 0 and so compare equal.
        return getWidth() - o.getWidth();
    }

    @Override
    public void doAction() {
        int answer = DialogUtils.showConfirmDialog("Are you sure you wanna remove item", "Remove Item", JOptionPane.OK_CANCEL_OPTION);
        // The row is removed through the listener only when OK is chosen; cancel or closing the
        // dialog keeps it.
        if (answer == JOptionPane.OK_OPTION) {
            menu.removeItem(this);
        }
    } 
}
