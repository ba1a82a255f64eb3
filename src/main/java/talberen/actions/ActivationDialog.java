/*
 * Collects activation details in a dialog: an e-mail address, a phone number and a set of platform
 * and feature check boxes, and returns them as one ActivationCodes value from getActivationInfo.
 * The constructor builds the widgets in initComponents and only then wires listeners in
 * initListeners, because those listeners are attached to fields that initComponents creates. Edits
 * to the two text fields and clicks on any of the eight check boxes go to shared listener objects
 * that receive this dialog, and validateFields recomputes from scratch whether OK may be pressed.
 * The per-feature code getters return empty strings, so the result carries only flags and contact
 * details.
 */
package talberen.actions;

import talberen.ActivationCodes;
import talberen.ApprovableDialog;

import java.awt.Color;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.experitest.config.AppConstants;
import com.experitest.utils.Messages;

/**
 * Extends ApprovableDialog, which supplies the okButton field that initComponents assigns here.
 */
public class ActivationDialog extends ApprovableDialog {

    /**
     * Only androidCheckBox, iosCheckBox and bbCheckBox count toward enabling OK in validateFields;
     * every other box only triggers a recheck.
     */
    private JCheckBox androidCheckBox;
    private JCheckBox asianOcrCheckBox;
    private JCheckBox bbCheckBox;
    /**
     * symbianCheckBox and windowsMobileCheckBox are readable through isSymbian and isWindowsPhone
     * but are not passed into the value built by getActivationInfo.
     */
    private JCheckBox symbianCheckBox;
    private JCheckBox windowsMobileCheckBox;
    /**
     * Checked against an address pattern in validateFields and returned as typed by getEmail.
     */
    private JTextField emailTextField;
    private JCheckBox iosCheckBox;
    private JButton cancelButton;
    private JCheckBox nonEnglishOcrCheckBox;
    /**
     * Checked in validateFields for at least eight digits, hyphens or plus signs, and returned as
     * typed by getPhone.
     */
    private JTextField phoneNumTextField;
    /**
     * Hidden in initComponents when AppConstants.silk is set; its selection becomes the last flag
     * passed to ActivationCodes.
     */
    private JCheckBox qtpCheckBox1;

    /**
     * The modal flag goes straight to the superclass, and the title comes from the message bundle.
     */
    public ActivationDialog(Frame parent, boolean modal) {
        super(parent, modal);        
        setLocationRelativeTo(parent);
        setTitle(Messages.getString("activation.Dialog.title"));
        // Must run before initListeners, which dereferences okButton, cancelButton and every check
        // box and text field; all of them are null until initComponents assigns them.
        initComponents();
        initListeners();
    }

