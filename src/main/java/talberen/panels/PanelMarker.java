/*
 * Declares an empty package-private class with no fields or methods.
 */
package talberen.panels;

class PanelMarker {
}
