package com.experitest.image;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import com.experitest.device.ConnectedDevice;
import com.experitest.image.agent.Controller;

/** Asks the device controller whether the element is found by its web (or native) query. */
public class ControllerQueryTest extends ControllerTest implements WebCheck {
	public ControllerQueryTest(ConnectedDevice device, ImageElement element, BufferedImage screen, Rectangle region, int index,
			boolean all, TestResults results, boolean b1, boolean b2, Object reporter, Object project, Object writer,
			Controller controller) {
		super(device, element, screen, region, index, all, results, b1, b2, reporter, project, controller);
	}

	@Override
	protected void check(CheckResult r) {
		// This runs the same controller count as the native check but fills the web fields.
		// Success needs more finds than the index: index 2 needs 3.
		r.webCount = count(r);
		r.webSucceeded = r.webCount > index;
	}
}
