/*
 * Tabbed pane that registers a ForegroundChangeListener in every constructor, so tab label colours
 * follow the selection; the no-argument constructor also switches to wrapped tab layout.
 */
package talberen.app.widget.infra;

import java.awt.Color;

import javax.swing.JTabbedPane;

public class ForegroundTabbedPane extends JTabbedPane {

	private int index = -1;
	/**
	 * Package-visible so the listener can read it; a new value takes effect only at the next
	 * selection change.
	 */
	Color foregroundColor = new Color(76, 83, 92);
	Color appiumForegroundColor = new Color(255,255,255);

	public ForegroundTabbedPane(int tabPlacement, int tabLayoutPolicy) {
		super(tabPlacement, tabLayoutPolicy);
		this.initialize();
	}

	public ForegroundTabbedPane(int tabPlacement) {
		super(tabPlacement);
		this.initialize();
	}

	public ForegroundTabbedPane() {
		this.initialize();
		this.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
	}
	private void initialize() {
		this.addChangeListener(new ForegroundChangeListener(this));
	}
}
