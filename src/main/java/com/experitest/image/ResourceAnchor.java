package com.experitest.image;

/** A class of the studio's jar; its class loader finds the studio's resources. */
public final class ResourceAnchor {
	private ResourceAnchor() {
	}
}
