/*
 * Event log view made of a LogToolBar above a LogPanel with a 4-pixel gap between them; as a
 * LogView it forwards new events and clearing to the LogPanel and reads auto-scroll from the
 * toolbar.
 */
package talberen.eventlog;

import talberen.log.view.LogViewController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Panel to represent the event log.
 */
public class EventLogPanel extends JPanel implements LogView {

	private static final long serialVersionUID = 1L;
	
	private LogPanel logPanel = new LogPanel();
	private LogToolBar toolBar = new LogToolBar();
	
	public EventLogPanel() {
		BorderLayout borderLayout = new BorderLayout(0, 4);
		setLayout(borderLayout);
		setOpaque(false);

		toolBar.setBorder(BorderFactory.createEmptyBorder());
		setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
		add(toolBar, BorderLayout.NORTH);
		add(logPanel, BorderLayout.CENTER);
		setPreferredSize(new Dimension(600, 400));
		validate();
		// Registration comes last, so by the time LogViewController holds this view both child
		// components exist.
		LogViewController.INSTANCE.setLogView(this);
		
	}
	

	/**
	 * @see talberen.eventlog.LogView#addEvent(java.lang.String, java.awt.Color)
	 */
	@Override
	public void addEvent(String event, Color c) {
		
		logPanel.addEvent(event, c);
		
	}
	
	@Override
	public void cleanLogPanelArea() {
		logPanel.resetLogPanel();
	}
	
	@Override
	public boolean isAutoScroll() {
		return toolBar.isAutoScroll();
	}

}
