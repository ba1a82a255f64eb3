/*
 * Extends a Swing list so motion events with id 506 select one contiguous run of rows, from the
 * row noted at an event with id 501 to the row under the pointer. All lookups and selection
 * changes go through the panel's eventsList.
 */
package talberen.eventlog2;

import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

class DragSelectList extends JList
{
    public void processMouseEvent(MouseEvent mouseevent)
    {
        // Records the anchor row; every mouse event still reaches super.
        if (mouseevent.getID() == 501)
            startIndex = panel.eventsList.locationToIndex(mouseevent.getPoint());
        super.processMouseEvent(mouseevent);
    }

    public void processMouseMotionEvent(MouseEvent event)
    {
        if (event.getID() != 506)
        {
            super.processMouseMotionEvent(event);
            return;
        }

        int endIndex = panel.eventsList.locationToIndex(event.getPoint());
        // On -1 the event is dropped without being passed on or consumed.
        if (endIndex == -1)
            return;

        // With no anchor, the current row becomes the anchor.
        if (startIndex == -1)
        {
            panel.eventsList.setSelectionInterval(endIndex, endIndex);
            startIndex = endIndex;
        }
        else
        {
            panel.eventsList.setSelectionInterval(startIndex, endIndex);
        }
        panel.eventsList.ensureIndexIsVisible(endIndex);
        // Handled motion events are consumed and never reach super.
        event.consume();
    }

    DragSelectList(EventLogPanel logpanel, ListModel listmodel)
    {
        super(listmodel);
        panel = logpanel;
        setVisibleRowCount(24);
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        setAutoscrolls(true);
    }

    /**
     * Stays 0 until the first 501 event, so a drag before one selects from row 0.
     */
    private int startIndex;
    final EventLogPanel panel;
}
