/*
 * Closes the given EventLogger once the window it listens to has closed; the adapter ignores other
 * window events.
 */
package talberen.eventlog2;

import com.experitest.talberen.events.EventLogger;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class LoggerWindowListener extends WindowAdapter
{
	final EventLogger logger;

	LoggerWindowListener(EventLogger logger)
	{
		this.logger = logger;
	}

	public void windowClosed(WindowEvent e)
	{
		this.logger.close();
	}
}
