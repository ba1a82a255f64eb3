package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

public class FlatSeparatorUI extends BasicToolBarSeparatorUI {

    /**
     * Return a new instance of FlatSeparatorUI.  This method is required by
     * UIDefaults so that it can create ui delegates
     * for each tool bar separator in an application.
     *
     * @param c a JToolBar.Separator object
     * @return a new FlatSeparatorUI instance
     */

    public static ComponentUI createUI(JComponent c) {
        return new FlatSeparatorUI();
    }

	@Override
	public void paint(Graphics g, JComponent c) {

		Color oldColor = g.getColor();
		Color separatorColor = UIManager.getColor("Separator.foreground");
		Dimension s = c.getSize();

		if (JSeparator.VERTICAL == ((JSeparator)c).getOrientation()) {
			int x = s.width / 2 - 1;
			g.setColor(separatorColor);
			g.drawLine(x, 2, x, s.height - 2);
		}
		else {
			int y = s.height / 2 - 1;
			g.setColor(separatorColor);
			g.drawLine(2, y, s.width - 2, y);
		}
		g.setColor(oldColor);
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
        Dimension size = null;
        Dimension separatorSize = ((JToolBar.Separator)c).getSeparatorSize();
        if (null != separatorSize) {
            // If the developer specified a size, return it.
            size = separatorSize.getSize();
        }
        else {
            assert (JSeparator.VERTICAL == ((JToolBar.Separator)c).getOrientation());
            size = defaultSeparatorSize;
        }
        return size;

	}

    @Override
	protected void installDefaults(JSeparator s) {
		super.installDefaults(s);
		JToolBar.Separator sp = (JToolBar.Separator)s;
        if (JSeparator.VERTICAL == sp.getOrientation()) {
            sp.setSeparatorSize(defaultSeparatorSize);
        }
	}

    private static final	Dimension defaultSeparatorSize = new Dimension(16, 28);
}
