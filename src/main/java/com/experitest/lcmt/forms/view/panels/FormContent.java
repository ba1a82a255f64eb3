package com.experitest.lcmt.forms.view.panels;

import com.experitest.lcmt.forms.model.FormOperation;

import javax.swing.JComponent;

/** Where a form panel goes (container and layout constraints) and which buttons it shows. */
public interface FormContent {
	JComponent getContainer();

	Object getConstraints();

	FormOperation[] getFormOperations();
}
