/*
 * Read-only, syntax-highlighted view of the current scenario's generated code, created once when
 * the class loads and shared through getInstance. The toolbar chooser starts on the registry's
 * active translator. That translator's capabilities decide whether the Grid and Access Key boxes
 * are shown. The translator, grid and access-key listeners in this package reach the
 * package-private combo and check boxes directly. setCode is the entry point for new text and
 * rebuilds the popup menu on every call.
 */
package talberen.scriptbuilder;

import com.experitest.config.AppConstants;
import com.experitest.utils.Messages;
import talberen.app.widget.infra.ToolBar;
import talberen.app.widget.infra.ToolbarButton;
import talberen.actions.BaseAction;
import talberen.lnf.LnfConfig;
import talberen.scriptbuilder.codegen.ScriptGenerator;
import talberen.scriptbuilder.codegen.TranslatorRegistry;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxScheme;

public class CodePanel extends JPanel {
	private static CodePanel codePanel = new CodePanel();
	private JButton clipboardButton;
	private JScrollPane scroll;
	private RSyntaxTextArea textPane;
	private JToolBar toolbar;
	/**
	 * Package-private so GridCheckBoxListener can read and change the check boxes. The access-key
	 * box starts disabled and is enabled only while Grid is selected with a cloud server
	 * connected.
	 */
	JCheckBox gridCheckBox;
	JCheckBox accessKeyCheckBox;
	JComboBox tranlatorCombo;
	private JButton linkButton;

	public static CodePanel getInstance() {
		return codePanel;
	}

	private CodePanel() {
		initComponents();
		setCode(TranslatorRegistry.getInstance().findTranslator(tranlatorCombo.getSelectedItem().toString())
				.generate(ScenarioManager.getInstance().getCurrentScenario()));
	}

	private void initComponents() {
		scroll = new JScrollPane();
		textPane = new RSyntaxTextArea();
		textPane.setCodeFoldingEnabled(false);
		textPane.setEditable(false);
		textPane.setFont(LnfConfig.getInstance().getHeaderFont());

		textPane.setForeground(LnfConfig.getInstance().getForegroundColor());

		// Recolours five token styles of the highlighting scheme, chosen by index, before any text
		// is set.
		SyntaxScheme scheme = textPane.getSyntaxScheme();
		scheme.getStyle(19).foreground = Color.gray;
		scheme.getStyle(17).foreground = Color.blue;
		scheme.getStyle(3).foreground = new Color(63, 95, 213);
		scheme.getStyle(0).foreground = new Color(145, 0, 85);
		scheme.getStyle(13).foreground = new Color(42, 0, 255);
		toolbar = new ToolBar();
		tranlatorCombo = new JComboBox();
		clipboardButton = new ToolbarButton();
		linkButton = new CodePanelLinkButton(this);
		gridCheckBox = new JCheckBox("Grid");
		accessKeyCheckBox = new JCheckBox("Access Key");

		scroll.setViewportView(textPane);
		textPane.setBorder(BorderFactory.createEmptyBorder(0, 11, 0, 0));
		scroll.setBorder(null);
		scroll.setViewportBorder(null);
		setBorder(null);

		toolbar.setFloatable(false);
		toolbar.setAlignmentX(Component.LEFT_ALIGNMENT);

		tranlatorCombo.setModel(new DefaultComboBoxModel(TranslatorRegistry.getInstance().getTranslatorNames())
		);

		tranlatorCombo.setMaximumSize(new Dimension(149, 24));
		tranlatorCombo.setSize(new Dimension(149, 24));
		// The combo model defaults to its first name, so this selects the active translator
		// instead. The constructor's first setCode relies on that selection.
		tranlatorCombo.setSelectedItem(TranslatorRegistry.getInstance().getTranslator().name());
		accessKeyCheckBox.setEnabled(false);
		// Both boxes are hidden for translators without inline images. With inline images, Access
		// Key still needs custom-script support to appear.
		if (!TranslatorRegistry.getInstance().getTranslator().hasInlineImages()) {
			gridCheckBox.setVisible(false);
			accessKeyCheckBox.setVisible(false);
		} else {
			if (!TranslatorRegistry.getInstance().getTranslator().hasCustomScript()) {
				accessKeyCheckBox.setVisible(false);
			}
		}

		tranlatorCombo.addActionListener(new CodePanelTranslatorListener(this));
		toolbar.add(tranlatorCombo);
		toolbar.add(new JLabel("  "));

		toolbar.setBackground(LnfConfig.getInstance().getToolbarBackgroundColor());
		toolbar.setOpaque(true);
		clipboardButton.setFocusable(false);
		clipboardButton.setHorizontalTextPosition(SwingConstants.CENTER);
		clipboardButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		clipboardButton.setAction(CopyToClipboardAction.getInstance());
		clipboardButton.setText(null);
		toolbar.add(clipboardButton);

		linkButton.setFocusable(false);
		linkButton.setToolTipText(Messages.getString("codePanel.LinkButton.tooltip", AppConstants.pname));
		linkButton.setHorizontalTextPosition(SwingConstants.CENTER);
		linkButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		linkButton.setIcon(BaseAction.createImageIcon("/talberen/resources/HelpAction"));
		linkButton.addActionListener(new LinkButtonListener(this));

		gridCheckBox.setFocusable(false);
		gridCheckBox.setToolTipText("Show grid configuration code");
		gridCheckBox.addActionListener(new GridCheckBoxListener(this));
		accessKeyCheckBox.setFocusable(false);
		accessKeyCheckBox.setToolTipText("Enable Access Key");
		accessKeyCheckBox.addActionListener(new AccessKeyCheckBoxListener(this));

		// Horizontal glue pushes the check boxes and help button to the right end of the toolbar.
		toolbar.add(Box.createHorizontalGlue());
		toolbar.add(gridCheckBox);

		toolbar.add(accessKeyCheckBox);
		toolbar.add(linkButton);
		toolbar.setBorder(BorderFactory.createEmptyBorder(0, 11, 0, 0));

		setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
		setLayout(new BorderLayout(0, 4));

		add(toolbar, java.awt.BorderLayout.NORTH);
		add(scroll, java.awt.BorderLayout.CENTER);
		setPreferredSize(new java.awt.Dimension(600, 400));
		setTextPanePopUpMenu();
	}

