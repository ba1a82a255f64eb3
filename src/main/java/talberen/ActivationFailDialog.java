package talberen;

import com.experitest.utils.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shown when an activation fails: lists the activation codes the user entered so they can be copied and sent to
 * support.
 */
public class ActivationFailDialog extends ApprovableDialog {
	private static final long serialVersionUID = 1L;
	final String[] texts = new String[1];

	public ActivationFailDialog(Frame owner, boolean modal, ActivationCodes codes, boolean allowCopy) {
		super(owner, modal);
		setTitle(Messages.getString("license.Activation.Failed.title"));
		texts[0] = describe(codes);
		JTextArea area = new JTextArea(texts[0], 8, 40);
		area.setEditable(false);
		JPanel content = new JPanel(new BorderLayout(0, 7));
		content.setBorder(CONTENT_BORDER);
		content.add(new JLabel(Messages.getString("license.Activation.Failed.message")), BorderLayout.NORTH);
		content.add(new JScrollPane(area), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		if (allowCopy) {
			JButton copy = new JButton(Messages.getString("copy.Button.text"));
			copy.addActionListener(new CopyButtonListener(this, texts));
			buttons.add(copy);
		}
		okButton = new JButton(Messages.getString("ok.Button.text"));
		okButton.addActionListener(new DisposeOnOkListener(this));
		buttons.add(okButton);
		getContentPane().add(content, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		pack();
	}

	static String describe(ActivationCodes c) {
		StringBuilder sb = new StringBuilder();
		line(sb, "Android", c.isAndroid(), c.getAndroidCode());
		line(sb, "iOS", c.isIos(), c.getIosCode());
		line(sb, "BlackBerry", c.isBlackBerry(), c.getBbCode());
		line(sb, "Windows Phone", c.isWindowsPhone(), c.getWindowsPhoneCode());
		line(sb, "Symbian", c.isSymbian(), c.getSymbianCode());
		line(sb, "QTP", c.getQtpCode() != null && !c.getQtpCode().isEmpty(), c.getQtpCode());
		return sb.toString();
	}

	private static void line(StringBuilder sb, String platform, boolean chosen, String code) {
		if (chosen) {
			sb.append(platform).append(": ").append(code == null ? "" : code).append(System.lineSeparator());
		}
	}
}
