package talberen.app.widget.infra;

import java.awt.BorderLayout;
import java.awt.Graphics;

import javax.swing.JPanel;

/** Content pane of the decorated studio windows: a border-layout panel painting with the desktop text hints. */
class ContentPane extends JPanel {

	ContentPane() {
		super(new BorderLayout());
		setName("null.contentPane");
		setOpaque(true);
	}

	@Override
	protected void paintComponent(Graphics g) {
		AncestorRepaintManager.applyRenderingHints(g);
		super.paintComponent(g);
	}
}
