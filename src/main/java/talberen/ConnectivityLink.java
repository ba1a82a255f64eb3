package talberen;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.JButton;

/** A button drawn as a hyperlink (by {@link BasicLinkButtonUI}); it remembers that it was followed. */
public class ConnectivityLink extends JButton {

	public static final int ALWAYS_UNDERLINE = 0;
	public static final int HOVER_UNDERLINE = 1;
	public static final int NEVER_UNDERLINE = 2;
	public static final int SYSTEM_DEFAULT = 3;

	private int linkBehavior = HOVER_UNDERLINE;
	private Color linkColor = Color.blue;
	private Color activeLinkColor = Color.red;
	private Color visitedLinkColor = new Color(128, 0, 128);
	private Color disabledLinkColor = Color.gray;
	private boolean linkVisited;

	public ConnectivityLink() {
		this("");
	}

	public ConnectivityLink(String text) {
		super(text);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setRolloverEnabled(true);
		setFocusPainted(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addActionListener(e -> setLinkVisited(true));
	}

	@Override
	public void updateUI() {
		setUI((javax.swing.plaf.ButtonUI) BasicLinkButtonUI.createUI(this));
	}

	@Override
	public String getUIClassID() {
		return "LinkButtonUI";
	}

	public int getLinkBehavior() {
		return linkBehavior;
	}

	public void setLinkBehavior(int linkBehavior) {
		if (linkBehavior < ALWAYS_UNDERLINE || linkBehavior > SYSTEM_DEFAULT) {
			throw new IllegalArgumentException("Not a legal link behavior: " + linkBehavior);
		}
		this.linkBehavior = linkBehavior;
		repaint();
	}

	public Color getLinkColor() {
		return linkColor;
	}

	public void setLinkColor(Color linkColor) {
		this.linkColor = linkColor;
		repaint();
	}

	public Color getActiveLinkColor() {
		return activeLinkColor;
	}

	public void setActiveLinkColor(Color activeLinkColor) {
		this.activeLinkColor = activeLinkColor;
	}

	public Color getVisitedLinkColor() {
		return visitedLinkColor;
	}

	public void setVisitedLinkColor(Color visitedLinkColor) {
		this.visitedLinkColor = visitedLinkColor;
	}

	public Color getDisabledLinkColor() {
		return disabledLinkColor;
	}

	public void setDisabledLinkColor(Color disabledLinkColor) {
		this.disabledLinkColor = disabledLinkColor;
	}

	public boolean isLinkVisited() {
		return linkVisited;
	}

	public void setLinkVisited(boolean linkVisited) {
		this.linkVisited = linkVisited;
		repaint();
	}
}
