/*
 * Pins a split pane's divider 50 pixels from the side named by the panel's position whenever the
 * watched component is resized, once the panel is attached.
 */
package talberen.app.devicereports;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DividerResizeListener extends ComponentAdapter {
	DividerResizeListener(DeviceReportsPanel panel) {
		this.devicePanel = panel;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		if (devicePanel.hidableComponent.getParent() != null
				&& devicePanel.owner != null
				&& devicePanel.owner.getParent() != null) {
			// Keep the divider 50 pixels from the panel's edge
			double divider = 50.0 / devicePanel.owner.getParent().getWidth();
			// E.g. a 1000-pixel-wide parent gives 0.05; for "right" it becomes 0.95.
			if ("right".equalsIgnoreCase(devicePanel.position)) {
				divider = 1.0 - divider;
			}
			devicePanel.owner.setDividerLocation(divider);
		}
	}

	final DeviceReportsPanel devicePanel;
}
