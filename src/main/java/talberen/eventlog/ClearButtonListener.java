/*
 * Handles clicks on the event log toolbar's clear button: it first reports the click to
 * BaseAction.externalActionPerformed under "clearButton", then asks the LogViewController
 * singleton to clean the panel area.
 */
package talberen.eventlog;

import talberen.actions.BaseAction;
import talberen.log.view.LogViewController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearButtonListener implements ActionListener {
	final LogToolBar toolBar;

	ClearButtonListener(LogToolBar logToolBar) {
		toolBar = logToolBar;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("clearButton", this);
		LogViewController.INSTANCE.cleanPanelArea();		
	}
}
