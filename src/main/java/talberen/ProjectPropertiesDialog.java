/*
 * Modal dialog that collects a project's directory, description, language and text-substitution
 * file, and exposes them through getters for its listeners and callers. The constructor creates
 * the components, lays them out and wires the listeners before it fills in the directory and
 * description. comboTextField, the combo's editor, only exists after initEventHandling. In edit
 * mode the directory is locked to the current project. In new-project mode fieldChanged enables OK
 * only for a directory that is not already a project. Choosing a language writes it into the
 * application settings at once, not when OK is pressed.
 */
package talberen;

import com.experitest.image.agent.Language;
import com.experitest.talberen.model.AppContext2;
import com.experitest.licenseutil.LicenseChecker;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;



public class ProjectPropertiesDialog extends ApprovableDialog{	

	
	private static final long serialVersionUID = 2678195066526698780L;
	File selectedFolder = null;
	/**
	 * Editor component of projectCombo; it stays null until initEventHandling runs, which is why
	 * fieldChanged checks it for null.
	 */
	JTextField comboTextField; 	
	/**
	 * When true, the directory can be typed or browsed, and OK depends on that directory not
	 * already holding a project.
	 */
	private boolean newProjectDialog = false; 
	/**
	 * Either the name of a Language constant read from the project's "language" property, null, or
	 * the "<not set>" marker once the user clears the choice.
	 */
	private String projectLang;
	/**
	 * Language matched from projectLang; null until a match is found or after the user clears the
	 * selection.
	 */
	private Language currentLang;

	
	public ProjectPropertiesDialog(String projectDir, String description, boolean newProjectDialog, boolean isCloseEnabled) {
		super(ApplicationController.getInstance().getFrame(), true);
		this.newProjectDialog = newProjectDialog;
		initComponents();
		buildLayout();
		initEventHandling();
		projectDescription.setText(description);
		// A null projectDir falls back to the default project directory's absolute path. This runs
		// after the OK check in initEventHandling.
		comboTextField.setText((projectDir == null) ? AppContext2.getInstance().getDefaultProjectDir().getAbsolutePath():projectDir);
		if (!newProjectDialog){
			projectCombo.setEnabled(false);
			projectSelectButton.setEnabled(false);
		}
		// Must be read before initLangLabel, which resolves the label from this value.
		projectLang = AppContext2.getInstance().getProject().getProperty("language");
		// isCloseEnabled only affects the Cancel button; closing the window still disposes the
		// dialog.
		cancelButton.setEnabled(isCloseEnabled);
		initLangLabel();
	}

	private void initComponents() {
		setTitle(Messages.getString("projectProperties.Dialog.title"));
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

		//---- projectPathLabel ----
		projectPathLabel = new JLabel();
		projectPathLabel.setText(Messages.getString("projectProperties.ProjectPathLabel.text"));

		//---- projectCombo ----
		projectCombo = new JComboBox();
		projectCombo.setEditable(true);

		//---- projectSelectButton ----
		projectSelectButton = new JButton();
		projectSelectButton.setText(Messages.getString("threeDots.Button.text"));

		//---- projectDescriptionLabel ----
		projectDescriptionLabel = new JLabel();
		projectDescriptionLabel.setText(Messages.getString("projectProperties.ProjectDesciptionLabel.text"));

		//---- projectDescription ----
		projectDescription = new JTextArea();
		projectDescription.setColumns(20);
		projectDescription.setRows(5);

		//---- langDescriptionLabel ----
		langDescriptionLabel = new JLabel();
		langDescriptionLabel.setText(Messages.getString("projectProperties.LangDescrptionLabel.text"));

		//---- projectLanguage ----
		projectLanguage = new JLabel();

		//---- setLangButton ----
		setLangButton = new JButton();
		setLangButton.setText(Messages.getString("projectProperties.SetLanguageButton.text"));

		//---- langSubstPropsLbl ----
		langSubstPropsLbl = new JLabel();
		langSubstPropsLbl.setText(Messages.getString("projectProperties.LangSubstLabel.text"));

		//---- selectLangSubstFile ----
		selectLangSubstFile = new JButton();
		selectLangSubstFile.setText(Messages.getString("threeDots.Button.text"));

		//---- langSubstPropsTxt ----
		langSubstPropsTxt = new JTextField();

		//---- cancelButton ----
		cancelButton = new JButton();
		cancelButton.setText(Messages.getString("cancel.Action.text"));
		// A missing "text_substitutions" property gives null, and setText(null) leaves the field
		// empty.
		initSubsFile();
	}

