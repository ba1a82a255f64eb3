/*
 * Row of icon-only radio buttons, one per given icon, joined in a single group so that one option
 * is selected at a time. Unselected buttons show their icon at half opacity through AlphaIcon,
 * while the selected and pressed states show it at full strength.
 */
package talberen;

import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RadioIconPanel extends JPanel {

    private static final long serialVersionUID = -5049388967379531314L;
    public final int optionCount;
    private ButtonGroup group;
    private ArrayList<JRadioButton> buttons;

    public RadioIconPanel(Icon... icons) {
        group = new ButtonGroup();
        buttons = new ArrayList<JRadioButton>();
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // Fixes the number of buttons; getButtonAt and setSelected take indexes from 0 to
        // optionCount - 1.
        optionCount = icons.length;
        for (int i = 0; i < icons.length; i++) {
            JRadioButton btn = new JRadioButton();
            btn.setSelectedIcon(icons[i]);
            btn.setIcon(new AlphaIcon(this, icons[i], 0.5f));
            // With rollover off, hovering does not change the button's look.
            btn.setRolloverEnabled(false);
            btn.setPressedIcon(icons[i]);
            buttons.add(btn);
            add(btn);
            group.add(btn);
        }
        // Starts with the first option selected; with no icons the list is empty and get(0) throws
        // IndexOutOfBoundsException, so at least one icon is required.
        group.setSelected(buttons.get(0).getModel(), true);
    }

    public JRadioButton getButtonAt(int idx) {
        return buttons.get(idx);
    }

    public void setSelected(int index) {
        group.setSelected(buttons.get(index).getModel(), true);
    }
}
