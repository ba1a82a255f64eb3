/*
 * Swing delegate for option panes that makes the pane non-opaque and builds the message area on a
 * white panel. In that area the icon sits at the leading side, followed by an 8-pixel spacer and
 * then the message. createMessageArea lays the message into a GridBagLayout body inside a
 * BorderLayout panel and calls addIcon to place the icon label beside it. It also gives a scroll
 * pane inside an array message a line border in the configured line color.
 * getMinimumOptionPaneSize fixes the minimum width and raises the minimum height for long
 * selection lists.
 */
package talberen.app.widget.infra;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

import talberen.lnf.LnfConfig;
import sun.swing.DefaultLookup;

public class FlatOptionPaneUI extends BasicOptionPaneUI {

    /**
     * Creates a UI for the given component.
     *
     * @param c the component to create it's UI
     * @return the UI object
     */
    public static ComponentUI createUI(JComponent c) {
        return new FlatOptionPaneUI();
    }

    /**
     * Installs the UI defaults.
     */
    @Override
    protected void installDefaults() {
        super.installDefaults();

        // Left non-opaque so the parent's background shows around the white message area.
        optionPane.setOpaque(false);
    }

    /**
     * Creates a container containing <code>message</code>.
     */
    @Override
    protected Container createMessageArea() {
        JPanel top = new JPanel();

        top.setBackground(Color.WHITE);

        // The border comes from the look-and-feel defaults and is skipped when none is defined.
        Border b = (Border) DefaultLookup.get(optionPane, this,
                                              "OptionPane.messageAreaBorder");
        if (b != null) {
            top.setBorder(b);
        }

        top.setLayout(new BorderLayout());

        /* Fill the body. */
        JPanel body = new JPanel(new GridBagLayout());
        body.setOpaque(false);
        JPanel realBody = new JPanel(new BorderLayout());
        realBody.setOpaque(false);

        body.setName("OptionPane.body");
        realBody.setName("OptionPane.realBody");

        // The spacer is added only when there is an icon. It goes into realBody while addIcon puts
        // the label into top, so the leading-to-trailing order is icon, spacer, body.
        if (getIcon() != null) {
            JPanel sep = new JPanel();
            sep.setOpaque(false);
            sep.setName("OptionPane.separator");
            sep.setPreferredSize(new Dimension(8, 1));
            realBody.add(sep, BorderLayout.BEFORE_LINE_BEGINS);
        }
        realBody.add(body, BorderLayout.CENTER);

        GridBagConstraints cons = new GridBagConstraints();
        // Every message part starts in the first cell, spans the whole row and gets 3 pixels of
        // space below it; the anchor falls back to CENTER when the look-and-feel gives none.
        cons.gridy = cons.gridx = 0;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.gridheight = 1;
        cons.anchor = DefaultLookup.getInt
            (optionPane, this, "OptionPane.messageAnchor",
             GridBagConstraints.CENTER);
        cons.insets = new Insets(0, 0, 3, 0);
        Object message = getMessage();
        // The false flag tells the basic delegate that the message came from the caller rather
        // than being built internally.
        addMessageComponents(body, cons, message,
                             getMaxCharactersPerLineCount(), false);
        top.add(realBody, BorderLayout.CENTER);

        addIcon(top);
        // Only an array message is searched, and the loop returns at its first scroll pane, so
        // later or nested scroll panes and a lone scroll-pane message keep their own border.
        if (message instanceof Object[]) {
            Object messageList[] = (Object[])message;
            for (Object item: messageList) {
                if (item instanceof JScrollPane) {
                    ((JScrollPane) item).setBorder(
                            BorderFactory.createLineBorder(LnfConfig.getInstance().getLineColor())
                    );
                    return top;
                }
            }
        }
        return top;
    }


    /**
     * Adds the icon to the left (right for RTL) of the message area.
     */
    @Override
    protected void addIcon(Container top) {
        // With a null icon nothing is added, matching the spacer rule in createMessageArea.
        Icon sideIcon = getIcon();

        if (sideIcon != null) {
            JLabel iconLabel = new JLabel(sideIcon);
            iconLabel.setName("OptionPane.iconLabel");
            iconLabel.setVerticalAlignment(SwingConstants.CENTER);
            top.add(iconLabel, BorderLayout.BEFORE_LINE_BEGINS);
        }
    }

    /**
     * Returns the minimum dimensions this layout needs to display the
     * component.
     */
    @Override
    public Dimension getMinimumOptionPaneSize() {
        // Width is fixed at 262 and height starts at 90, gaining 100 when there are 20 or more
        // selection values; 19 values give 262x90 and 20 give 262x190.
        int minHeight = 90;
        if (optionPane != null) {
            Object[] selects = optionPane.getSelectionValues();
            if (selects != null && selects.length >= 20) {
                minHeight += 100;
            }
        }
        return new Dimension(262, minHeight);
    }
}
