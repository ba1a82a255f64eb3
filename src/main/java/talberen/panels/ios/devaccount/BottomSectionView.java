/*
 * Places the bottom section of the register form at BorderLayout.SOUTH of the owner's panel, with
 * Register and keep operations bound to the owner's DeveloperAccountController.
 */
package talberen.panels.ios.devaccount;

import com.experitest.lcmt.forms.model.FormOperation;
import com.experitest.lcmt.forms.ui.swing.SwingFormView;

import java.awt.BorderLayout;

import javax.swing.JComponent;

class BottomSectionView extends SwingFormView {
	final RegisterAccountPanel owner;

	BottomSectionView(RegisterAccountPanel owner) {
		this.owner = owner;
	}

	@Override
	public JComponent getContainer() {
		// RegisterAccountPanel creates this panel before it attaches the view, so it is set when
		// this is read.
		return owner.panel;
	}

	@Override
	public Object getConstraints() {
		return BorderLayout.SOUTH;
	}

	@Override
	public FormOperation[] getFormOperations() {
		return new FormOperation[] {
				new FormOperation(owner.registerSection, "Register", "Register",
				false),
				new FormOperation(owner.registerSection, "keep",
				"keep", false) };
	}
}
