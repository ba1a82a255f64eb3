/*
 * Checks a new layout name typed in LayoutDialog, but only while the dialog is editing a name. The
 * name must consist of word characters with an optional ".xml" ending, and must not equal an
 * existing combo entry, ignoring case, with or without ".xml". Each failure adds a message to the
 * dialog's errors and sets a tooltip. shouldYieldFocus only turns the text red.
 */
package talberen;

import java.awt.Color;

import javax.swing.ComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JComponent;

class LayoutNameVerifier extends InputVerifier {
	final LayoutDialog owner;

	LayoutNameVerifier(LayoutDialog layoutDialog) {
		owner = layoutDialog;
	}

	@Override
	public boolean verify(JComponent c) {
		if (!owner.isEditingName)
			return true;

		String name = owner.file_name_txt.getText();

		if (name == null) {
			owner.errors.add("Layout name is empty.");
			return false;
		}

		// The name is stored in the test data before validation, so it is stored even when later
		// checks reject it.
		owner.layoutTestData.setName(name);

		// For example, "My_Layout" and "My_Layout.xml" pass, while "my layout" fails on the space.
		if (!name.matches("\\w+(.xml)?")) {
			owner.file_name_txt
					.setToolTipText("Name must contain only word characters: a-z,A-Z,_,0-9");
			owner.errors
					.add("Layout name must contain only word characters: a-z,A-Z,_,0-9");
			return false;
		}

		ComboBoxModel cmb = owner.file_cmb.getModel();

		for (int i = 0; i < cmb.getSize(); i++) {
			String value = (String) cmb.getElementAt(i);
			// For example, typing "demo" conflicts with an existing entry "DEMO.xml".
			if (value.equalsIgnoreCase(name)
					|| value.equalsIgnoreCase(name + ".xml")) {
				owner.file_name_txt
						.setToolTipText("Name must be uniqe");
				owner.errors.add("Layout name must be uniqe");
				return false;

			}
		}

		owner.file_name_txt
				.setToolTipText("Enter name for new Layout test");
		return true;

	}

	@Override
	public boolean shouldYieldFocus(JComponent c) {
		boolean isValid = verify(c);
		owner.file_name_txt.setForeground(Color.black);

		if (!isValid)
			owner.file_name_txt.setForeground(Color.red);

		// Focus may always leave the field, and an invalid name is signalled only by the red text.
		return true;

	}
}
