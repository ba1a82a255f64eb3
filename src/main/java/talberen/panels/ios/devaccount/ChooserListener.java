/*
 * Declares no methods. ChooserActionListener implements it.
 */
package talberen.panels.ios.devaccount;

public interface ChooserListener {
}
