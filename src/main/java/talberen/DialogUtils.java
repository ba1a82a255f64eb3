/*
 * Shows the application's modal message, confirm, input and password dialogs, plus toasts and some
 * startup and license hooks of the DialogHandler interface. The JOptionPane-based methods all go
 * through showDialog. showDialog wraps long plain-text messages, minimizes top windows, picks a
 * parent, lets dispatchDialog make the JOptionPane call that matches the DialogType, and then
 * restores the windows. In headless mode the parent is an always-on-top dialog that is created for
 * each call and disposed afterwards. Methods returning int unbox the Integer that the option and
 * confirm branches produce.
 */
package talberen;

import com.experitest.License.LicenseActivator;
import com.experitest.License.LicenseDialog;
import com.experitest.config.AppConstants;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;
import com.experitest.image.ToastLength;

import talberen.actions.OpenDeviceAction;
import talberen.app.controller.ApplicationController;
import talberen.lnf.LookAndFeelConfig;
import talberen.scriptbuilder.RecordAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

public class DialogUtils implements com.experitest.utils.DialogHandler {

    private static final Logger _log = Logger.getLogger(DialogUtils.class);

    @Override
    public void showError(String message, String title) {
        showDialog(DialogType.SHOW_MESSAGE_DIALOG, message, title, null, JOptionPane.ERROR_MESSAGE, null);
    }

    public void showWarning(String message, String title) {
        showDialog(DialogType.SHOW_MESSAGE_DIALOG, message, title, null, JOptionPane.WARNING_MESSAGE, null);
    }

    /**
     * Delegates to the instance showError, so this shows an ERROR_MESSAGE dialog over the main
     * frame.
     */
    public void showErrorDialog(String message, String title) {
        showError(message, title);
    }

    public void showInfoDialog(String message, String title) {
        showInfo(message, title);
    }

    /**
     * Shown as a plain information dialog through showInfo.
     */
    public void showMessageDialog(String message, String title) {
        showInfo(message, title);
    }

    public static void showMessage(String message, String title) {
        showInfo(message, title);
    }

    /**
     * Unlike the two-argument form, this one shows an ERROR_MESSAGE dialog over the given parent.
     */
    public static void showMessage(String message, String title, Component parent) {
        showDialog(DialogType.SHOW_MESSAGE_DIALOG, message, title, parent, JOptionPane.ERROR_MESSAGE, null);
    }

    /**
     * optionType travels in showDialog's messageType slot and becomes JOptionPane's option type,
     * while the real message type rides in DialogOptions; the JOptionPane result is returned, with
     * CLOSED_OPTION when the dialog is closed.
     */
    public static int showOptionDialog(String message, String title, int optionType, int messageType, Icon icon,
            Object[] options, Object initialValue) {
        return (Integer) showDialog(DialogType.SHOW_OPTION_DIALOG, message, title, null, optionType,
                new DialogOptions(messageType, icon, options, initialValue));
    }

    /**
     * confirmOptions becomes the JOptionPane option type and the dialog is PLAIN_MESSAGE; message
     * may be any Object, so an array of text and components works, as showComboWithCheckbox uses
     * it.
     */
    public static int showConfirmDialog(Object message, String title, int confirmOptions) {
        return (Integer) showDialog(DialogType.SHOW_CONFIRM_DIALOG, message, title, null, confirmOptions, null);
    }

    /**
     * Returns the typed text, or null when the dialog is cancelled or closed.
     */
    public static String showTextInput(String message, String title) {
        return (String) showDialog(DialogType.SHOW_INPUT_DIALOG, message, title, null, JOptionPane.QUESTION_MESSAGE,
                null);
    }

    /**
     * Plain text input unless isPassword is set; then a masked field is shown and null comes back
     * on Cancel or close.
     */
    public static String showInputDialogMaybePassword(String message, String title, boolean isPassword) {
        if (!isPassword) {
            return showTextInput(message, title);
        }
        return (String) showDialog(DialogType.SHOW_PASSWORD_INPUT_DIALOG, message, title, null,
                JOptionPane.QUESTION_MESSAGE, null);
    }

    /**
     * Shown with the warning icon, while the three-argument form below uses the error icon.
     */
    public static void showErrorMessage(String message, String title) {
        showDialog(DialogType.SHOW_MESSAGE_DIALOG, message, title, null, JOptionPane.WARNING_MESSAGE, null);
    }

    public static void showErrorMessage(String message, String title, Component parent) {
        showDialog(DialogType.SHOW_MESSAGE_DIALOG, message, title, parent, JOptionPane.ERROR_MESSAGE, null);
    }

