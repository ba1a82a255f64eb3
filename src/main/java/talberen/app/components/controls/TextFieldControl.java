package talberen.app.components.controls;

import talberen.app.components.properties.TextProperty;

/** A labelled text field of a control dialog. */
public class TextFieldControl extends TextProperty {
}
