package com.experitest.image.agent;

import com.experitest.common.FileLocator;

import java.io.File;

/** Folders the agent side of the studio works in. */
public class AgentPaths {
	public static final File WORK_DIR = FileLocator.getWorkingDir();

	private AgentPaths() {
	}
}