	private void setTextPanePopUpMenu() {
		// Reuses the text area's own popup. removeAll is needed because this runs on every
		// setCode; without it each call would append another Copy and Select All pair.
		JPopupMenu popup = textPane.getPopupMenu();
		popup.removeAll();
		JMenuItem mItem = new JMenuItem(Messages.getString("copy.Action.text"), KeyEvent.VK_C);
		mItem.addActionListener(new CopyMenuItemListener(this, popup));
		popup.add(mItem);
		mItem = new JMenuItem(Messages.getString("selectAll.Action.text"), KeyEvent.VK_A);
		mItem.addActionListener(new SelectAllMenuItemListener(this, popup));
		popup.add(mItem);
	}

	public String getTranslatorName() {
		return tranlatorCombo.getSelectedItem().toString();
	}

	public String getCode() {
		return textPane.getText();
	}

	final private static Font monoFont = new Font("Monospaced", Font.PLAIN, 12);

	public void setCode(String text) {
		// The monospaced font is applied only when the application constant asks for it; otherwise
		// the header font set in initComponents stays.
		if (AppConstants.useMonospacedFont) {
			try {
				textPane.setFont(monoFont);
			} catch (Exception e1) {
				// do nothing, font will be left out
			}
		}
		textPane.setText(text);
		if (textPane.getCaret() != null) {
			// The caret goes to the end of the text, or to 0 for null text.
			int caretPosition = text == null ? 0 : text.length();
			textPane.getCaret().setDot(caretPosition);
		}

		ScriptGenerator generator = TranslatorRegistry.getInstance().findTranslator(
				tranlatorCombo.getSelectedItem().toString());
		// Highlighting follows the translator currently selected in the combo, not necessarily the
		// one that generated the text.
		textPane.setSyntaxEditingStyle(generator.getMimeType());
		// Set after the caret move, so the view ends up back at the top of the code.
		scroll.getVerticalScrollBar().setValue(0);
		setTextPanePopUpMenu();
	}
}
