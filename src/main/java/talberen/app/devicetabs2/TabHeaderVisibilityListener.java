/*
 * Recomputes whether the scroll buttons of a TabHeaderContainer should show each time the header
 * panel is hidden, moved, resized or shown; they show only when some header is not fully visible.
 */
package talberen.app.devicetabs2;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class TabHeaderVisibilityListener implements ComponentListener {
    final TabHeaderContainer owner;

    TabHeaderVisibilityListener(TabHeaderContainer container) {
        this.owner = container;
    }

    @Override
    public void componentHidden(ComponentEvent e) {
        // The same check runs for every event type.
        owner.scrollPanel.setVisible(!owner.allTabHeadersVisible());
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        // A component moved
        owner.scrollPanel.setVisible(!owner.allTabHeadersVisible());
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // A Component was resized!
        owner.scrollPanel.setVisible(!owner.allTabHeadersVisible());
    }

    @Override
    public void componentShown(ComponentEvent e) {
        // A component was shown!
        owner.scrollPanel.setVisible(!owner.allTabHeadersVisible());
    }
}
