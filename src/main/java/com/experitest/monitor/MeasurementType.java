package com.experitest.monitor;

/** What a monitor sample measures: CPU in percent, memory in MB. */
public enum MeasurementType {
	CPU, MEMORY
}
