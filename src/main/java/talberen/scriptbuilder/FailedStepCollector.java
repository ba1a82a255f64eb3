/*
 * Collects the result maps of steps whose "status" entry equals Boolean.FALSE during one execution
 * run, starting a fresh list when a run begins and clearing it when the run ends. The other
 * listener callbacks do nothing.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.command.ExecutionListener;

import java.util.ArrayList;
import java.util.Map;

public class FailedStepCollector implements ExecutionListener
{
	private static FailedStepCollector instance = null;

	public static FailedStepCollector getInstance()
	{
		// Created on the first call; every later call returns that same collector.
		if (instance == null)
		{
			instance = new FailedStepCollector();
		}

		return instance;
	}

	private FailedStepCollector()
	{
	}

	private ArrayList<Map<String, Object>> failedSteps = new ArrayList<Map<String, Object>>();

	public void aboutToExecuteStep(int position)
	{
	}

	public void continuePause()
	{
	}

	public boolean executionAboutToStart()
	{
		failedSteps = new ArrayList<Map<String, Object>>();
		return true;
	}

	public void executionEnded()
	{
		ArrayList<String> outFiles = new ArrayList<String>();

		if (failedSteps.size() > 0)
		{
			for (Map<String, Object> step : failedSteps)
			{
				if (step.containsKey("outFile"))
				{
					outFiles.add(step.get("outFile").toString());
				}
			}

			failedSteps.clear();			
		}
	}

	public void stepExecuted(final int position, final Map<String, Object> result)
	{
		if (result == null)
		{
			return;
		}

		// A missing status, a true status or a non-Boolean status does not count as a failure.
		if (Boolean.FALSE.equals(result.get("status")))
		{
			failedSteps.add(result);
		}
	}

	public void stop()
	{
	}
}
