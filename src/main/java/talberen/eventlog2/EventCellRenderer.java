/*
 * Renders each log event as a label showing the event's string form, cut to 1000 characters,
 * coloured by severity unless the row is selected. The one label instance is reconfigured and
 * returned for every cell, and the six colours are static, so updateColors changes them for every
 * renderer at once.
 */
package talberen.eventlog2;

import com.experitest.talberen.LogEvent;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class EventCellRenderer extends JLabel implements ListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus)
    {
        LogEvent event = (LogEvent) value;
        boolean pFlag = isSelected;
        String label = event.toString();
        // A 1500-character label becomes its first 1000 characters plus "...", 1003 in all.
        if (label.length() > 1000)
            label = label.substring(0, 1000) + "...";
        setText(label);
        if (pFlag)
        {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else
        {
            setBackground(list.getBackground());
            // Severities outside 2 to 7, such as 0 or 8, keep this red default.
            Color color = errorColor;
            if (event.getSeverity() == 2)
                color = verboseColor;
            else if (event.getSeverity() == 3)
                color = debugColor;
            else if (event.getSeverity() == 4)
                color = infoColor;
            else if (event.getSeverity() == 5)
                color = warningColor;
            else if (event.getSeverity() == 6)
                color = errorColor;
            else if (event.getSeverity() == 7)
                color = assertColor;
            setForeground(color);
        }
        setEnabled(list.isEnabled());
        setFont(list.getFont());
        // A JLabel paints its background only when opaque, so without this the selection colour
        // would not show.
        setOpaque(true);
        return this;
    }

    public void updateColors()
    {
        verboseColor = Color.GRAY;
        debugColor = Color.BLUE;
        infoColor = Color.BLACK;
        warningColor = Color.ORANGE;
        errorColor = Color.RED;
        assertColor = Color.RED;
    }

    EventCellRenderer()
    {
        updateColors();
    }

    /**
     * Static, so shared by all renderers and set again by each constructor.
     */
    private static Color verboseColor;
    private static Color debugColor;
    private static Color infoColor;
    private static Color warningColor;
    private static Color errorColor;
    private static Color assertColor;
}
