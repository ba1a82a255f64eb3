package com.experitest.image.execution.multiplier;

/** The multiplier (one leader device's actions repeated on follower devices); its class is the lock for role changes. */
public final class Multiplier {
	private Multiplier() {
	}
}
