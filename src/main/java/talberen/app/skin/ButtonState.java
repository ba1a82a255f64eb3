/*
 * The three mouse states a skin button can be in.
 */
package talberen.app.skin;

public enum ButtonState {
	Hover, Idle, Down;
}
