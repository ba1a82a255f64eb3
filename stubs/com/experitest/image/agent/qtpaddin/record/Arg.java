/* Stand-in for the UFT add-in's step argument: one typed value of a recorded UFT step. */
package com.experitest.image.agent.qtpaddin.record;

public class Arg {
	private final Object value;

	private Arg(Object value) {
		this.value = value;
	}

	public static Arg b(boolean value) {
		return new Arg(Boolean.valueOf(value));
	}

	public static Arg s(String value) {
		return new Arg(value);
	}

	public Object getValue() {
		return value;
	}

	/** The value as UFT script text: True/False, or a quoted string. */
	@Override
	public String toString() {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "True" : "False";
		}
		return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
	}
}