    /**
     * One DocumentValidationListener instance is shared by both text fields and one
     * ValidateFieldsListener instance by all eight check boxes, so each reacts the same way
     * whichever widget fired.
     */
    private void initListeners() {
        okButton.addActionListener(new OkButtonListener3(this));
        // OK starts disabled and validateFields is not run during construction, so the button can
        // change only after a listener fires on an edit or a click.
        okButton.setEnabled(false);
        // Runs after initComponents, so this localized text replaces the literal set there.
        cancelButton.setText(Messages.getString("cancel.Action.text"));
        cancelButton.addActionListener(new CancelButtonListener2(this));
        DocumentValidationListener documentListener = new DocumentValidationListener(this);
        emailTextField.getDocument().addDocumentListener(documentListener);
        phoneNumTextField.getDocument().addDocumentListener(documentListener);
        ValidateFieldsListener validateListener = new ValidateFieldsListener(this);
        androidCheckBox.addActionListener(validateListener);
        iosCheckBox.addActionListener(validateListener);
        bbCheckBox.addActionListener(validateListener);
        symbianCheckBox.addActionListener(validateListener);
        windowsMobileCheckBox.addActionListener(validateListener);
        qtpCheckBox1.addActionListener(validateListener);
        nonEnglishOcrCheckBox.addActionListener(validateListener);
        asianOcrCheckBox.addActionListener(validateListener);
        // Closing the window disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * A yellow background marks a field whose text fails its pattern; ok restores white once it
     * passes.
     */
    private void warn(JTextField textField) {
        textField.setBackground(Color.YELLOW);
    }
    
    private void ok(JTextField textField) {
        textField.setBackground(Color.WHITE);
    }

    /**
     * Keeps no state between calls: OK is enabled only when the e-mail matches, the phone matches
     * and at least one of the three platform boxes tested below is selected. Both fields are
     * always tested, so each gets its color updated even when the other already failed.
     * Package-private, so classes in this package can call it.
     */
    final void validateFields() {
        boolean ok = true;
        if (!emailTextField.getText().matches(".+@.+\\.[a-z]+")) {
            warn(emailTextField);
            ok = false;
        } else {
            ok(emailTextField);
        }
        // Needs eight or more characters, each a digit, "-" or "+": "+12-3456" has exactly eight
        // and passes, "1234567" is one short, "1234 5678" fails on the space, and empty text
        // fails.
        if (!phoneNumTextField.getText().matches("[\\d\\-\\+]{8,}")) {
            ok = false;
           warn(phoneNumTextField);
        } else {
            ok(phoneNumTextField);
        }
        // Only these three boxes count; symbianCheckBox, windowsMobileCheckBox and the feature
        // boxes never enable OK on their own.
        if (!isAndroid() && !isBB() && !isIOS()) {
            ok = false;
        }
        // Set once at the end, so the button reflects all three checks together.
        okButton.setEnabled(ok);
    }

    /**
     * Returns its argument unchanged: false stays false and true stays true.
     */
    private boolean checkCodes(boolean ok) {
        if (!ok) {
            return false;
        }
        return true;
    }

    public boolean isIOS() {
        return iosCheckBox.isSelected();
    }

    public boolean isBB() {
        return bbCheckBox.isSelected();
    }

    public boolean isSymbian() {
        return symbianCheckBox.isSelected();
    }

    public boolean isWindowsPhone() {
        return windowsMobileCheckBox.isSelected();
    }

    public boolean isAndroid() {
        return androidCheckBox.isSelected();
    }

    /**
     * Each per-feature code getter here returns an empty string, so getActivationInfo passes six
     * empty codes.
     */
    public String getAndroidCode() {
        return "";
    }

    public String getBbCode() {
        return "";
    }

    public String getIosCode() {
        return "";
    }

    /**
     * Reads live widget state on every call. Arguments follow a fixed order: email, phone, then
     * flags for android, ios, bb, non-English OCR, Asian OCR and qtpCheckBox1, then the six codes
     * in that same feature order; the symbian and windows mobile selections are not included.
     */
    public ActivationCodes getActivationInfo() {
        return new ActivationCodes(getEmail(), getPhone(),
                isAndroid(), isIOS(), isBB(), nonEnglishOcrCheckBox.isSelected(), asianOcrCheckBox.isSelected(), qtpCheckBox1.isSelected(),
                getAndroidCode(), getIosCode(), getBbCode(), getNonEnglishCode(), getAsianCode(), getQtpCode());
    }

    public String getQtpCode() {
        return "";
    }

    public String getNonEnglishCode() {
        return "";
    }

    public String getAsianCode() {
        return "";
    }

    /*
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        okButton = new JButton(Messages.getString("ok.Action.text"));
        // Creates every widget, gives each its text, lays out two titled panels and the content
        // pane with GroupLayout, and sizes the dialog with pack(). The intro label, both panels
        // and both labels stay local; only widgets read later are fields.
        cancelButton = new JButton();
        JLabel jLabel1 = new JLabel();
        JPanel jPanel1 = new JPanel();
        jPanel1.setName("paneOne"); // NOI18N
        bbCheckBox = new JCheckBox();
        symbianCheckBox = new JCheckBox();
        windowsMobileCheckBox = new JCheckBox();
        iosCheckBox = new JCheckBox();
        androidCheckBox = new JCheckBox();
        JPanel jPanel2 = new JPanel();
        jPanel2.setName("paneTwo"); // NOI18N
        nonEnglishOcrCheckBox = new JCheckBox();
        asianOcrCheckBox = new JCheckBox();
        qtpCheckBox1 = new JCheckBox();
        JLabel emailLabel = new JLabel();
        JLabel phoneNumLabel = new JLabel();
        emailTextField = new JTextField();
        phoneNumTextField = new JTextField();

        cancelButton.setText("Cancel");

        okButton.setText("Ok");

        // Intro text at the top; the vertical layout below fixes its preferred height at 40.
        jLabel1.setText(Messages.getString("activation.InfoLabel.text")); // NOI18N

        jPanel1.setBorder(BorderFactory.createTitledBorder(Messages.getString("os.Codes.Title"))); // NOI18N

        bbCheckBox.setText(Messages.getString("blackberry.Checkbox.text")); // NOI18N

        symbianCheckBox.setText(Messages.getString("symbian.Checkbox.text")); // NOI18N

        windowsMobileCheckBox.setText(Messages.getString("windows.Mobile.Checkbox.text")); // NOI18N

        iosCheckBox.setText(Messages.getString("ios.Checkbox.text")); // NOI18N

        androidCheckBox.setText(Messages.getString("android.Checkbox.text")); // NOI18N

        // A hidden box can't be clicked, so under silk qtpCheckBox1 stays unselected and
        // getActivationInfo reports false for it.
        if (AppConstants.silk) {
            qtpCheckBox1.setVisible(false);
        }

        // Horizontally all five boxes share one left-aligned column; the order listed here does
        // not decide placement, the vertical group does.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(androidCheckBox)
                            .addComponent(bbCheckBox)
                            .addComponent(iosCheckBox)
                            .addComponent(symbianCheckBox)
                            .addComponent(windowsMobileCheckBox))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            )))
                .addContainerGap(20, Short.MAX_VALUE))
        );
        // Top to bottom the boxes read bb, ios, android, symbian, windows mobile, separated by
        // related gaps, with a bottom gap of preferred size 56 that may grow.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bbCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(iosCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(androidCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(symbianCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(windowsMobileCheckBox))
                .addContainerGap(56, Short.MAX_VALUE))
        );

        jPanel2.setBorder(BorderFactory.createTitledBorder(Messages.getString("additional.Features.Codes.title"))); // NOI18N

        nonEnglishOcrCheckBox.setText(Messages.getString("non.English.Ocr.Checkbox.text")); // NOI18N

        asianOcrCheckBox.setText(Messages.getString("asian.Ocr.Checkbox.text")); // NOI18N

        qtpCheckBox1.setText(Messages.getString("uft.Qtp.Addon.Checkbox.text")); // NOI18N

        // The feature panel stacks its three boxes the same way: non-English OCR, Asian OCR, then
        // qtpCheckBox1.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(nonEnglishOcrCheckBox)
                    .addComponent(asianOcrCheckBox)
                    .addComponent(qtpCheckBox1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    )
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nonEnglishOcrCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(asianOcrCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(qtpCheckBox1))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        emailLabel.setText(Messages.getString("email.Label.text")); // NOI18N

        phoneNumLabel.setText(Messages.getString("phone.Number.Label.text")); // NOI18N

        // The content pane puts the intro label on top, then the e-mail and phone rows, then the
        // two panels side by side, then OK and Cancel pushed to the right at the bottom.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The phone field's preferred width is fixed at 385 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(okButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cancelButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                    .addComponent(emailLabel)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(emailTextField))
                                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                    .addComponent(phoneNumLabel)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(phoneNumTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 385, javax.swing.GroupLayout.PREFERRED_SIZE))))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Both panels take the width of the wider one.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jPanel1, jPanel2});

        // Both labels take the same width, so the two text fields start at the same horizontal
        // position.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {emailLabel, phoneNumLabel});

        // The gap above the panels prefers 8 pixels and may stretch; a fixed 18-pixel gap
        // separates the panels from the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(emailLabel)
                    .addComponent(emailTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(phoneNumLabel)
                    .addComponent(phoneNumTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        // The two labels also share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {emailLabel, phoneNumLabel});

        // Sizes the dialog to the preferred sizes of the layout just built.
        pack();
    }// </editor-fold>//GEN-END:initComponents




    /**
     * @return the email
     */
    public String getEmail() {
        // Returns the text as typed, untrimmed; validateFields only colors the field.
        return emailTextField.getText();
    }

    /**
     * @return the phone
     */
    public String getPhone() {
        // Returns the phone text as typed, untrimmed.
        return phoneNumTextField.getText();
    }
}
