package talberen.manual.buttons.infrastructure;

import java.util.List;

public interface MenuCallback {

    /**
     * Do action in the selected item from the list
     * @param key key of the selected item
     */
    void doAction(final Object key);

    /**
     * Get the pop up title
     */
    String getPopUpTitle();

    /**
     * Get the disable menu item title
     */
    String getDisableTitle();


    /**
     * Get the title of the footer action
     */
    String getFooterActionTitle();

    /**
     * Do we want to write the list of the items to a file
     */
    boolean writeToFile();

    /**
     * Is the item removable
     */
    boolean removableItem();

    /**
     * State for the menu
     *
     * @param selectState selection state
     */
    void stateChange(final boolean selectState);

    /**
     * Execute footer action and get its resulting items
     */
    List<MenuItemButton> executeFooterAction();

}
