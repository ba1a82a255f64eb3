/*
 * Runnable that calls scrollToTail on its panel when run.
 */
package talberen.eventlog2;

class ScrollToTailTask implements Runnable
{
	final EventLogPanel panel;

	ScrollToTailTask(EventLogPanel panel)
	{
		this.panel = panel;
	}

	public void run()
	{
		this.panel.scrollToTail();
	}
}
