/*
 * Document listener that reapplies the panel's filter on every change to the watched document,
 * routing all three event kinds to the same call.
 */
package talberen.eventlog2;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FilterDocumentListener2 implements DocumentListener
{
    FilterDocumentListener2(EventLogPanel panel)
    {
        this.panel = panel;
    }

    public void removeUpdate(DocumentEvent event)
    {
        panel.applyInFilter();
    }

    public void insertUpdate(DocumentEvent event)
    {
        panel.applyInFilter();
    }

    /**
     * Attribute-only changes also land here, so the filter reruns even when the text itself is
     * unchanged.
     */
    public void changedUpdate(DocumentEvent event)
    {
        panel.applyInFilter();
    }

    final EventLogPanel panel;
}
