/*
 * Runnable that asks the panel to scroll to its tail each time it runs.
 */
package talberen.eventlog2;

class ScrollToTailTask2
    implements Runnable
{
    ScrollToTailTask2(EventLogPanel panel)
    {
        this.panel = panel;
    }

    public void run()
    {
        panel.scrollToTail();
    }

    final EventLogPanel panel;
}
