/*
 * Places the login section at BorderLayout.NORTH of the owner's panel, with a single Login
 * operation bound to the owner's DeveloperAccountController.
 */
package talberen.panels.ios.devaccount;

import com.experitest.lcmt.forms.model.FormOperation;
import com.experitest.lcmt.forms.ui.swing.SwingFormView;

import java.awt.BorderLayout;

import javax.swing.JComponent;

class TopSectionView extends SwingFormView {
	final RegisterAccountPanel owner;

	TopSectionView(RegisterAccountPanel owner) {
		this.owner = owner;
	}

	@Override
	public JComponent getContainer() {
		return owner.panel;
	}

	@Override
	public Object getConstraints() {
		return BorderLayout.NORTH;
	}

	@Override
	public FormOperation[] getFormOperations() {
		return new FormOperation[] {
				new FormOperation(owner.registerSection, "Login", "Login",
				false)};
	}
}
