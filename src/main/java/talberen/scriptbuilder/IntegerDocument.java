/*
 * Document for the integer text field that filters each insertion. A lone "-" always goes in, and
 * any other string goes in only if Ints.tryParse reads it as an int, so "42" passes and "4a" or an
 * empty string is dropped.
 */
package talberen.scriptbuilder;

import com.google.common.primitives.Ints;

import javax.swing.text.AttributeSet;
import javax.swing.text.PlainDocument;

import lombok.Lombok;

class IntegerDocument extends PlainDocument {

	final IntegerTextField textField;

	IntegerDocument(IntegerTextField textField) {
		super();
		this.textField = textField;
	}

	private static final long serialVersionUID = 1L;

	@Override
	public void insertString(int offs, String s, AttributeSet attr) {

		try {
			if (s == null) {
				return;
			}

			if ("-".equals(s)) {
				super.insertString(offs, s, attr);
				return;
			}

			if (Ints.tryParse(s) == null) {
				return;
			}

			if (this.getText(0, this.getLength()) == null
					&& Ints.tryParse(getText(0, getLength())) == null) {
				return;
			}

			super.insertString(offs, s, attr);

		} catch (Throwable e) {
			Lombok.sneakyThrow(e);
		}

	}
}