	private void buildLayout() {
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(DIALOG_BORDER);
		contentPane.setLayout(new BorderLayout());

		// Column 1 holds labels, column 3 grows, column 5 is at least 40 dialog units wide and
		// column 7 holds the "..." buttons; the four content rows are 1, 3, 5 and 7.
		FormLayout layout2 = new FormLayout(
			"default, $lcgap, default:grow, $rgap, [40dlu,default], $lcgap, default",
			"3*(default, $rgap), default"
		);
		JPanel contentPanel = new JPanel(layout2);
		contentPanel.setBorder(CONTENT_BORDER);
		contentPanel.setBackground(CONTENT_BACKGROUND);
		contentPanel.add(projectPathLabel, CC.xy(1, 1));

		//---- projectCombo ----
		projectCombo.setPrototypeDisplayValue("C:\\Users\\User\\workspace\\project1 WWWWWWWWWW");
		// Spanning columns 3 to 5 leaves column 7 free for the browse button.
		contentPanel.add(projectCombo, CC.xywh(3, 1, 3, 1));
		contentPanel.add(projectSelectButton, CC.xy(7, 1));
		// Top-aligned so the label lines up with the first line of the multi-line description.
		contentPanel.add(projectDescriptionLabel, CC.xy(1, 3, CC.DEFAULT, CC.TOP));

		//======== projectDesciptionScrollPane ========
		JScrollPane projectDesciptionScrollPane = new JScrollPane(projectDescription);
		projectDesciptionScrollPane.setBorder(LINE_BORDER);
		projectDesciptionScrollPane.setViewportBorder(EMPTY_BORDER);
		contentPanel.add(projectDesciptionScrollPane, CC.xywh(3, 3, 5, 1));
		contentPanel.add(langDescriptionLabel, CC.xy(1, 5));
		contentPanel.add(projectLanguage, CC.xy(3, 5));
		contentPanel.add(setLangButton, CC.xywh(5, 5, 3, 1));
		contentPanel.add(langSubstPropsLbl, CC.xy(1, 7));
		contentPanel.add(langSubstPropsTxt, CC.xywh(3, 7, 3, 1));
		contentPanel.add(selectLangSubstFile, CC.xy(7, 7));
		contentPane.add(contentPanel, BorderLayout.CENTER);

		FormLayout layout4 = new FormLayout(
			"$glue, $button, $rgap, $button",
			"pref"
		);
		// Grouping columns 2 and 4 gives OK and Cancel the same width.
		layout4.setColumnGroups(new int[][] {{2, 4}});
		JPanel contentPane2 = new JPanel(layout4);
		contentPane2.setBorder(BUTTONS_BORDER);
		contentPane2.add(okButton, CC.xy(2, 1));
		contentPane2.add(cancelButton, CC.xy(4, 1));
		contentPane.add(contentPane2, BorderLayout.SOUTH);
		// pack must come before setLocationRelativeTo, which centres the dialog using the packed
		// size.
		pack();
		setResizable(false);
		setLocationRelativeTo(ApplicationController.getInstance().getFrame());
	}

	public void initEventHandling(){
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		Vector<String> comboItems = AppContext2.getInstance().getRecentProjects();
		// Only edit mode loads the recent projects and selects the current project directory;
		// new-project mode starts with an empty list.
		if (!newProjectDialog){
			projectCombo.setModel(new DefaultComboBoxModel<String>(comboItems));
			projectCombo.setSelectedItem(AppContext2.getInstance().getSettings().getCurrentProjectDir().toString());
		}
		// Relies on the editable combo's editor component being a JTextField.
		comboTextField = (JTextField)projectCombo.getEditor().getEditorComponent();
		SwingHelper.addPopupMenu(comboTextField, comboTextField, projectDescription);
		projectSelectButton.addActionListener(new ProjectPropertiesBrowseListener(this));
		okButton.addActionListener(new ProjectPropertiesOkListener(this));
		cancelButton.addActionListener( new ProjectPropertiesCancelListener(this));
		// OK is only enabled here, never disabled.
		if (!(comboTextField.getText() == null || comboTextField.getText().isEmpty())){
			okButton.setEnabled(true);
		}
		setLangButton.addActionListener(new SetLanguageListener(this));
		selectLangSubstFile.addActionListener(new SelectLanguageFileListener(this));
	}
	
