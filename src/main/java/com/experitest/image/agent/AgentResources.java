package com.experitest.image.agent;

import java.net.URL;

/** Anchor of the agent's resources (tray and window icons) on the class path. */
public final class AgentResources {
	private AgentResources() {
	}

	public static URL getResource(String path) {
		return AgentResources.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
	}
}
