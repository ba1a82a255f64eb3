package com.experitest.lcmt.forms.view.components;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public final class ButtonPanelFactory {
	private ButtonPanelFactory() {
	}

	/** A right-aligned row for a form's buttons. */
	public static JPanel createButtonPanel() {
		return new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
	}
}
