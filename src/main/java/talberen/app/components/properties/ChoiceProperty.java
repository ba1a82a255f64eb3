package talberen.app.components.properties;

import java.util.ArrayList;
import java.util.List;

/** One value out of a list of choices. */
public class ChoiceProperty extends Property {

	private final List<Object> choices = new ArrayList<Object>();
	private ControlType controlType = ControlType.DROP_DOWN;

	public ChoiceProperty() {
	}

	public ChoiceProperty(String name, List<?> choices, Object selected) {
		super(name, selected);
		this.choices.addAll(choices);
	}

	public List<Object> getChoices() {
		return choices;
	}

	public ControlType getControlType() {
		return controlType;
	}

	public void setControlType(ControlType controlType) {
		this.controlType = controlType;
	}
}
