/*
 * Dialog for choosing a window to capture from an editable combo of window titles supplied by
 * ImageAgent, optionally headed by a clipboard entry. Construction creates the components, lays
 * them out, wires the listeners and fills the combo for the first time. Later refills go through
 * updateWindowsCombo. The result is read from the combo's editor text, so a typed title is
 * returned as well as a listed one.
 */
package talberen;

import com.experitest.image.ImageAgent;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.GetClipboardAction;
import talberen.app.widget.infra.combo.PrototypeComboBox;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SwitchWindowDialog extends ApprovableDialog {
	
	public SwitchWindowDialog(Frame parent, boolean allowClipboard) {
		super(parent, allowClipboard);
		initComponents();
		buildLayout();
		initEventHandling();
	}
	
	/**
	 * The clipboard entry goes at index 0 only when it is requested and an image is on the
	 * clipboard. The list returned by getWindowTitles is itself modified and then returned.
	 */
	public static ArrayList<String> getAllTitles(boolean includeClipboard, boolean closeAndroidReturnResult) {
		final ArrayList<String> titles = ImageAgent.getInstance().getWindowTitles(closeAndroidReturnResult);
		if (includeClipboard && GetClipboardAction.isImageAtClipboard()) {
			titles.add(0, Messages.getString("switchWindow.Clipboard.text"));
		}
		return titles;
	}

	public static void main(String[] args) {
		// Shows the dialog from the Swing event thread through SwitchWindowLauncher.
		EventQueue.invokeLater(new SwitchWindowLauncher());
		
	}
	
	public String getSelectedWindowName() {
		// Uses the editor text, so the value can be a title that is not in the list.
		return ((JTextField) windowsCombo.getEditor().getEditorComponent()).getText();
	}

	protected void updateWindowsCombo(boolean isOsX){
		// isOsX is passed as includeClipboard, and titles are requested with
		// closeAndroidReturnResult false.
		ArrayList<String> titles = SwitchWindowDialog.getAllTitles(isOsX, false);
		// A new DefaultComboBoxModel preselects its first element. When the clipboard entry is
		// present, that is the clipboard entry; otherwise it is the first window title.
		windowsCombo.setModel(new DefaultComboBoxModel<Object>(titles.toArray()) );
	}

	private void initComponents() {
		setTitle(Messages.getString("switchWindow.Dialog.title"));

		//---- captureWindowLabel ----
		captureWindowLabel = new JLabel();
		captureWindowLabel.setText(Messages.getString("switchWindow.CaptureLabel.text"));

		//---- windowsCombo ----
		windowsCombo = new PrototypeComboBox();
		
		//---- refreshButton ----
		refreshButton = new JButton();
		// Loaded from the classpath; if the image is missing, getResource returns null and
		// building the icon fails.
		refreshButton.setIcon(new ImageIcon(getClass().getResource("/talberen/resources/RefreshAction.png")));
		refreshButton.setToolTipText(Messages.getString("switchWindow.RefreshButton.tooltip"));

		//---- cancelButton ----
		cancelButton = new JButton();
		cancelButton.setText(Messages.getString("cancel.Action.text"));
	}

	private void buildLayout() {
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(DIALOG_BORDER);
		contentPane.setLayout(new BorderLayout());

		// Three columns: the label, the growing combo and the refresh button.
		FormLayout layout = new FormLayout(
				"default, $lcgap, default:grow, $rgap, default",
				"default");
		JPanel contentPanel = new JPanel(layout);
		contentPanel.setBorder(CONTENT_BORDER);
		contentPanel.setBackground(CONTENT_BACKGROUND);
		contentPanel.add(captureWindowLabel, CC.xy(1, 1));

		//---- windowsCombo ----
		windowsCombo.setPrototypeDisplayValue("adb: Nexus One WWWWW");
		contentPanel.add(windowsCombo, CC.xy(3, 1));
		contentPanel.add(refreshButton, CC.xy(5, 1));
		contentPane.add(contentPanel, BorderLayout.CENTER);

		FormLayout layout1 = new FormLayout(
				"$glue, $button, $rgap, $button",
				"pref");
		// Grouping columns 2 and 4 gives OK and Cancel the same width.
		layout1.setColumnGroups(new int[][]{{2, 4}});
		JPanel contentPane2 = new JPanel();
		contentPane2.setLayout(layout1);
		contentPane2.setBorder(BUTTONS_BORDER);
		contentPane2.add(okButton, CC.xy(2, 1));
		contentPane2.add(cancelButton, CC.xy(4, 1));
		contentPane.add(contentPane2, BorderLayout.SOUTH);
		setResizable(false);
		pack();
	}
	
	private void initEventHandling(){
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		cancelButton.addActionListener(new CancelActionListener5(this));
		okButton.addActionListener(new OkActionListener4(this));
		refreshButton.addActionListener(new RefreshActionListener(this));
		// The first fill passes true, so a clipboard image is offered on every platform.
		updateWindowsCombo(true);
	}

	private JLabel captureWindowLabel;
	private JComboBox windowsCombo;
	private JButton cancelButton;
	private JButton refreshButton;

}
