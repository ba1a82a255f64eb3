/*
 * Kinds of typed menu item, which pick the border and the disabled icon.
 */
package talberen.manual.buttons.infrastructure;

enum ItemType {
    TITLE,
    LIST_ACTION,
    DISABLE,
    EMPTY
}
