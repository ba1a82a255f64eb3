/*
 * Text field whose model is an IntegerDocument, so typed text is filtered before it lands, and
 * whose text can be read back as an int.
 */
package talberen.scriptbuilder;

import com.google.common.primitives.Ints;

import javax.swing.JTextField;
import javax.swing.text.Document;

class IntegerTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	public IntegerTextField() {

	}

	@Override
	protected Document createDefaultModel() {
		return new IntegerDocument(this);
	}

	public boolean isValid() {
		try {
			if (getText() == null) {
				return false;
			}
			return Ints.tryParse(getText()) == null ? false : true;
		} catch (NullPointerException e) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public Object getValue() {
		Integer in = Ints.tryParse(getText());
		// Falls back to 0 when the text does not parse, for example a lone "-".
		return in != null ? in.intValue() : 0;
	}
}
