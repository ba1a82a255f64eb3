package talberen;

import java.awt.Color;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/** Valiadates the rule name field in the layout rule dialog */
class RuleNameVerifier extends InputVerifier {
	final LayoutRuleDialog owner;

	/**
	 * @param owner the dialog whose rule name field is verified
	 */
	RuleNameVerifier(LayoutRuleDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean verify(JComponent input) {
		return owner.validationTextField.getText().matches("\\w+");
	}

	@Override
	public boolean shouldYieldFocus(JComponent source) {
		boolean ok = verify(source);
		owner.validationTextField.setForeground(Color.black);
		if (!ok) {
			owner.validationTextField.setForeground(Color.red);
		}
		return super.shouldYieldFocus(source);
	}
}
