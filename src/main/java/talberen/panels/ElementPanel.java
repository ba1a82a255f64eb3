/*
 * Abstract panel for editing an element: subclasses load an element, update it and validate a
 * string, while this class only stores an approval listener for them to use.
 */
package talberen.panels;

import com.experitest.image.Element;
import talberen.scriptbuilder.ApprovalListener;

import javax.swing.JPanel;

public abstract class ElementPanel extends JPanel {
    protected ApprovalListener approvelListener;
    
    public abstract void setElement(Element aElement);
    public abstract void update(Element aElement);
    public abstract boolean isValidate(String aStr);
    public ApprovalListener getApprovelListener() {
        return approvelListener;
    }
    public void setApprovelListener(ApprovalListener approvelListener) {
        this.approvelListener = approvelListener;
    }
}
