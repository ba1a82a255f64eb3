/*
 * Installs a themed Alloy look and feel as the Swing look and feel, then overrides many UIManager
 * defaults with colours, fonts, borders, icons and UI delegate classes. The constructor does all
 * the work: it sets global Alloy properties, builds a theme from six colours read from the
 * LnfConfig singleton, and passes it to applyTheme, which installs the look and feel and then
 * writes the overrides. Most colours and fonts come from LnfConfig, a few are fixed RGB values,
 * and tab styling depends on AppConstants flags. All settings are process-wide UIManager state, so
 * only Swing components created or updated afterwards pick them up.
 */
package talberen.lnf;

import com.experitest.config.AppConstants;
import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.incors.plaf.alloy.AlloyTheme;
import com.incors.plaf.alloy.themes.custom.CustomThemeFactory;

import talberen.actions.BaseAction;
import talberen.app.widget.infra.AaMenuItemUI;
import talberen.app.widget.infra.AaToolTipUI;
import talberen.app.widget.infra.BaseRootPaneUI;
import talberen.app.widget.infra.DashedFocusBorder;
import talberen.app.widget.infra.FixedFileChooserUI;
import talberen.app.widget.infra.FlatButtonUI;
import talberen.app.widget.infra.FlatCheckBoxUI;
import talberen.app.widget.infra.FlatComboBoxUI;
import talberen.app.widget.infra.FlatOptionPaneUI;
import talberen.app.widget.infra.FlatProgressUI;
import talberen.app.widget.infra.FlatRadioButtonUI;
import talberen.app.widget.infra.FlatScrollBarUI;
import talberen.app.widget.infra.FlatSeparatorUI;
import talberen.app.widget.infra.FlatSliderUI;
import talberen.app.widget.infra.FlatSplitPaneUI;
import talberen.app.widget.infra.FlatTabbedPaneUI;
import talberen.app.widget.infra.FlatToggleButtonUI;

import java.awt.Color;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.util.OS;

public class LookAndFeelConfig {

	/**
	 * Handed to Alloy as the "alloy.licenseCode" property in the constructor.
	 */
	private String licenseCode = "LICENSE_CODE_PLACEHOLDER";
	/**
	 * The theme colours are read from LnfConfig when an instance is created; field initializers
	 * run before the constructor body, so they are set by the time createTheme receives them.
	 */
	Color primaryColor = LnfConfig.getInstance().getAlloyPrimaryColor();
	Color secondaryColor = LnfConfig.getInstance().getAlloySecondaryColor();
	/**
	 * Static, so it is read once at class load rather than per instance.
	 */
	public static Color desktopColor = LnfConfig.getInstance().getAlloyDesktopColor();
	Color selectionColor = LnfConfig.getInstance().getAlloySelectionColor();
	Color rolloverColor = LnfConfig.getInstance().getAlloyRolloverColor();
	Color highlight = LnfConfig.getInstance().getAlloyHighlightColor();
	private static Logger logger = Logger.getLogger(LookAndFeelConfig.class);
	/**
	 * One shared empty border, used as the no-focus border of table and list cells and as the
	 * scroll pane border.
	 */
	public static final Border emptyBorder = BorderFactory.createEmptyBorder();
	/**
	 * Text rendering hints the platform reports under the "awt.font.desktophints" desktop
	 * property, read once at class load; the toolkit may return null where it offers no such
	 * hints.
	 */
	public static final Map desktopHints =

	(Map) Toolkit.getDefaultToolkit().getDesktopProperty(
			"awt.font.desktophints");

	/**
	 * The global Alloy properties are set before applyTheme creates and installs the look and
	 * feel, turning off frame decoration, toolbar effects, popup shadows and button pulse.
	 */
	public LookAndFeelConfig() {
		AlloyLookAndFeel.setProperty("alloy.licenseCode", licenseCode);
		AlloyLookAndFeel.setProperty("alloy.isLookAndFeelFrameDecoration",
				"false");
		AlloyLookAndFeel.setProperty("alloy.isToolbarEffectsEnabled", "false");
		AlloyLookAndFeel.setProperty("alloy.frameButtonStyle", "false");
		AlloyLookAndFeel.setProperty("alloy.isPopupShadowEffectEnabled",
				"false");
		AlloyLookAndFeel.setProperty("alloy.isButtonPulseEffectEnabled",
				"false");
		AlloyTheme theme = CustomThemeFactory.createTheme(primaryColor,
				secondaryColor, desktopColor, selectionColor, rolloverColor,
				highlight);
		applyTheme(theme);
	}

