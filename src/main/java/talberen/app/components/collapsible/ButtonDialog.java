/*
 * Modal or modeless dialog that holds a right-aligned row of buttons. createButtonPanel must run
 * before addButton, because addButton adds to the field it creates and a null panel throws
 * NullPointerException; each call replaces that field with a new panel.
 */
package talberen.app.components.collapsible;

import talberen.app.uiutils.Theme;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class ButtonDialog extends JDialog {

	private JPanel buttonPanel;


	public ButtonDialog(Frame frame, boolean modal) {
		 super(frame, modal);		
	}

	public JPanel createButtonPanel() {
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(Theme.PANEL_BACKGROUND);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		buttonPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		// The later orientation replaces the earlier one, so with right alignment the first button
		// added sits at the far right.
		buttonPanel
		.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		return buttonPanel;
	}


	public void addButton(Component comp) {
		buttonPanel.add(comp);
	}

}
