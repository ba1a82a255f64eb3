package com.experitest.talberen.element;

import com.experitest.talberen.command.ParameterType;

/** An item offered in a parameter combo that gives the value to write for each kind of parameter. */
public interface ElementItem {
	String getValueFor(ParameterType type);
}
