package talberen.app.components.controls;

import java.awt.event.ActionEvent;

import talberen.app.components.properties.ButtonProperty;

/** A dialog button; subclasses say what pressing it does. */
public abstract class ActionControl extends ButtonProperty {

	public ActionControl() {
		super();
	}

	@Override
	public abstract void actionPerformed(ActionEvent e);
}
