/*
 * Shows the current scenario as generated code in a syntax-highlighted text area, with a toolbar
 * holding a translator chooser and a copy-to-clipboard button. The constructor builds the widgets
 * first, because code generation reads the combo's selected translator name. A
 * DefaultComboBoxModel sets that selection to the first registry name. setCode takes its
 * highlighting style from the same selected translator, so the combo selection must match the
 * generator that produced the text.
 */
package talberen.scriptbuilder;

import com.experitest.utils.Messages;
import talberen.ApprovableDialog;
import talberen.SwingHelper;
import talberen.app.controller.ApplicationController;
import talberen.scriptbuilder.codegen.TranslatorRegistry;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;

public class CodeExportDialog extends ApprovableDialog {
	private JButton clipboardButton;
	private JScrollPane scroll;
	private RSyntaxTextArea textPane;
	private JToolBar toolbar;
	private JComboBox tranlatorCombo;

	public CodeExportDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		setCode(TranslatorRegistry.getInstance().findTranslator(tranlatorCombo.getSelectedItem().toString()).generate(
				ScenarioManager.getInstance().getCurrentScenario()));
		SwingHelper.addPopupMenu(new JTextComponent[] { textPane });
	}

	private void initComponents() {
		scroll = new JScrollPane();
		textPane = new RSyntaxTextArea();
		setTextPanePopupMenu();
		toolbar = new JToolBar();
		tranlatorCombo = new JComboBox();
		clipboardButton = new JButton();

		// Making the clipboard button the default button means Enter in the dialog triggers the
		// copy action.
		getRootPane().setDefaultButton(clipboardButton);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(Messages.getString("codeExport.Dialog.title")); // NOI18N

		scroll.setViewportView(textPane);

		toolbar.setFloatable(false);
		toolbar.setAlignmentX(Component.LEFT_ALIGNMENT);
		toolbar.setMargin(new java.awt.Insets(1, 1, 1, 1));

		// The combo lists every name the translator registry returns, and
		// CodeExportTranslatorListener is notified when the choice changes.
		tranlatorCombo.setModel(new DefaultComboBoxModel(TranslatorRegistry.getInstance().getTranslatorNames())
		);
		tranlatorCombo.setMaximumSize(new java.awt.Dimension(120, 20));
		tranlatorCombo.addActionListener(new CodeExportTranslatorListener(this));
		toolbar.add(tranlatorCombo);

		toolbar.setBackground(new java.awt.Color(169, 181, 197));
		toolbar.setOpaque(true);
		clipboardButton.setFocusable(false);
		clipboardButton.setHorizontalTextPosition(SwingConstants.CENTER);
		clipboardButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		clipboardButton.setAction(CopyToClipboardAction.getInstance());
		// Clears the text the action set, leaving the button without a label.
		clipboardButton.setText(null);
		toolbar.add(clipboardButton);

		setLayout(new BorderLayout());

		add(toolbar, java.awt.BorderLayout.NORTH);
		add(scroll, java.awt.BorderLayout.CENTER);
		setPreferredSize(new java.awt.Dimension(600, 400));
		pack();
	}

	/**
	 * Replaces the text area's popup with a menu holding a single copy item.
	 */
	private void setTextPanePopupMenu() {
		JPopupMenu popup = new JPopupMenu();
		JMenuItem cpyMenuItem = new JMenuItem("copy");
		popup.add(cpyMenuItem);
		textPane.setPopupMenu(popup);
	}

	public void setCode(String text) {
		textPane.setSyntaxEditingStyle(TranslatorRegistry.getInstance()
				.findTranslator(tranlatorCombo.getSelectedItem().toString()).getMimeType());
		textPane.setText(text);
		// Moves the caret back to the start after the text is replaced.
		textPane.getCaret().setDot(0);
	}

	public String getTranslatorName() {
		return tranlatorCombo.getSelectedItem().toString();
	}

	public String getCode() {
		return textPane.getText();
	}
}
