/*
 * Kinds of button; ButtonHelper singles out only POPUP, which gets a drop-down arrow and a 0.7
 * horizontal placement ratio.
 */
package talberen.manual.buttons;

public enum ButtonType 
{
	REGULAR,
	POPUP,
	AUTOMATION
}
