/*
 * Connection and paint states a skin panel moves through while showing a device.
 */
package talberen.app.skin;

public enum DisplayStatus {
	Connected, Connecting, Rebooting, Disconnected, Displaying
}
