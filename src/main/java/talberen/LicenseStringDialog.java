/*
 * Modal form that collects a seat license string plus a first name, surname and email, and returns
 * them as a Customer. OK starts disabled, and every edit reruns validateFields. That method turns
 * empty fields, or an email that fails the pattern, yellow, and enables OK only when all four
 * fields pass. The OK and Cancel listeners set isApproved and isCancel and dispose the dialog. The
 * caller then reads isApproved and getCustomer after setVisible returns.
 */
package talberen;

import com.experitest.licenseutil.Customer;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LicenseStringDialog extends ApprovableDialog {

  private JButton cancelButton;

  private JTextField secondNameTxt;

  private JTextField emailTxt;

  private JLabel pleaseLabel;

  private JLabel licenseLabel;

  private JLabel firstNameLabel;

  private JLabel emailLabel;

  private JLabel surnameLabel;

  private JTextField licenseTxt;

  private JTextField nameTxt;

  public LicenseStringDialog() {
    // The parent is the application frame and modal is true, so setVisible blocks its caller until
    // the dialog is disposed.
    super(ApplicationController.getInstance().getFrame(), true);
    setTitle(Messages.getString("licenseString.Dialog.title"));
    initComponents();
    buildLayout();
    initEventHandling();
  }

  private void initComponents() {
    pleaseLabel = new JLabel(Messages.getString("licenseString.PleaseLabel.text"));
    licenseLabel = new JLabel(Messages.getString("licenseString.LicenseLabel.text"));
    licenseTxt = new JTextField();
    licenseTxt.setColumns(24);
    firstNameLabel = new JLabel(Messages.getString("licenseString.FirstNameLabel.text"));
    nameTxt = new JTextField();
    emailLabel = new JLabel(Messages.getString("licenseString.EmailLabel.text"));
    emailTxt = new JTextField();
    surnameLabel = new JLabel(Messages.getString("licenseString.SurNameLabel.text"));
    secondNameTxt = new JTextField();
    // okButton is the field inherited from ApprovableDialog and is created here.
    okButton = new JButton(Messages.getString("ok.Action.text"));
    cancelButton = new JButton(Messages.getString("cancel.Action.text"));
  }

  private void buildLayout() {
    JPanel contentPane = (JPanel) getContentPane();
    contentPane.setBorder(DIALOG_BORDER);
    contentPane.setLayout(new java.awt.BorderLayout());

    FormLayout contentLayout = new FormLayout(
        "default, $lcgap, default:grow",
        "4*(default, $rgap), default");
    JPanel contentPanel = new JPanel(contentLayout);
    contentPanel.setBorder(CONTENT_BORDER);
    contentPanel.setBackground(CONTENT_BACKGROUND);

    contentPanel.add(pleaseLabel, CC.xywh(1, 1, 3, 1));
    contentPanel.add(licenseLabel, CC.xy(1, 3));
    contentPanel.add(licenseTxt, CC.xy(3, 3));
    contentPanel.add(firstNameLabel, CC.xy(1, 5));
    contentPanel.add(nameTxt, CC.xy(3, 5));
    contentPanel.add(surnameLabel, CC.xy(1, 7));
    contentPanel.add(secondNameTxt, CC.xy(3, 7));
    contentPanel.add(emailLabel, CC.xy(1, 9));
    contentPanel.add(emailTxt, CC.xy(3, 9));

    contentPane.add(contentPanel, java.awt.BorderLayout.CENTER);

    FormLayout buttonsLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
    // Column group {2,4} gives OK and Cancel the same width.
    buttonsLayout.setColumnGroups(new int[][] { { 2, 4 } });
    JPanel buttonsPanel = new JPanel(buttonsLayout);
    buttonsPanel.setBorder(BUTTONS_BORDER);

    buttonsPanel.add(okButton, CC.xy(2, 1));
    buttonsPanel.add(cancelButton, CC.xy(4, 1));

    contentPane.add(buttonsPanel, java.awt.BorderLayout.SOUTH);
    pack();

    setResizable(true);
    setLocationRelativeTo(getOwner());
  }

  private void initEventHandling() {
    SwingHelper.addPopupMenu(licenseTxt);
    okButton.addActionListener(new LicenseStringOkListener(this));
    // OK stays disabled until an edit runs validateFields and every field passes.
    okButton.setEnabled(false);
    cancelButton.addActionListener(new LicenseStringCancelListener(this));
    // One listener instance serves every field, since it only revalidates the whole form.
    LicenseFieldsListener validator = new LicenseFieldsListener(this);
    emailTxt.getDocument().addDocumentListener(validator);
    nameTxt.getDocument().addDocumentListener(validator);
    secondNameTxt.getDocument().addDocumentListener(validator);
    emailTxt.getDocument().addDocumentListener(validator);
    licenseTxt.getDocument().addDocumentListener(validator);
  }

  private void warn(JTextField txt) {
    txt.setBackground(Color.YELLOW);
  }

  private void ok(JTextField txt) {
    txt.setBackground(Color.WHITE);
  }

  final void validateFields() {
    boolean ok = true;
    if (!emailTxt.getText().matches(".+@.+\\.[a-z]+")) {
      warn(emailTxt);
      ok = false;
    } else {
      ok(emailTxt);
    }
    // &= does not short-circuit, so every field is checked and recoloured even after one fails.
    ok &= validateTextField(licenseTxt);
    ok &= validateTextField(nameTxt);
    ok &= validateTextField(secondNameTxt);
    okButton.setEnabled(ok);
  }

  private boolean validateTextField(JTextField txtField) {
    boolean ok = true;
    // Only zero-length text fails. Text made only of spaces passes here, and getCustomer later
    // trims it.
    if (txtField.getText().isEmpty()) {
      ok = false;
      warn(txtField);
    } else {
      ok(txtField);
    }
    return ok;
  }

  public Customer getCustomer() {
    // Each value is trimmed, so leading or trailing spaces do not reach the Customer. The
    // arguments are passed as name, surname, email, then license text.
    return new Customer(nameTxt.getText().trim(), secondNameTxt.getText().trim(), emailTxt.getText().trim(), licenseTxt.getText().trim());
  }
}
