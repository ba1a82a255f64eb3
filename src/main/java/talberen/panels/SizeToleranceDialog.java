/*
 * Modal dialog that collects three integer settings, a maximum, a minimum and a jump, in formatted
 * number fields preset from the constructor arguments. The constructor builds the fields, lays
 * them out in a two-column form above an OK and Cancel button row, and then wires the buttons;
 * that order matters, since the layout and listeners use the components created first. The OK
 * button comes from ApprovableDialog, and callers read the values through the getters after the
 * dialog closes. A main method opens the dialog on the event queue through a launcher.
 */
package talberen.panels;

import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.ApprovableDialog;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SizeToleranceDialog extends ApprovableDialog {

    private JLabel maxLabel;
    private JLabel minLabel;
    private JLabel jumpsLabel;
    
    private JFormattedTextField maxTextField;
    private JFormattedTextField minTextField;
    private JFormattedTextField jumpTextField;
    
    private JButton cancelButton;

    public SizeToleranceDialog(final Frame aParent, int defMax, int defMin, int defJump) {
        super(aParent, true);
        initComponents(defMax, defMin, defJump);
        buildLayout();
        initEventHandling();
    }
    
    /**
     * Returns 0 when the field has no value or it cannot be parsed as an int; for example
     * 3000000000 overflows int and yields 0.
     */
    public int getMax() {
        try {
            // The field's value is converted through its string form, so any numeric value type
            // the formatter produces is accepted.
            return Integer.valueOf(maxTextField.getValue().toString());
        } catch (Throwable e) {
            return 0;
        }
    }
    
    /**
     * Returns 0 when the field has no value or it cannot be parsed as an int, the same as getMax.
     */
    public int getMin() {
        try {
            return Integer.valueOf(minTextField.getValue().toString());
        } catch (Throwable e) {
            return 0;
        }
    }
    
    /**
     * Returns 0 when the field has no value or it cannot be parsed as an int, the same as getMax.
     */
    public int getJump() {
        try {
            return Integer.valueOf(jumpTextField.getValue().toString());
        } catch (Throwable e) {
            return 0;
        }
    }

    private void initComponents(int defMax, int defMin, int defJump) {
        setTitle(Messages.getString("sizeTolerance.Dialog.title"));
        
        // One integer formatter is shared by all three fields.
        final NumberFormat numFormat = NumberFormat.getIntegerInstance();
        maxLabel = new JLabel(Messages.getString("sizeTolerance.MaximumLabel.text"));
        maxTextField = new JFormattedTextField(numFormat);
        maxTextField.setValue(defMax);
        
        minLabel = new JLabel(Messages.getString("sizeTolerance.MinimumLabel.text"));
        minTextField = new JFormattedTextField(numFormat);
        minTextField.setValue(defMin);
        
        jumpsLabel = new JLabel(Messages.getString("sizeTolerance.JumpsLabel.text"));
        jumpTextField = new JFormattedTextField(numFormat);
        jumpTextField.setValue(defJump);
        
        cancelButton = new JButton(Messages.getString("cancel.Action.text"));
    }

    private void buildLayout() {
        final JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(DIALOG_BORDER);
        contentPane.setLayout(new BorderLayout());


        // Two columns, labels and 100 px fields, and five rows where rows 2 and 4 are gaps, so the
        // pairs sit on rows 1, 3 and 5.
        final FormLayout formLayout1 = new FormLayout(
                // columns
                "default, $lcgap, 100px",
                // rows
                "2*(default, $rgap), default");

        final JPanel topPanel = new JPanel(formLayout1);
        topPanel.setBorder(CONTENT_BORDER);
        topPanel.setBackground(CONTENT_BACKGROUND);
        topPanel.add(maxLabel, CC.xy(1, 1));
        topPanel.add(maxTextField, CC.xy(3, 1));
        topPanel.add(minLabel, CC.xy(1, 3));
        topPanel.add(minTextField, CC.xy(3, 3));
        topPanel.add(jumpsLabel, CC.xy(1, 5));
        topPanel.add(jumpTextField, CC.xy(3, 5));

        contentPane.add(topPanel, BorderLayout.CENTER);

        final FormLayout bottomFormLayout = new FormLayout(
                // columns
                "$glue, $button, $rgap, $button",
                // rows
                "pref");
        // Grouping columns 2 and 4 gives the OK and Cancel buttons equal widths.
        bottomFormLayout.setColumnGroups(new int[][]{{2, 4}});

        final JPanel bottomPanel = new JPanel(bottomFormLayout);
        bottomPanel.setBorder(BUTTONS_BORDER);
        bottomPanel.add(okButton, CC.xy(2, 1));
        bottomPanel.add(cancelButton, CC.xy(4, 1));

        contentPane.add(bottomPanel, BorderLayout.SOUTH);

        // Packing precedes centring so the final size is known when the position is computed.
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());
    }

    private void initEventHandling() {
        // Closing the window disposes the dialog, the same as the buttons do.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        cancelButton.addActionListener(new CancelButtonListener2(this));
        okButton.addActionListener(new OkButtonListener2(this));
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new SizeToleranceDialogLauncher());
    }
}
