/*
 * Validates a JCommander parameter: the whole value must be one or more word characters (letters,
 * digits or underscore), so null, "" and "ab-c" throw a ParameterException naming the parameter.
 */
package talberen;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;

import java.util.regex.Pattern;

class WordParameterValidator implements IParameterValidator{
    private static final Pattern wordPattern = Pattern.compile("\\w+");
    
    @Override
    public void validate(String name, String value) {
        if(value == null || !wordPattern.matcher(value).matches())
            throw new ParameterException("Parameter " + name + " should contain only letters and digits (found " + value + ")");
    }

}