	/**
	 * Matches projectLang against each Language name exactly. A match shows as "DisplayName
	 * (NAME)". If projectLang is null or matches nothing, currentLang keeps its previous value,
	 * and a null currentLang shows the not-set text.
	 */
	private void initLangLabel() {
		if(null != projectLang) {
			for (Language lang : Language.values()) {
			    if (projectLang.equals(lang.name())) {
			        currentLang = lang;
			        break;
			    }
			}
		}
		
		if(null != currentLang) {
			projectLanguage.setText(currentLang.getDisplayName() + " (" + currentLang.name() + ")");
		} else {
			projectLanguage.setText(Messages.getString("notSet.text"));
		}
	}
	
	final void selectLanguagePropsFile() {
		JFileChooser selectFileChooser = SwingHelper.createPlainFileChooser();
		SwingHelper.removeChooserPopupMenus(selectFileChooser);
		final String initPath = langSubstPropsTxt.getText();
		if(null != initPath && !initPath.isEmpty()) {
			// If the field holds a file path rather than a directory, JFileChooser opens in that
			// file's parent.
			selectFileChooser.setCurrentDirectory( new File(initPath));
		}
		SwingHelper.minimizeWindowsOnDialog(selectFileChooser);
		
		// The dialog's return value is ignored, and only the selected file decides the outcome.
		selectFileChooser.showSaveDialog(ApplicationController.getInstance().getFrame());
		// no file is selected when the dialog was cancelled
		final File selectedFile = selectFileChooser.getSelectedFile();
		final String newPath = selectedFile == null ? null : selectedFile.toString();
		// A null or empty result leaves the field unchanged.
		if(null != newPath && !newPath.isEmpty()) {
			langSubstPropsTxt.setText(newPath);
		}
	}
	
	private void initSubsFile() {
		final String langSubst = AppContext2.getInstance().getProject().getProperty("text_substitutions");
		langSubstPropsTxt.setText(langSubst);
	}
	
	final void chooseLanguage() {
		LanguageSelectionDialog2 languageDialog = new LanguageSelectionDialog2(currentLang);
		languageDialog.pack();
		languageDialog.setVisible(true);
		// The dialog's selection replaces currentLang whether or not it is applied below.
		currentLang = languageDialog.getSelectedLang();
		if(null != currentLang) {
			final String langAsStr = currentLang.name();
			// The language is applied if it is licensed for "clientID:General:UI", or if the user
			// answers Yes to the confirmation; answering No keeps the old projectLang, setting and
			// label.
			if (LicenseChecker.getInstance().isLicensed(langAsStr, "clientID:General:UI") ||
				DialogUtils.showConfirmDialog(Messages.getString("projectProperties.ConfirmDialog.message"), Messages.getString("projectProperties.ConfirmDialog.title"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				projectLang = langAsStr;
				AppContext2.getInstance().getSettings().setProperty("language", projectLang);
				initLangLabel();
			}
		} else {
			// Clearing removes the setting and stores the "<not set>" marker. No Language has that
			// name, and currentLang is already null, so the label shows the not-set text.
			AppContext2.getInstance().getSettings().setProperty("language", null);
			this.projectLang = "<not set>";
			initLangLabel();
		}
		
	}

	private JLabel projectPathLabel;
	JComboBox projectCombo;
	private JButton projectSelectButton;
	private JLabel projectDescriptionLabel;
	private JTextArea projectDescription;
	private JLabel langDescriptionLabel;
	private JPanel applicationPannel;
	private JButton cancelButton;
	private JLabel projectLanguage;
	private JButton setLangButton;
	private JLabel langSubstPropsLbl;
	private JButton selectLangSubstFile;
	private JTextField langSubstPropsTxt;
	
	/**
	 * Returns null if the project had no language, or "<not set>" after the user cleared it.
	 */
	public String getProjectLang() {
		return projectLang;
	}
	
	public String getLangSubstPropsFile() {
		return langSubstPropsTxt.getText();
	}
	
	/**
	 * Reads the editor text rather than the selected item, so a typed path that was never
	 * committed is still returned.
	 */
	public String getProjectDirectory() {
		return comboTextField.getText();
	}
	
	public String getProjectDescription() {
		return projectDescription.getText();
	}
	
	/**
	 * Recomputes OK from the directory text. Missing or empty text disables it. In new-project
	 * mode, typing an existing project's folder disables it and any other folder enables it. In
	 * edit mode any non-empty text enables it.
	 */
	final void fieldChanged() {
		if (comboTextField == null || comboTextField.getText() == null || comboTextField.getText().isEmpty()) {
			okButton.setEnabled(false);
			return;
		} 
		
		if (newProjectDialog) {
			okButton.setEnabled(!AppContext2.getInstance().projectExists(new File(comboTextField .getText())));
		} else {
			okButton.setEnabled(true);
		}
		
	}
	
	public static void main(String... args) {
		
	}


}
