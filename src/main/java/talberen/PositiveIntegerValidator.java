/*
 * Checks a JCommander parameter value: zero and above pass, a negative number throws
 * ParameterException, and non-numeric text fails in Integer.parseInt.
 */
package talberen;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;

class PositiveIntegerValidator implements IParameterValidator {

	@Override
	public void validate(String name, String value) {
		int n = Integer.parseInt(value);
		if (n < 0) {
			throw new ParameterException("Parameter " + name + " should be a positive integer (found " + value + ")");
		}
	}
}
