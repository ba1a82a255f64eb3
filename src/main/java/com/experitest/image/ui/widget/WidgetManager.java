package com.experitest.image.ui.widget;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JToolBar;

import talberen.app.widget.infra.ToolbarButton;

/** The device report widget: a panel whose toolbar has the video record button. */
public class WidgetManager {
	private static final WidgetManager INSTANCE = new WidgetManager();
	private final Widget active = new Widget();

	public static WidgetManager getInstance() {
		return INSTANCE;
	}

	public Widget getActiveWidget() {
		return active;
	}

	/** A widget of the device reports area. */
	public static class Widget {
		private WidgetPanel panel;

		public synchronized WidgetPanel getPanel() {
			if (panel == null) {
				panel = new WidgetPanel();
			}
			return panel;
		}
	}

	/** The widget's panel. */
	public static class WidgetPanel extends JPanel {
		private static final long serialVersionUID = 1L;
		private final WidgetToolBar toolBar = new WidgetToolBar();

		WidgetPanel() {
			super(new BorderLayout());
			add(toolBar, BorderLayout.NORTH);
		}

		public WidgetToolBar getToolBar() {
			return toolBar;
		}
	}

	/** The widget's toolbar. */
	public static class WidgetToolBar extends JToolBar {
		private static final long serialVersionUID = 1L;
		private final ToolbarButton videoButton = new ToolbarButton("Video");

		WidgetToolBar() {
			setFloatable(false);
			add(videoButton);
		}

		public ToolbarButton getVideoButton() {
			return videoButton;
		}
	}
}
