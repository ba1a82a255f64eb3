/*
 * Action handler that flips the panel's freeze flag on each action.
 */
package talberen.eventlog2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FreezeToggleListener implements ActionListener
{
    public void actionPerformed(ActionEvent event)
    {
        panel.freeze = !panel.freeze;
        // Called after the flip so checkFreeze sees the new value; two actions in a row restore
        // the original state.
        panel.checkFreeze();
    }

    FreezeToggleListener(EventLogPanel panel)
    {
        this.panel = panel;
    }

    final EventLogPanel panel;
}
