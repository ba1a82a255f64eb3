/*
 * Holds one property's name, flags, type and value, and writes it as a qtpRep:Property DOM element
 * that carries a nested qtpRep:Value child.
 */
package talberen.scriptbuilder.codegen;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class QtpProperty {

    String name;
    boolean hidden = false;
    boolean readOnly = false;
    String type;
    String value;

    public QtpProperty(String name, boolean hidden, boolean readOnly, String type, String value) {
        this.name = name;
        this.hidden = hidden;
        this.readOnly = readOnly;
        this.type = type;
        this.value = value;
    }

    /**
     * The boolean flags are written as "1" or "0". The value is added as text content with
     * RegularExpression always set to "0".
     */
    public Element toElement(Document doc) {
        Element element = doc.createElement("qtpRep:Property");
        element.setAttribute("Name", name);
        element.setAttribute("Hidden", hidden ? "1" : "0");
        element.setAttribute("ReadOnly", readOnly ? "1" : "0");
        element.setAttribute("Type", type);

        Element valueNode = doc.createElement("qtpRep:Value");
        element.appendChild(valueNode);
        valueNode.setAttribute("RegularExpression", "0");
        valueNode.setTextContent(value);

        return element;
    }
}
