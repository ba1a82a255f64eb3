/*
 * Two display states for a panel: normal or collapsed.
 */
package talberen.app.devicetabs2;

public enum PanelMode {
	NORMAL, COLLAPSED;
}
