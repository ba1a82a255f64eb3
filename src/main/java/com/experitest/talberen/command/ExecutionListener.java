package com.experitest.talberen.command;

import java.util.Map;

public interface ExecutionListener {
	boolean executionAboutToStart();

	void aboutToExecuteStep(int index);

	void stepExecuted(int index, Map<String, Object> values);

	void executionEnded();

	void stop();

	void continuePause();
}
