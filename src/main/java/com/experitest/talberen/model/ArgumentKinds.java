package com.experitest.talberen.model;

import com.experitest.talberen.command.ParameterType;

/** Groups of command parameter types. */
public final class ArgumentKinds {
	private ArgumentKinds() {
	}

	/** A parameter naming a zone of the repository (with or without the OCR zone). */
	public static boolean isZoneType(ParameterType type) {
		return type == ParameterType.zone || type == ParameterType.zone_no_ocr;
	}

	public static boolean isZone(ParameterType type) {
		return isZoneType(type);
	}
}
