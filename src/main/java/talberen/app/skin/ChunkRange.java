/*
 * Holds a from/to range, whether that range may be resized, and an optional set of device buttons;
 * all values are set at construction and only read afterwards.
 */
package talberen.app.skin;

import com.experitest.image.agent.DeviceButton;

import java.util.EnumSet;

public class ChunkRange {

	private int							from;
	private int							to;
	private boolean						resizable;
	private EnumSet<DeviceButton>		buttons;

	public ChunkRange(int from, int to, boolean resizable) {
		// When this constructor is used the button set is null, so callers of getButtons must
		// handle null.
		this(from, to, resizable, null);
	}

	public ChunkRange(int from, int to, boolean resizable, EnumSet<DeviceButton> buttons) {
		this.from = from;
		this.to = to;
		this.resizable = resizable;
		this.buttons = buttons;
	}

	public int getFrom() {
		return this.from;
	}

	public int getTo() {
		return this.to;
	}

	public boolean isResizable() {
		return this.resizable;
	}

	public EnumSet<DeviceButton> getButtons() {
		return this.buttons;
	}

}
