package com.experitest.image;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Map;

import com.experitest.device.ConnectedDevice;
import com.experitest.image.agent.Controller;

/** Asks the device controller whether the element is found by its native properties. */
public class ControllerTest extends ElementTest implements NativeCheck {
	protected final Controller controller;

	public ControllerTest(ConnectedDevice device, ImageElement element, BufferedImage screen, Rectangle region, int index,
			boolean all, TestResults results, boolean b1, boolean b2, Object reporter, Object project, Controller controller) {
		super(element, screen, region, index, results);
		this.controller = controller;
	}

	/** Counts the element's occurrences the controller finds (index 0, 1, ... until one is missing). */
	protected int count(CheckResult r) {
		// An element with no zone is looked up in the "default" zone.
		String zone = element.getZone() == null ? "default" : element.getZone().getName();
		int n = 0;
		// Lookups stop at 100, so the count never exceeds 100.
		while (n < 100) {
			Map<String, Object> res = controller.isElementFound(zone, element.getName(), n);
			if (!Boolean.TRUE.equals(res.get("found"))) {
				Object msg = res.get("message");
				// The error message is kept only when the very first lookup fails with a message;
				// a miss after earlier finds is the normal end of the count.
				if (n == 0 && msg != null && !Boolean.TRUE.equals(res.get("status"))) {
					r.errorMessage = String.valueOf(msg);
				}
				break;
			}
			n++;
		}
		return n;
	}

	@Override
	protected void check(CheckResult r) {
		r.nativeCount = count(r);
		// Index 0 needs at least one find.
		r.nativeSucceeded = r.nativeCount > index;
	}
}
