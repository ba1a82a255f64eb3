/*
 * Bundles the optional JOptionPane settings (message type, icon, option values and initial value)
 * that DialogUtils passes along with a dialog request.
 */
package talberen;

import javax.swing.Icon;
import javax.swing.JOptionPane;

class DialogOptions {

    private int messageType;
    private Icon icon;
    private Object[] options;
    private Object initialValue;

    public DialogOptions(int messageType, Icon icon, Object[] options, Object initialValue) {
        this.messageType = messageType;
        this.icon = icon;
        this.options = options;
        this.initialValue = initialValue;
    }

    /**
     * Icon-only form: DEFAULT_OPTION as the message type and no options or initial value, as used
     * for message dialogs with an icon.
     */
    public DialogOptions(Icon icon) {
        this(JOptionPane.DEFAULT_OPTION, icon, null, null);
    }

    public int getMessageType() {
        return messageType;
    }

    public Icon getIcon() {
        return icon;
    }

    public Object[] getOptions() {
        return options;
    }

    public Object getInitialValue() {
        return initialValue;
    }
}