	public void close() {
	}

	/**
	 * setLookAndFeel runs first so the overrides below are written on top of the freshly installed
	 * look and feel. If it throws UnsupportedLookAndFeelException, control jumps to the catch and
	 * none of the overrides, UI delegates or key bindings below are applied.
	 */
	private void applyTheme(AlloyTheme theme) {
		AlloyLookAndFeel laf = new AlloyLookAndFeel(theme);
		// Only registers the Alloy class under the name "Netos" in UIManager's list of installed
		// look and feels; the setLookAndFeel call below is what installs the themed instance.
		UIManager.installLookAndFeel("Netos", "com.incors.plaf.alloy.AlloyLookAndFeel");
		try {
			UIManager.setLookAndFeel(laf);
			// Affects only frames and dialogs created after these calls, which then take their
			// window decorations from the look and feel's root pane delegate.
			JFrame.setDefaultLookAndFeelDecorated(true);
			JDialog.setDefaultLookAndFeelDecorated(true);
			
			// Each put stores whatever LnfConfig returns at this moment, so later changes in
			// LnfConfig are not seen until this runs again.
			LnfConfig lnfConf = LnfConfig.getInstance();
			UIManager.put("OptionPane.messageForeground",
					lnfConf.getForegroundColor());
			UIManager.put("textText", lnfConf.getForegroundColor());
			UIManager.put("windowText",
					lnfConf.getForegroundColor());
			UIManager.put("Label.foreground", lnfConf.getForegroundColor());
			UIManager.put("EditorPane.foreground",
					lnfConf.getForegroundColor());
			UIManager.put("TextField.foreground",
					lnfConf.getForegroundColor());
			UIManager.put("TextArea.foreground",
					lnfConf.getForegroundColor());
			UIManager.put("TextPane.foreground",
					lnfConf.getForegroundColor());
			UIManager.put("FormattedTextField.foreground",
					lnfConf.getForegroundColor());
			// Buttons get a fixed dark grey text colour instead of the shared foreground colour.
			UIManager.put("Button.foreground", new Color(30, 30, 30));
			UIManager.put("CheckBox.foreground", lnfConf.getForegroundColor());
			UIManager.put("RadioButton.foreground",
					lnfConf.getForegroundColor());
			UIManager.put("ComboBox.foreground",
					lnfConf.getForegroundColor());
			UIManager.put("Menu.foreground", lnfConf.getForegroundColor());
			UIManager.put("MenuItem.foreground",
					lnfConf.getForegroundColor());
			UIManager.put("PopupMenu.foreground",
					lnfConf.getForegroundColor());
			UIManager.put("TabbedPane.foreground",
					lnfConf.getForegroundColor());
			UIManager.put("Table.foreground",
					lnfConf.getForegroundColor());
			UIManager.put("TableHeader.foreground",
					lnfConf.getForegroundColor());
			UIManager.put("List.foreground", lnfConf.getForegroundColor());
			UIManager.put("Tree.foreground", lnfConf.getForegroundColor());
			UIManager.put("Tree.textForeground",
					lnfConf.getForegroundColor());
			UIManager.put("ProgressBar.foreground",
					lnfConf.getLineColor());
			UIManager.put("Slider.foreground",
					lnfConf.getForegroundColor());
			UIManager.put("Spinner.foreground",
					lnfConf.getForegroundColor());
			UIManager.put("Spinner.foreground",
					lnfConf.getForegroundColor());
			UIManager.put("Label.disabledForeground", lnfConf
					.getDisabledForegroundColor());
			UIManager.put("Button.disabledForeground", lnfConf
					.getDisabledForegroundColor());
			UIManager.put("Button.disabledShadow", new Color(0, 0, 0, 0));
			UIManager.put("ComboBox.disabledForeground", lnfConf
					.getDisabledForegroundColor());
			UIManager.put("MenuItem.disabledForeground", lnfConf
					.getDisabledForegroundColor());
			UIManager.put("CheckBoxMenuItem.selectionBackground",
					lnfConf.getLineColor());
			UIManager.put("MenuItem.selectionBackground",
					lnfConf.getLineColor());
			// Empty borders take top, left, bottom, right, so menu items get 4 px above and below
			// and 2 px on the right, and menus 12 px on the right.
			UIManager.put("MenuItem.textIconGap", 4);
			UIManager.put("MenuItem.border", BorderFactory
					.createEmptyBorder(4, 0, 4, 2));
			UIManager.put("Menu.margin", new Insets(2, 0, 2, 2));
			UIManager.put("Menu.border", BorderFactory.createEmptyBorder(0, 0,
					0, 12));
			UIManager.put("PopupMenu.border", BorderFactory
					.createLineBorder(lnfConf.getLineColor()));
			// With false, a root pane's default button stays fixed rather than moving to whichever
			// button gains focus.
			UIManager.put("Button.defaultButtonFollowsFocus", false);
			UIManager.put("Button.disabledShadow", lnfConf.getLineColor());
			UIManager.put("Button.focus", new Color(64, 64, 64));
			UIManager.put("MenuItem.font", lnfConf.getMenuFont());
			UIManager.put("MenuItem.background",
					lnfConf.getMenuBackgroundColor());
			UIManager.put("CheckBoxMenuItem.font", lnfConf.getFont());
			UIManager.put("CheckBoxMenuItem.margin", new Insets(2, 0, 2, 2));
			UIManager.put("CheckBoxMenuItem.background",
					lnfConf.getMenuBackgroundColor());
			UIManager.put("Menu.selectionBackground",
					lnfConf.getLineColor());
			UIManager.put("Menu.background",
					lnfConf.getMenuBackgroundColor());
			UIManager.put("Menu.font", lnfConf.getMenuFont());
			UIManager.put("Panel.font", lnfConf.getMenuFont());
			UIManager.put("Label.font",
					lnfConf.getLabelFont());
			UIManager.put("TextField.font",
					lnfConf.getLabelFont());
			UIManager.put("FormattedTextField.font",
					lnfConf.getLabelFont());
			UIManager.put("Button.font",
					lnfConf.getLabelFont());
			UIManager.put("TextPane.font",
					lnfConf.getLabelFont());
			UIManager.put("EditorPane.font",
					lnfConf.getLabelFont());
			UIManager
					.put("InternalFrame.titleFont", lnfConf.getMenuFont());
			UIManager.put("MenuBar.borderColor", Color.RED);
			UIManager.put("TabbedPane.font",
					lnfConf.getTabbedPaneFont());
			// Flags are checked in order, so lineColorTabs wins even when purpleTabs is also set;
			// with neither set the fixed colour (189, 215, 88) is used.
			if (AppConstants.lineColorTabs) {
				UIManager.put("TabbedPane.selected", lnfConf.getLineColor());
				UIManager.put("TabbedPane.highlight", lnfConf.getLineColor());
			} else if (AppConstants.purpleTabs) {
				UIManager.put("TabbedPane.selected", new Color(103, 48, 145));
				UIManager.put("TabbedPane.highlight", new Color(103, 48, 145));
			} else {
				UIManager.put("TabbedPane.selected", new Color(189, 215, 88));
				UIManager.put("TabbedPane.highlight", new Color(189, 215, 88));
			}
			// With overlapping tabs the content border sits 1 px below the tabs and
			// tabsOverlapBorder is set; otherwise the content keeps a 2 px top and 3 px right
			// inset.
			if (AppConstants.overlappingTabs) {
				UIManager.put("TabbedPane.contentBorderInsets", new Insets(1, 0,
						0, 0));
				UIManager.put("TabbedPane.tabsOverlapBorder", true);
			} else {
				UIManager.put("TabbedPane.contentBorderInsets", new Insets(2, 0,
						0, 3));
			}
			UIManager
					.put("OptionPane.border", new EmptyBorder(0, 0, 0, 0));
			// Line border in the line colour outside, with inner padding of 11 px on top, left and
			// bottom and 5 px on the right.
			UIManager.put("OptionPane.messageAreaBorder",
					new CompoundBorder(new LineBorder(lnfConf
							.getLineColor()), new EmptyBorder(11, 11, 11, 5)));
			UIManager.put("ToggleButton.highlight", Color.white);
			// Panels, split panes, radio buttons and check boxes share one fixed background so
			// controls blend into their containers.
			UIManager.put("RadioButton.background", new Color(239, 239, 242));
			UIManager.put("Panel.background", new Color(239, 239, 242));
			UIManager.put("SplitPane.background", new Color(239, 239, 242));
			UIManager.put("CheckBox.background", new Color(239, 239, 242));
			UIManager.put("ComboBox.font",
					lnfConf.getComboBoxFont());
			UIManager.put("ComboBox.background", Color.WHITE);
			UIManager.put("ComboBox.disabledBackground", lnfConf
					.getTableBgColor());

			UIManager.put("ComboBox.border", new LineBorder(LnfConfig
					.getInstance().getLineColor()));
			UIManager.put("ComboBox.borderColor", Color.WHITE);
			UIManager.put("ComboBox.selectionBackground",
					lnfConf.getBorderColor());
			UIManager.put("ComboBox.buttonShadow",
					lnfConf.getBorderColor());
			UIManager.put("ComboBox.buttonDarkShadow", new Color(112, 112, 112));
			UIManager.put("ComboBox.buttonHighlight", Color.WHITE);
			// A one-pixel line in the line colour with 2 px of padding inside on every side.
			UIManager.put("TextField.border", BorderFactory
					.createCompoundBorder(
							new LineBorder(lnfConf.getLineColor()),
							BorderFactory.createEmptyBorder(2, 2, 2, 2)));
			UIManager.put("TextField.inactiveBackground", lnfConf
					.getTableBgColor());
			UIManager.put("Spinner.background", lnfConf.getTableBgColor());
			UIManager.put("Table.font", lnfConf.getTableFont());
			UIManager.put("Table.background", lnfConf
					.getTableBgColor());
			UIManager.put("Table.gridColor", lnfConf
					.getDefaultBorderColor());
			// Unfocused cells get no border and the focused cell gets the dashed border, for both
			// tables and lists.
			UIManager.put("Table.cellNoFocusBorder", emptyBorder);
			UIManager.put("Table.focusCellHighlightBorder",
					new DashedFocusBorder());
			UIManager.put("List.cellNoFocusBorder", emptyBorder);
			UIManager.put("List.focusCellHighlightBorder",
					new DashedFocusBorder());

			// Every icon below is loaded through BaseAction.createImageIcon from a classpath
			// resource path.
			UIManager.put("Tree.expandedIcon", BaseAction
					.createImageIcon("/talberen/resources/tree-minus"));
			UIManager.put("Tree.collapsedIcon", BaseAction
					.createImageIcon("/talberen/resources/tree-plus"));
			UIManager.put("OptionPane.questionIcon", BaseAction
					.createImageIcon("/talberen/resources/questionDialog"));
			UIManager.put("OptionPane.informationIcon", BaseAction
					.createImageIcon("/talberen/resources/infoDialog"));
			UIManager.put("OptionPane.warningIcon", BaseAction
					.createImageIcon("/talberen/resources/warningDialog"));
			UIManager.put("OptionPane.errorIcon", BaseAction
					.createImageIcon("/talberen/resources/errorDialog"));
			UIManager.put("InternalFrame.iconifyIcon", BaseAction
					.createImageIcon("/talberen/resources/windowMinimize"));
			UIManager.put("InternalFrame.maximizeIcon", BaseAction
					.createImageIcon("/talberen/resources/windowMaximize"));
			UIManager.put("InternalFrame.minimizeIcon", BaseAction
					.createImageIcon("/talberen/resources/windowRestore"));
			UIManager.put("InternalFrame.closeIcon", BaseAction
					.createImageIcon("/talberen/resources/windowClose"));
			UIManager.put("FileView.directoryIcon", BaseAction
					.createImageIcon("/talberen/resources/tree-folder"));
			UIManager.put("FileView.fileIcon", BaseAction
					.createImageIcon("/talberen/resources/tree-file"));
			UIManager.put("FileChooser.newFolderIcon", BaseAction
					.createImageIcon("/talberen/resources/folder-new"));
			UIManager.put("FileChooser.upFolderIcon", BaseAction
					.createImageIcon("/talberen/resources/folder-up"));
			UIManager.put("FileChooser.homeFolderIcon", BaseAction
					.createImageIcon("/talberen/resources/folder-home"));
			UIManager.put("FileChooser.detailsViewIcon", BaseAction
					.createImageIcon("/talberen/resources/folder-details"));
			UIManager.put("FileChooser.listViewIcon", BaseAction
					.createImageIcon("/talberen/resources/folder-list"));

			UIManager.put("ProgressBar.background", Color.WHITE);
			UIManager.put("ProgressBar.border", new CompoundBorder(
					new LineBorder(lnfConf.getBorderColor()),
					BorderFactory.createEmptyBorder(2, 2, 2, 2)));
			// For progress bar delegates that paint in cells: each 2 px cell is followed by a 1 px
			// gap, so a new cell starts every 3 px.
			UIManager.put("ProgressBar.cellLength", 2);
			UIManager.put("ProgressBar.cellSpacing", 1);

			UIManager.put("ScrollPane.border", emptyBorder);

			UIManager.put("Slider.shadow", lnfConf.getLineColor());
			UIManager.put("Slider.tickColor", lnfConf.getLineColor());
			// Same family and style as the label font, at 13 points.
			UIManager.put("Slider.font", lnfConf.getLabelFont().deriveFont(13.0f));

			// Each key is a component UI class ID mapped to a delegate class name; UIManager.getUI
			// instantiates these in place of the Alloy delegates when components are created or
			// updated after this point.
			UIManager.put("SliderUI", FlatSliderUI.class.getName());
			UIManager.put("ToolBarSeparatorUI", FlatSeparatorUI.class.getName());
			UIManager.put("SplitPaneUI", FlatSplitPaneUI.class.getName());
			UIManager.put("TabbedPaneUI", FlatTabbedPaneUI.class.getName());
			UIManager.put("ButtonUI", FlatButtonUI.class.getName());
			UIManager.put("ToggleButtonUI", FlatToggleButtonUI.class.getName());
			UIManager.put("RadioButtonUI", FlatRadioButtonUI.class.getName());
			UIManager.put("CheckBoxUI", FlatCheckBoxUI.class.getName());
			UIManager.put("ComboBoxUI", FlatComboBoxUI.class.getName());
			UIManager.put("MenuItemUI", AaMenuItemUI.class.getName());
			UIManager.put("ToolTipUI", AaToolTipUI.class.getName());
			UIManager.put("ScrollBarUI", FlatScrollBarUI.class.getName());
			UIManager.put("OptionPaneUI", FlatOptionPaneUI.class.getName());
			UIManager.put("ProgressBarUI", FlatProgressUI.class.getName());
			UIManager.put("RootPaneUI", BaseRootPaneUI.class.getName());

			// On macOS the menu shortcut mask is the Command key, so Command with C, V, X and A is
			// bound in the shared focus InputMap of each of the six text component types, which
			// changes every component using those maps. This relies on the installed look and feel
			// providing an InputMap for each key.
			if (OS.isMacOSX()) {
				final String inputNames[] = { "TextField.focusInputMap",
						"TextArea.focusInputMap", "TextPane.focusInputMap",
						"EditorPane.focusInputMap",
						"PasswordField.focusInputMap",
						"FormattedTextField.focusInputMap" };
				final int mask = Toolkit.getDefaultToolkit()
						.getMenuShortcutKeyMask();
				for (String inputName : inputNames) {
					InputMap inputMap = (InputMap) UIManager.get(inputName);
					// These strings are the DefaultEditorKit action names for copy, paste, cut and
					// select all, which text components carry in their action maps.
					inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, mask),
							"copy-to-clipboard");
					inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, mask),
							"paste-from-clipboard");
					inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, mask),
							"cut-to-clipboard");
					inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, mask),
							"select-all");
				}
			} else {
				// other platforms handle clipboard shortcuts in a key event post-processor
				KeyboardFocusManager.getCurrentKeyboardFocusManager()
						.addKeyEventPostProcessor(BaseRootPaneUI.sharedHelper);
			}

			UIManager
					.put("FileChooserUI", FixedFileChooserUI.class.getName());

			// tooltips use the inactive background
			UIManager.put("ToolTip.background", UIManager
					.getColor("ToolTip.backgroundInactive"));

		} catch (UnsupportedLookAndFeelException e) {
			// Logged at debug level only; the look and feel that was active before stays in place.
			logger.debug(e);
		}
	}
}