    /**
     * Always offers OK and Cancel; the result is OK_OPTION, CANCEL_OPTION or CLOSED_OPTION.
     */
    public static int showYesNoDialog(String question, String title, int messageType) {
        return (Integer) showDialog(DialogType.SHOW_CONFIRM_DIALOG, question, title, null, JOptionPane.OK_CANCEL_OPTION, null);
    }

    /**
     * Shows selectionValues as a choice with defaulSelectionValue preselected and returns the
     * chosen value, or null on cancel.
     */
    public static Object showInputWithOptions(Component parent, String message, String title, Object[] selectionValues,
            Object defaulSelectionValue) {
        DialogOptions dialogOptions = new DialogOptions(JOptionPane.DEFAULT_OPTION, null, selectionValues,
                defaulSelectionValue);
        return showDialog(DialogType.SHOW_INPUT_DIALOG_WITH_OPTIONS, message, title, parent, JOptionPane.DEFAULT_OPTION,
                dialogOptions);
    }

    public static void showMessageWithIcon(String message, String title, ImageIcon icon) {
        showMessageInternal(message, title, icon, null);
    }

    /**
     * A null icon falls back to a plain information dialog; an icon is carried in DialogOptions to
     * the SHOW_MESSAGE_DIALOG_WITH_ICON branch.
     */
    private static void showMessageInternal(String message, String title, ImageIcon icon, Component component) {
        if (icon != null) {
            DialogOptions dialogOptions = new DialogOptions(icon);
            showDialog(DialogType.SHOW_MESSAGE_DIALOG_WITH_ICON, message, title, component, JOptionPane.INFORMATION_MESSAGE,
                    dialogOptions);
        } else {
            showDialog(DialogType.SHOW_MESSAGE_DIALOG, message, title, component, JOptionPane.INFORMATION_MESSAGE, null);
        }
    }

    /**
     * Shows the message with no title and no custom icon.
     */
    public static void showMessage(String message) {
        showMessageWithIcon(message, null, null);
    }

    public static void showInfo(String message, String title) {
        showMessageWithIcon(message, title, null);
    }

