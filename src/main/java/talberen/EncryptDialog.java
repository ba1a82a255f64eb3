package talberen;

import com.experitest.utils.EncryptUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/** Tools › Encrypt: turns a text (a password) into its encrypted form for use in scripts, and copies it. */
public class EncryptDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	static final String KEY = "ENCRYPTION_KEY_PLACEHOLDER";

	final JPasswordField textField = new JPasswordField(24);
	final JTextField resultField = new JTextField(24);

	public EncryptDialog() {
		setTitle("Encrypt Text");
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		resultField.setEditable(false);
		JPanel fields = new JPanel(new GridLayout(2, 2, 6, 6));
		fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		fields.add(new JLabel("Text:"));
		fields.add(textField);
		fields.add(new JLabel("Encrypted:"));
		fields.add(resultField);
		JButton encrypt = new JButton("Encrypt");
		JButton copy = new JButton("Copy");
		JButton close = new JButton("Close");
		encrypt.addActionListener(e -> encrypt());
		textField.addActionListener(e -> encrypt());
		copy.addActionListener(e -> copyResult());
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(encrypt);
		buttons.add(copy);
		buttons.add(close);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(encrypt);
		pack();
		setLocationRelativeTo(getOwner());
	}

	String encrypt() {
		String result = EncryptUtils.encrypt(new String(textField.getPassword()), KEY);
		resultField.setText(result);
		return result;
	}

	void copyResult() {
		if (!resultField.getText().isEmpty()) {
			StringSelection s = new StringSelection(resultField.getText());
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(s, s);
		}
	}
}
