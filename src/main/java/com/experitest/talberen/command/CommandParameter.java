package com.experitest.talberen.command;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** One argument of a script step: its name, kind of value and the value the user set. */
public class CommandParameter {
	private String name = "";
	private ParameterType type = ParameterType.string;
	private String value = "";
	private String description = "";

	public CommandParameter() {
	}

	public CommandParameter(String name, ParameterType type, String value) {
		this.name = name;
		this.type = type;
		setValue(value);
	}

	public CommandParameter copy() {
		CommandParameter p = new CommandParameter(name, type, value);
		p.description = description;
		return p;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ParameterType getType() {
		return type;
	}

	public void setType(ParameterType type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value == null ? "" : value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** The pattern a value must match, or null when any value is accepted. */
	public String getPattern() {
		if (type == ParameterType.integer)
			return "-?\\d+%?";
		if (type == ParameterType.bool)
			return "(?i)true|false";
		return null;
	}

	public boolean isValid() {
		String pattern = getPattern();
		return pattern == null || value.isEmpty() || value.trim().matches(pattern);
	}

	/** A free-text value that the manual input mode asks for before a run. */
	public boolean isManualInput() {
		return type == ParameterType.string || type == ParameterType.password;
	}

	public boolean isPercentage() {
		return type == ParameterType.integer && value.trim().endsWith("%");
	}

	/** True for the x coordinates (X, X1, X2, XOffset): their percentages are of the screen width. */
	public boolean isHorizontal() {
		String n = name.toUpperCase().replace(" ", "");
		return n.startsWith("X") || n.endsWith("X") || n.contains("OFFSETX");
	}

	public boolean isXCoordinate() {
		return isHorizontal();
	}

	public boolean isXAxis() {
		return isHorizontal();
	}

	/** The value made safe inside a string literal: quotes (and the escape character) are escaped with {@code escape}. */
	public String getEscapedValue(String escape) {
		String v = value;
		if (!"\"".equals(escape))
			v = v.replace(escape, escape + escape);
		v = v.replace("\"", escape + "\"");
		if ("\\".equals(escape))
			v = v.replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
		return v;
	}

	public String escapeValue(String escape) {
		return getEscapedValue(escape);
	}

	public String escapeString(String escape) {
		return getEscapedValue(escape);
	}

	/** The value as the client method takes it. */
	Object toArgument() {
		String v = value.trim();
		if (type == ParameterType.integer) {
			try {
				return Integer.valueOf(v.endsWith("%") ? v.substring(0, v.length() - 1) : v);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		if (type == ParameterType.bool)
			return Boolean.valueOf(v);
		return value;
	}

	Class<?> argumentClass() {
		return type == ParameterType.integer ? int.class : type == ParameterType.bool ? boolean.class : String.class;
	}

	void writeXml(Element element, Document document) {
		Element p = document.createElement("parameter");
		p.setAttribute("name", name);
		p.setAttribute("type", type.name());
		p.setAttribute("value", value);
		element.appendChild(p);
	}

	static CommandParameter readXml(Element p) {
		ParameterType type;
		try {
			type = ParameterType.valueOf(p.getAttribute("type"));
		} catch (IllegalArgumentException e) {
			type = ParameterType.string;
		}
		return new CommandParameter(p.getAttribute("name"), type, p.getAttribute("value"));
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