    public static void showHtmlMessage(String message, String title) {
        showHtmlDialog(message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showMessageOn(String message, String title, Component component) {
        showMessageInternal(message, title, null, component);
    }

    /**
     * The HTML is rendered in an editor pane passed as the message; because it is not a String,
     * showDialog does not wrap it.
     */
    private static void showHtmlDialog(String htmlMessage, String dialogTitle, int messageType) {
        JEditorPane editorPane = SwingHelper.createEditorPane();
        editorPane.setText(htmlMessage);
        showDialog(DialogType.SHOW_MESSAGE_DIALOG, editorPane, dialogTitle, null, messageType, null);
    }

    /**
     * Returns {selected combo item, Boolean checkbox state} on OK and null on Cancel or close.
     */
    public static Object[] showComboWithCheckbox(String message, String title, Object[] selectionValues,
            String checkboxLabel, boolean checkboxSelected) {

        JComboBox combo = new JComboBox(selectionValues);

        JCheckBox checkBox = new JCheckBox(checkboxLabel);
        checkBox.setSelected(checkboxSelected);
        checkBox.setOpaque(false);
        checkBox.setMargin(new Insets(2, -2, 0, 0));

        // JOptionPane stacks an Object array message vertically: the text, then the combo, then
        // the checkbox.
        Object msg[] = { message, combo, checkBox };
        int n = showConfirmDialog(msg, title, JOptionPane.OK_CANCEL_OPTION);
        if (n == JOptionPane.OK_OPTION) {
            Object comboSelection = combo.getSelectedItem();
            Object returnValue[] = { comboSelection, checkBox.isSelected() };
            return returnValue;
        } else
            return null;
    }

    @Override
    public void showShortToast(String message) {
        Toast.makeToast(message, ToastLength.LENGTH_SHORT).display();
    }

    public static void showLongToast(String message) {
        Toast.makeToast(message, ToastLength.LENGTH_LONG).display();
    }

    private static Object showDialog(DialogType dialogType, Object message, String title, Component parent,
            int messageType, DialogOptions dialogOptions) {

        int dialogResult = JOptionPane.CLOSED_OPTION;
        String password = null;
        Object value = null;

        // in order to add \n at the end of each line.
        if (message instanceof String) {
            // Only String messages are wrapped, at 64 characters per piece; component messages
            // such as the HTML pane pass through unchanged.
            message = handleLongExceStr((String) message, 64);
        }
        // The windows minimized here are kept in a list so that exactly those are restored once
        // the dialog returns.
        ArrayList minimizedWindows = SwingHelper.minimizeTopWindows();

        Component currentParent = resolveParent(parent);

        value = dispatchDialog(dialogType, message, title, currentParent, messageType, dialogOptions);

        // In headless mode resolveParent returned a new JDialog from createTopDialog, so the cast
        // holds; it is hidden and disposed so no dialog is left behind after each call.
        if (AppConstants.headless) {
            currentParent.setVisible(false);
            JDialog dialog = (JDialog) currentParent;
            dialog.dispose();
        }
        SwingHelper.restoreWindows(minimizedWindows);
        return value;
    }

    /**
     * Headless mode ignores the given parent and always uses a new top dialog; otherwise a null
     * parent falls back to the application's main frame.
     */
    private static Component resolveParent(Component parent) {
        Component currentParent;
        if (AppConstants.headless) {
            currentParent = createTopDialog();
        } else if (parent == null) {
            currentParent = ApplicationController.getInstance().getFrame();
        } else {
            currentParent = parent;
        }
        return currentParent;
    }

    /**
     * Returns null for message dialogs, an Integer for option and confirm dialogs, and the entered
     * String or chosen value for input dialogs. Callers cast the result, so each caller must pair
     * its dialog type with the return type it expects.
     */
    private static Object dispatchDialog(DialogType dialogType, Object message, String title, Component currentParent,
            int messageType, DialogOptions dialogOptions) {
        switch (dialogType) {
            case SHOW_MESSAGE_DIALOG:
                JOptionPane.showMessageDialog(currentParent, message, title, messageType);
                return null;

            case SHOW_INPUT_DIALOG:
                return JOptionPane.showInputDialog(currentParent, message, title, messageType);

            case SHOW_OPTION_DIALOG:
                DialogOptions options = dialogOptions;
                // Here messageType holds the option type, and the DialogOptions message type,
                // icon, options and initial value fill the rest of the call.
                int optionResult = JOptionPane.showOptionDialog(currentParent, message, title, messageType,
                        options.getMessageType(), options.getIcon(), options.getOptions(), options.getInitialValue());
                return optionResult;

            case SHOW_CONFIRM_DIALOG:
                // The int passed as messageType is the option type; the dialog always uses
                // PLAIN_MESSAGE, so no standard icon is shown.
                int confirmResult = JOptionPane.showConfirmDialog(currentParent, message, title, messageType,
                        JOptionPane.PLAIN_MESSAGE);
                return confirmResult;

            case SHOW_PASSWORD_INPUT_DIALOG:
                // The message must be a String here; one of 64 or more characters has already been
                // broken into tab-newline pieces.
                return showPasswordDialog((String) message, title, currentParent);

            case SHOW_INPUT_DIALOG_WITH_OPTIONS:
                DialogOptions inputDialogOptions = dialogOptions;
                Object selectedValue = JOptionPane.showInputDialog(currentParent, message, title,
                        inputDialogOptions.getMessageType(), inputDialogOptions.getIcon(),
                        inputDialogOptions.getOptions(), inputDialogOptions.getInitialValue());
                return selectedValue;

            case SHOW_MESSAGE_DIALOG_WITH_ICON:
                // The custom icon from dialogOptions replaces the standard information icon.
                JOptionPane.showMessageDialog(currentParent, message, title, JOptionPane.INFORMATION_MESSAGE,
                        dialogOptions.getIcon());
                return null;
            default:
                // Reached only for a DialogType constant with no case above; no dialog is shown
                // and null is returned.
                _log.warn("Error on showing dialog message, not such dialog option");
                return null;
        }
    }

    /**
     * Builds a panel with the info text on top and a label beside a password field below, shown as
     * an option dialog with custom OK and Cancel buttons.
     */
    private static Object showPasswordDialog(String infoMessage, String title, Component currentParent) {
        JPanel container = new JPanel(new BorderLayout());
        container.setOpaque(false);

        JTextArea infoArea = new JTextArea(infoMessage);
        infoArea.setEditable(false);
        infoArea.setOpaque(false);
        container.add(infoArea, BorderLayout.NORTH);

        JLabel passwordLabel = new JLabel("Enter a password:");
        passwordLabel.setOpaque(false);
        JPasswordField passwordField = new JPasswordField();

        container.add(passwordLabel, BorderLayout.WEST);
        container.add(passwordField, BorderLayout.CENTER);

        String[] options = new String[] { "OK", "Cancel" };
        // With custom options the result is the clicked button's index, so 0 (equal to OK_OPTION)
        // means OK; Cancel gives 1 and closing gives CLOSED_OPTION, and both return null.
        int option = JOptionPane.showOptionDialog(currentParent, container, title, JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
        if (option == JOptionPane.OK_OPTION) {
            // The char array from getPassword is turned into a String for the caller.
            return new String(passwordField.getPassword());
        }
        return null;
    }

    /**
     * A modeless empty dialog, made visible and centered on screen, that serves as JOptionPane's
     * owner in headless mode; showDialog disposes it afterwards.
     */
    private static JDialog createTopDialog() {
        JDialog dialog = new JDialog();
        dialog.setAlwaysOnTop(true);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        return dialog;
    }

    /**
     * Returns messages shorter than length unchanged. Longer ones are cut into pieces. The first
     * alternative takes up to length characters that end at whitespace or the end of the text, and
     * it keeps that whitespace. The second cuts a run of up to length characters with no break,
     * such as a long word. Each non-blank piece gets a tab-newline appended. Example with length
     * 64: 60 'a', a space and 9 'b' (70 characters) become the 61-character piece of 60 'a' plus
     * the space, followed by a tab-newline, then the 9 'b' with a tab-newline.
     */
    private static String handleLongExceStr(String msg, int length) {
        if (msg == null || msg.length() < length)
            return msg;

        // DOTALL lets '.' match line breaks, so existing newlines count toward the limit and can
        // also serve as the whitespace break.
        Pattern p = Pattern.compile("(.{1," + length + "}(?:\\s|$))|(.{0," + length + "})", Pattern.DOTALL);
        Matcher matchOfParagraph = p.matcher(msg);
        String myReturn = "";
        while (matchOfParagraph.find()) {
            // Blank matches are dropped, including the empty match the second alternative can
            // yield at the end.
            if (matchOfParagraph.group() != null && !matchOfParagraph.group().trim().isEmpty()) {
                myReturn += matchOfParagraph.group() + "\t\n";
            }
        }
        return myReturn;

    }

    /**
     * Messages starting with <html> (case-sensitive) go to the HTML editor pane and others to the
     * wrapped plain information dialog; message must not be null.
     */
    public void showInfoAuto(String message, String title) {
        if (message.startsWith("<html>"))
            showHtmlMessage(message, title);
        else
            showInfo(message, title);

    }

    /**
     * HTML messages get the warning icon; plain ones go to showErrorMessage, which also shows the
     * warning icon.
     */
    public void showErrorAuto(String message, String title) {
        if (message.startsWith("<html>"))
            showHtmlDialog(message, title, JOptionPane.WARNING_MESSAGE);
        else
            showErrorMessage(message, title);
    }

    @Override
    public void reportError(String message, String title) {
        if (message.startsWith("<html>"))
            showHtmlDialog(message, title, JOptionPane.ERROR_MESSAGE);
        else
            showError(message, title);
    }

    /**
     * OK_OPTION and YES_OPTION are both 0 in JOptionPane, so Yes returns true, and No or closing
     * returns false.
     */
    public boolean askConfirm(String message, String title) {
        return showConfirmDialog(message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION;
    }

    public void applyLicense(boolean showFN, String licenseData) {
        LicenseActivator.activate(com.experitest.licenseutil.LicenseStore.getInstance(), showFN, licenseData);
    }

    /**
     * Shows the license dialog and reports whether it was cancelled once setVisible returns.
     */
    public boolean isLicenseDialogCancelled() {
        LicenseDialog dialog = new LicenseDialog();
        dialog.setVisible(true);
        return dialog.isCancel();
    }

    /**
     * LookAndFeelConfig is created first and discarded, so only its constructor's effect is used;
     * then the feature chooser is shown over the main frame.
     */
    public void showStartupDialogs() {
        new LookAndFeelConfig();

        new ChooseFeaturesDialog(ApplicationController.getInstance().getFrame())
                .setVisible(true);
    }

    /**
     * Wraps the single device in a one-element list for OpenDeviceAction; the device must be a
     * ConnectedDevice or the cast throws ClassCastException.
     */
    public void openDevices(final Object device) {
        OpenDeviceAction.openDevices(new ArrayList<Device>() {
            {
                add((ConnectedDevice) device);
            }
        });
    }

    public void runScriptBuilder() {
        RecordAction.getInstance().act(null);
    }

    public void showToast(String msg, ToastLength type) {
        Toast.makeToast(msg, type).display();
    }

    /**
     * Returns YES_OPTION, NO_OPTION, CANCEL_OPTION or CLOSED_OPTION from a plain Yes/No/Cancel
     * dialog.
     */
    public int showQuestionDialog(String msg, String title) {
        return showConfirmDialog(msg, title, JOptionPane.YES_NO_CANCEL_OPTION);
    }

    /**
     * Only minimizes the top windows; the returned list is not kept, so nothing here restores
     * them.
     */
    public void touchUiState() {
        SwingHelper.minimizeTopWindows();
    }

    public void showCloudLicenseDialog() {
        com.experitest.License.CloudLicenseDialog.showCloudDialog();
    }

    public String showInputDialogWithPassword(String title, String message, boolean isPassword) {
        String password = showInputDialogMaybePassword(title, message, isPassword);
        return password;
    }
}
