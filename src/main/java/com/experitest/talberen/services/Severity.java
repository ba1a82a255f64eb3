package com.experitest.talberen.services;

/** Severity of an event-log entry; Default means "use the general severity". */
public enum Severity {
	Default, Debug, Info, Error
}
