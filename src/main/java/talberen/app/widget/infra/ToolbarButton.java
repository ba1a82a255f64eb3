package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/** Flat tool bar button: the border shows only while the mouse is over the button or it is pressed. */
public class ToolbarButton extends JButton {

	public static final Color BORDER_COLOR = new Color(0xACACAC);

	public static final Border BORDER = new CompoundBorder(new LineBorder(BORDER_COLOR, 1, true), new EmptyBorder(2, 2, 2, 2));

	/** Icon size of a tool bar button until a layout sizes it; the button's icon states are drawn at this size. */
	public static final int DEFAULT_SIZE = 28;

	public ToolbarButton() {
		super();
		init();
		setSize(DEFAULT_SIZE, DEFAULT_SIZE);
	}

	public ToolbarButton(String text) {
		super(text);
		init();
	}

	public ToolbarButton(Action action) {
		super(action);
		init();
	}

	public ToolbarButton(int width, int height) {
		this();
		Dimension size = new Dimension(width, height);
		setSize(size);
		setPreferredSize(size);
		setMinimumSize(size);
		setMaximumSize(size);
	}

	private void init() {
		setFocusable(false);
		setRolloverEnabled(true);
		setContentAreaFilled(false);
		setBorder(BORDER);
	}

	@Override
	protected void paintBorder(Graphics g) {
		ButtonModel model = getModel();
		if (isEnabled() && (model.isRollover() || model.isPressed() || model.isSelected())) {
			super.paintBorder(g);
		}
	}
}
