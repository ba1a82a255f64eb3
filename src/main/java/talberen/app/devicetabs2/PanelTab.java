/*
 * Plain mutable holder for one tab's title, connected device, header, label, content and its
 * active, closable and enabled flags. It does no checks, and fields that are never set stay null
 * or false.
 */
package talberen.app.devicetabs2;

import com.experitest.device.ConnectedDevice;

import talberen.app.devicepanel.TabHeader;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class PanelTab {

	private String title;
	private ConnectedDevice device;
	private TabHeader header;
	private JLabel label;
	private JComponent content;
	private boolean active;
	private boolean closable;
	/**
	 * Starts false, so a new tab reads as disabled until setEnabled(true) is called.
	 */
	private boolean isEnabled;

	
	
	public void setTitle(final String title) {
		this.title = title;
	}



	public TabHeader getHeader() {
		return header;
	}

	public void setHeader(final TabHeader header) {
		this.header = header;
	}

	public JComponent getContent() {
		return content;
	}

	public void setContent(final JComponent content) {
		this.content = content;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(final boolean active) {
		this.active = active;
	}

	
	public ConnectedDevice getDevice() {
		return device;
	}



	public void setLabel(final JLabel label) {
		this.label = label;
	}



	public void setClosable(final boolean closable) {
		this.closable = closable;
	}



	public boolean isEnabled() {
		return isEnabled;
	}



	public void setEnabled(final boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

}
