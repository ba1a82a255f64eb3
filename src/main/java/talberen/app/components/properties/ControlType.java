package talberen.app.components.properties;

/** How a choice is offered. */
public enum ControlType {
	DROP_DOWN, RADIO_BUTTONS
}
