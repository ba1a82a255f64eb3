/*
 * Asks for a project folder in an application-modal dialog with an editable combo box of recent
 * projects, a browse button, and OK and Cancel buttons. The combo's text field drives the OK
 * button through this class's DocumentListener methods. The browse, OK and cancel listeners read
 * and write projectCombo, comboTextField and selectedFolder directly. getSelectedFolder returns
 * whatever folder those listeners last stored.
 */
package talberen;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import com.experitest.talberen.model.AppContext2;

public class ProjectSwitchDialog extends ApprovableDialog implements DocumentListener {
	private JLabel		projectLabel;
	JComboBox<String>	projectCombo;
	private JButton		projectSelectButton;
	private JButton		cancelButton;

	public ProjectSwitchDialog() {
		super(ApplicationController.getInstance().getFrame(), true);
		initComponents();
		buildLayout();
		initEventHandling();
	}

	private void initComponents() {
		setTitle(Messages.getString("projectSwitch.Dialog.title")); //$NON-NLS-1$

		setModalityType(ModalityType.APPLICATION_MODAL);

		projectLabel = new JLabel(Messages.getString("projectSwitch.ProjectDirLabel.text")); //$NON-NLS-1$
		projectCombo = new JComboBox<String>();
		projectCombo.setEditable(true);
		// The prototype value only sets the combo's preferred width; it is not one of the items.
		projectCombo.setPrototypeDisplayValue("C:\\Users\\User\\workspace\\project1 WWWWWWWWWW"); //$NON-NLS-1$
		projectCombo.setRenderer(new ProjectPathRenderer());
		projectSelectButton = new JButton("..."); //$NON-NLS-1$
		okButton = new JButton(Messages.getString("ok.Action.text")); //$NON-NLS-1$
		cancelButton = new JButton(Messages.getString("cancel.Action.text")); //$NON-NLS-1$
	}

	private void buildLayout() {
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(DIALOG_BORDER);
		contentPane.setLayout(new BorderLayout());

		FormLayout layout = new FormLayout("default, $lcgap, default:grow, $rgap, [40dlu,default], $lcgap, default", //$NON-NLS-1$
				"default"); //$NON-NLS-1$
		JPanel fieldsPanel = new JPanel(layout);
		fieldsPanel.setBorder(CONTENT_BORDER);
		fieldsPanel.setBackground(CONTENT_BACKGROUND);
		fieldsPanel.add(projectLabel, CC.xy(1, 1));
		fieldsPanel.add(projectCombo, CC.xywh(3, 1, 3, 1));
		fieldsPanel.add(projectSelectButton, CC.xy(7, 1));
		contentPane.add(fieldsPanel, BorderLayout.CENTER);
		FormLayout layout2 = new FormLayout("$glue, $button, $rgap, $button", //$NON-NLS-1$
				"pref"); //$NON-NLS-1$
		// Columns 2 and 4 are grouped so that OK and Cancel get the same width.
		layout2.setColumnGroups(new int[][] { {2, 4} });

		JPanel buttonPanel2 = new JPanel(layout2);
		buttonPanel2.setBorder(BUTTONS_BORDER);
		buttonPanel2.add(okButton, CC.xy(2, 1));
		buttonPanel2.add(cancelButton, CC.xy(4, 1));
		contentPane.add(buttonPanel2, BorderLayout.SOUTH);

		// The dialog is packed and centred on the application frame here, before initEventHandling
		// loads the recent projects.
		pack();
		this.setResizable(false);
		setLocationRelativeTo(getOwner());
	}

	private void initEventHandling() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		projectSelectButton.addActionListener(new ProjectSwitchBrowseListener(this));
		// OK stays disabled until fieldChanged finds non-empty text in the combo.
		okButton.setEnabled(false);
		getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(new ProjectSwitchOkListener(this));
		cancelButton.addActionListener(new ProjectSwitchCancelListener(this));

		Vector<String> comboBoxItems = AppContext2.getInstance().getRecentProjects();
		projectCombo.setModel(new DefaultComboBoxModel(comboBoxItems));

		comboTextField = (JTextField) projectCombo.getEditor().getEditorComponent();
		// The document listener is attached before the first entry is selected, so the selection's
		// text fires fieldChanged and enables OK when recent projects exist.
		comboTextField.getDocument().addDocumentListener(this);
		if (comboBoxItems.size() > 0) {
			projectCombo.setSelectedIndex(0);
		}
		comboTextField.setCaretPosition(comboTextField.getDocument().getLength());
		comboTextField.requestFocusInWindow();

		SwingHelper.addPopupMenu(new JTextComponent[] { comboTextField });
	}

	private void fieldChanged() {
		// Any non-empty text enables OK; this check does not test whether the text names an
		// existing folder.
		if (comboTextField.getText() != null && !comboTextField.getText().isEmpty()) {
			okButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);
		}
	}

	@Override
	public void changedUpdate(DocumentEvent arg0) {
		fieldChanged();
	}

	@Override
	public void insertUpdate(DocumentEvent arg0) {
		fieldChanged();
	}

	@Override
	public void removeUpdate(DocumentEvent arg0) {
		fieldChanged();
	}

	/**
	 * Null until a listener sets it. The browse listener also sets it, so a value here does not by
	 * itself mean that OK was pressed.
	 */
	public File getSelectedFolder() {
		return selectedFolder;
	}

	/**
	 * Package-visible so that the browse and OK listeners can store the folder and read the typed
	 * text.
	 */
	File	selectedFolder	= null;
	JTextField comboTextField = null;

	private static final long serialVersionUID = 2678195066526698780L;
}
