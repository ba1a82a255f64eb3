package com.experitest.lcmt.forms.ui.swing;

import com.experitest.lcmt.forms.model.FormOperation;

import java.awt.Dimension;

/** Title, size, buttons and help link of a form window. */
public interface FormDescriptor {
	String getFormTitle();

	Dimension getFormSize();

	FormOperation[] getFormOperations();

	String getHelpLinkText();

	String getHelpLinkURL();
}
