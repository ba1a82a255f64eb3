/*
 * Groups what a button shows in one state: a progress message and label text fixed at
 * construction, plus an icon and click listener that can be reassigned.
 */
package talberen.panels.devicecontrols;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * Container of button state members. 
 */
public class ButtonState {
	public final String progressMessage;
	public final String text;
	public ActionListener actionListener;
	public ImageIcon icon;

	public ButtonState(String progressMessage, String text, ImageIcon icon, ActionListener listener) {
		super();
		this.progressMessage = progressMessage;
		this.text = text;
		this.actionListener = listener;
		this.icon = icon;
	}
}
