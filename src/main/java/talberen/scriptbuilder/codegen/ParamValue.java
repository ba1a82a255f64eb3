/*
 * Wraps a single string value, which is set once in the constructor and read back unchanged.
 */
package talberen.scriptbuilder.codegen;

public class ParamValue {
    
    private String value;

    public ParamValue(String value) {
        this.value = value;
    }
    
    public String getValue() {
        return value;
    }
}
