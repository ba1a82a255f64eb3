/*
 * Lists where an action appears: a menu item or a toolbar button.
 */
package talberen.panels;

enum ActionPlacement {
	MENU_ACTIONS_ITEM,
	TOOLBAR_BUTTONS
}
