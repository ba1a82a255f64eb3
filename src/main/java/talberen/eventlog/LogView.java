/*
 * Log display contract: add a coloured event, clear the area, and report auto-scroll.
 */
package talberen.eventlog;

import java.awt.Color;

public interface LogView {
	
	public void addEvent(String event,Color color);
	public void cleanLogPanelArea();
	public boolean isAutoScroll();

}
