package com.experitest.device.android;

import java.util.LinkedHashSet;
import java.util.Set;

/** Looks among the running processes of this computer for software that conflicts with adb. */
public final class ConflictingAppDetector {
	private ConflictingAppDetector() {
	}

	public static ConflictingApp[] findConflictingApps() {
		Set<ConflictingApp> found = new LinkedHashSet<>();
		ProcessHandle.allProcesses().forEach(p -> p.info().command().ifPresent(cmd -> {
			for (ConflictingApp app : ConflictingApp.values()) {
				if (app.matches(cmd)) {
					found.add(app);
				}
			}
		}));
		return found.toArray(new ConflictingApp[0]);
	}
}
