/*
 * Action handler that empties the panel's logger each time it fires, using the panel it was given
 * at construction.
 */
package talberen.eventlog2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearLogListener implements ActionListener
{
    public void actionPerformed(ActionEvent event)
    {
        panel.logger.clean();
    }

    ClearLogListener(EventLogPanel panel)
    {
        this.panel = panel;
    }

    final EventLogPanel panel;
}
