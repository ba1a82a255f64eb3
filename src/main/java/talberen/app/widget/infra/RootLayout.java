package talberen.app.widget.infra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

import javax.swing.JRootPane;

/** Root pane layout of the decorated windows: title pane on top, then the menu bar, then the content pane. */
class RootLayout implements LayoutManager2 {

	private static TitlePane titlePane(JRootPane root) {
		return root.getUI() instanceof BaseRootPaneUI ? ((BaseRootPaneUI) root.getUI()).getTitlePane() : null;
	}

	private Dimension size(Container parent, int kind) {
		JRootPane root = (JRootPane) parent;
		Insets i = parent.getInsets();
		int w = 0, h = 0;
		Component[] parts = { titlePane(root), root.getJMenuBar(), root.getContentPane() };
		for (Component c : parts) {
			if (c == null || (c != root.getContentPane() && !c.isVisible())) {
				continue;
			}
			Dimension d = kind == 0 ? c.getPreferredSize() : c.getMinimumSize();
			w = Math.max(w, d.width);
			h += d.height;
		}
		return new Dimension(w + i.left + i.right, h + i.top + i.bottom);
	}

	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, 0);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, 1);
	}

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public void layoutContainer(Container parent) {
		JRootPane root = (JRootPane) parent;
		Insets i = root.getInsets();
		int w = root.getWidth() - i.left - i.right;
		int h = root.getHeight() - i.top - i.bottom;
		if (root.getLayeredPane() != null) {
			root.getLayeredPane().setBounds(i.left, i.top, w, h);
		}
		if (root.getGlassPane() != null) {
			root.getGlassPane().setBounds(i.left, i.top, w, h);
		}
		int y = 0;
		TitlePane title = titlePane(root);
		if (title != null && title.isVisible()) {
			int th = title.getPreferredSize().height;
			title.setBounds(0, y, w, th);
			y += th;
		}
		if (root.getJMenuBar() != null && root.getJMenuBar().isVisible()) {
			int mh = root.getJMenuBar().getPreferredSize().height;
			root.getJMenuBar().setBounds(0, y, w, mh);
			y += mh;
		}
		if (root.getContentPane() != null) {
			root.getContentPane().setBounds(0, y, w, Math.max(0, h - y));
		}
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public void addLayoutComponent(Component comp, Object constraints) {
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.0f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.0f;
	}

	public void invalidateLayout(Container target) {
	}
}
