/*
 * Dialog that asks for a test file name, laid out with JGoodies FormLayout: a label and text field
 * with a note below, then Save and Cancel buttons. The constructor builds the components, lays
 * them out and then attaches listeners. That order matters because buildLayout and
 * initEventHandling use the fields that initComponents creates. isFilenameValid rejects a name
 * containing any character in ILLEGAL_CHARACTERS, and the listener classes receive the dialog so
 * they can react to edits and button presses.
 */
package talberen.actions;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.ApprovableDialog;
import talberen.SwingHelper;

import com.experitest.utils.Messages;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

public class SaveTestDialog extends ApprovableDialog
{
    private JButton cancelButton;
    JTextField filenameField ;
    /**
     * Package-visible so other classes in the package can set it; getScriptFile returns null until
     * then.
     */
    File m_ScriptFile;

    public SaveTestDialog(Frame owner, boolean modal)
    {
        super(owner, modal);
        initComponents();
        buildLayout();
        initEventHandling();
    }


    public File getScriptFile()
    {
        return m_ScriptFile;
    }


    private void initComponents()
    {
        setTitle(Messages.getString("save.Test.As.FileDialog.title"));
        filenameField = new JTextField();
        SwingHelper.addPopupMenu(new JTextComponent[]{filenameField});
        okButton.setText(Messages.getString("save.Action.text"));
        cancelButton = new JButton(Messages.getString("cancel.Action.text"));
    }


    private void buildLayout()
    {
        JPanel content = (JPanel)getContentPane();
        content.setBorder(DIALOG_BORDER);
        content.setLayout(new BorderLayout());

        // Three columns (label, gap, growing field) and three rows; the note spans all three
        // columns on row 3.
        FormLayout layout = new FormLayout(
                "default, $lcgap, default:grow",
                "default, $rgap, default");
        JPanel labelPanel = new JPanel(layout);
        labelPanel.setBorder(CONTENT_BORDER);
        labelPanel.setBackground(CONTENT_BACKGROUND);
        labelPanel.add(new JLabel(Messages.getString("save.Test.Note")), CC.xywh(1, 3, 3, 1));
        labelPanel.add(new JLabel(Messages.getString("save.Test.FilenameLabel.text")), CC.xy(1, 1));
        labelPanel.add(filenameField, CC.xy(3, 1));

        content.add(labelPanel, BorderLayout.CENTER);

        layout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        // Grouping columns 2 and 4 gives Save and Cancel equal widths.
        layout.setColumnGroups(new int[][]{{2, 4}});
        JPanel buttonPanel = new JPanel(layout);
        buttonPanel.setBorder(BUTTONS_BORDER);

        buttonPanel.add(okButton, CC.xy(2, 1));
        buttonPanel.add(cancelButton, CC.xy(4, 1));
        content.add(buttonPanel, BorderLayout.SOUTH);

        // Packed before being made non-resizable and centred on the owner, so centring uses the
        // final size.
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());
    }


    private void initEventHandling()
    {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        filenameField.getDocument().addDocumentListener(new FilenameFieldListener(this));
        okButton.addActionListener(new OkButtonListener2(this));
        cancelButton.addActionListener(new CancelButtonListener(this));
    }


    /**
     * Returns false as soon as any listed character appears; for example, "a:b" fails on ':'. An
     * empty name passes.
     */
    final boolean isFilenameValid()
    {
        String filenameText = filenameField.getText();
        assert filenameText != null;
        for(char ch : ILLEGAL_CHARACTERS)
        {
            if(filenameText.contains(String.valueOf(ch)))
                return false;
        }
        return true;
    }

    /**
     * Covers path separators, control characters and the characters reserved in Windows file
     * names.
     */
    private static final char[] ILLEGAL_CHARACTERS = {'/', '\n', '\r', '\t', '\0', '\f', '`', '?', '*', '\\', '<', '>', '|', '\"', ':'};

    /**
     * Shows the dialog through SaveTestDialogLauncher on the event dispatch thread.
     */
    public static void main(String[] args) {

		SwingUtilities.invokeLater(new SaveTestDialogLauncher());
	}
}
