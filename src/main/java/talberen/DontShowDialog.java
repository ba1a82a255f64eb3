/*
 * Shows a fixed-size message dialog with an OK button and a checkbox for not showing the message
 * again, using the button and borders inherited from ApprovableDialog. The constructor stores the
 * text, then builds the components, lays them out and attaches listeners, in that order, because
 * each step uses what the step before it created. The checkbox and OK button pass their events to
 * listeners that receive the whole dialog. The static sholdShowDialog reads an application
 * property to decide whether the dialog should appear.
 */
package talberen;

import com.experitest.talberen.model.AppContext;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class DontShowDialog extends ApprovableDialog {

    String title;
    String message;
    String dontShowProperty;
    JCheckBox dontShowCheckBox;
    private JTextArea messagePane;

    public DontShowDialog(Frame parent, boolean modal, String title, String message, String dontShowProperty) {
        super(parent, modal);
        this.message = message;
        this.title = title;
        this.dontShowProperty = dontShowProperty;
        initComponents();
        buildLayout();
        initEventHandling();
    }

    // ---------------------------- initialization ----------------------------
    private void initComponents() {
        setTitle(title);
        messagePane = null;
        // Rows size the text area: 2 when message is null, otherwise one more than the larger of 2
        // and the line count, so a 1-line message gets 3 rows and a 5-line one gets 6.
        int rows = 2;
        if (message != null) {
            // Both \n and \r\n count as line breaks.
            String[] s = message.split("\\r?\\n");
            int lines = s.length;
            rows = Math.max(2, lines) + 1;
        }
        messagePane = new JTextArea(rows, 32);
        messagePane.setOpaque(false);
        messagePane.setBorder(BorderFactory.createEmptyBorder());
        messagePane.setWrapStyleWord(true);
        messagePane.setLineWrap(true);
        messagePane.setText(message);
        messagePane.setEditable(false);

        dontShowCheckBox = new JCheckBox(Messages.getString("dontShowCheckbox.text"));

        okButton.setText(Messages.getString("ok.Action.text"));
    }

    // ---------------------------- Layout ----------------------------

    private void buildLayout() {
        JPanel pane = (JPanel) getContentPane();
        pane.setBorder(DIALOG_BORDER);
        pane.setLayout(new BorderLayout());
        { // the components container
            FormLayout layout = new FormLayout("default:grow", "default");
            JPanel container = new JPanel(layout);
            container.setBorder(CONTENT_BORDER);
            container.setBackground(CONTENT_BACKGROUND);
            container.add(messagePane, CC.xy(1, 1));
            pane.add(container, BorderLayout.CENTER);
        }

        { 
            FormLayout bbLayout = new FormLayout("default, $glue, $button", "pref");
            JPanel bbPanel = new JPanel(bbLayout);
            bbPanel.setBorder(BUTTONS_BORDER);
            dontShowCheckBox.setBorder(RADIO_COMBO_BORDER);
            bbPanel.add(dontShowCheckBox, CC.xy(1, 1));
            bbPanel.add(okButton, CC.xy(3, 1));
            pane.add(bbPanel, BorderLayout.SOUTH);
        }

        // pack runs after every component is added so the size fits them all; the dialog is then
        // fixed in size and centered on its owner.
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());
    }

    // ---------------------------- Event Handling ----------------------------
    private void initEventHandling() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        dontShowCheckBox.addActionListener(new DontShowCheckBoxListener(this));
        okButton.addActionListener(new DontShowOkListener(this));
    }

    public static boolean sholdShowDialog(String dontShowProperty) {
        // Only a value equal to "false", in any letter case, hides the dialog; a missing property
        // or any other value means it is shown.
        String d = AppContext.getInstance().getProperty(dontShowProperty); 
        return !("false".equalsIgnoreCase(d));
    }
}
