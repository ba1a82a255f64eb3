package com.experitest.image.agent;

/** Told when the studio process ends. */
public interface ShutdownListener {
	void shutdown();
}
