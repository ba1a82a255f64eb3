/*
 * Builds the application's main frame: a header holding a custom menu bar, and a horizontal split
 * with a navigation column on the left (devices, applications, and either an object repository or
 * Appium capabilities) and a tabbed area on the right (a script Test tab and, in some editions, a
 * scene Debug tab). Construction runs in a fixed order: field initializers, then initComponents,
 * which creates the toolbars, scene canvas and status panel; then initialize, which places those
 * parts into the frame; then a project listener and the title. Which menus, items, tabs and panels
 * appear depends on the AppConstants flags (appium, lite, uft, cloud, silk) and on whether the
 * license is restricted. Most buttons and menu items are bound to shared singleton actions, so one
 * Action object controls the enabled state, icon and text of every control that uses it. The
 * helper listener classes are handed this window so they can reach its package-visible fields.
 */
package talberen.app.mainwindow;

import com.experitest.capabilities.AppiumCapabilitiesInteractor;
import com.experitest.image.agent.appium.AppiumManager;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.CloudServerSettings;
import com.experitest.talberen.ServerSession;
import com.experitest.talberen.applications.ApplicationRegistry;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.Project;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.config.AppConstants;
import com.experitest.utils.Messages;

import talberen.ApprovableDialog;
import talberen.AboutDialog;
import talberen.CloudServerPropertiesDialog;
import talberen.DevicesDialog;
import talberen.EmailListDialog;
import talberen.EventRecorderDialog;
import talberen.TalbeRenApp;
import talberen.ObjectsDialog;
import talberen.actions.AddDeviceAction;
import talberen.actions.AudioSettingsAction;
import talberen.actions.CaptureAction;
import talberen.actions.CollectSupportDataAction;
import talberen.actions.DeleteAllScenesAction;
import talberen.actions.DeleteElementAction;
import talberen.actions.DeleteSceneAction;
import talberen.actions.DeleteZoneAction;
import talberen.actions.EditDeviceAction;
import talberen.actions.EditObjectAction;
import talberen.actions.EditZoneAction;
import talberen.actions.ExitAction;
import talberen.actions.ExportQtpRepositoryAction;
import talberen.actions.FirstSceneAction;
import talberen.actions.ImportProjectAction;
import talberen.actions.LastSceneAction;
import talberen.actions.MoveObjectDownAction;
import talberen.actions.MoveObjectUpAction;
import talberen.actions.MoveToZoneAction;
import talberen.actions.NewProjectAction;
import talberen.actions.NewZoneAction;
import talberen.actions.NextSceneAction;
import talberen.actions.OpenDeviceAction;
import talberen.actions.OpenProjectFolderAction;
import talberen.actions.PreviousSceneAction;
import talberen.actions.ProjectPropertiesAction;
import talberen.actions.RefreshProjectAction;
import talberen.actions.RemoveDeviceAction;
import talberen.actions.ReportBugAction;
import talberen.actions.SaveZoneAction;
import talberen.actions.BaseAction;
import talberen.actions.SwitchProjectAction;
import talberen.actions.ToTextAction;
import talberen.agent.AgentPropertiesAction;
import talberen.app.applications.ApplicationTableController;
import talberen.app.applications.ApplicationTablePresenter;
import talberen.app.applications.ApplicationsTable;
import talberen.app.applications.AppManagerDialog;
import talberen.app.applications.AppManagerPresenter;
import talberen.app.controller.ApplicationController;
import talberen.app.statusbar.GradientPanel;
import talberen.app.statusbar.StatusPanel;
import talberen.app.tray.ContentPanel;
import talberen.app.tray.ScriptBuilderPanel;
import talberen.app.widget.infra.AppMenu;
import talberen.app.widget.infra.ForegroundTabbedPane;
import talberen.app.widget.infra.ToolBar;
import talberen.app.widget.infra.ToolbarButton;
import talberen.panels.DevicesTable;
import talberen.scriptbuilder.NewScriptAction;
import talberen.scriptbuilder.OpenScriptAction;
import talberen.scriptbuilder.SaveAsScriptAction;
import talberen.scriptbuilder.SaveScriptAction;
import talberen.scriptbuilder.ScriptBuilder2;
import talberen.ScenePanel;
import talberen.IosSignConfigurationAction;
import talberen.LicenseInformationAction;
import talberen.ProxySettingsAction;
import talberen.lnf.LnfConfig;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.util.GraphicsUtilities;
import org.jdesktop.swingx.painter.ImagePainter;
import org.jdesktop.swingx.util.OS;

/**
 * The frame is the single owner of the toolbars, the scene canvas, the tabbed pane and every menu
 * built here. The constructor calls initComponents before initialize because initialize places the
 * components that initComponents creates.
 */
public class MainWindow extends JFrame {

	/**
	 * Lower bounds for the frame size, applied with setMinimumSize at the end of the constructor;
	 * the user cannot shrink the window below 800 by 600 pixels.
	 */
	static final int MIN_WIDTH = 800;
	static final int MIN_HEIGHT = 600;

	/**
	 * Tab titles are read from the message bundle once, when the class loads. setTabActive finds
	 * tabs by comparing against these exact strings, so the same constants must be used both when
	 * a tab is added and when it is looked up.
	 */
	public static final String TEST_TAB_TITLE = com.experitest.utils.Messages.getString(
			"testTab.title");
	public static final String DEBUG_TAB_TITLE = com.experitest.utils.Messages.getString(
			"debugTab.title");

	/**
	 * Caches the name of the first log4j FileAppender on the root logger. It is filled lazily by
	 * initLogLevelButton and reused by the later calls; if no FileAppender exists it stays null.
	 */
	String LogFileAppenderName = null;
	/**
	 * These two menus and the three menu items below are created by field initializers, before the
	 * constructor body runs. They therefore already exist when initMenubar adds them to the menu
	 * bar; the three item classes receive this window while it is still being constructed.
	 */
	protected final AppMenu helpMenu = new AppMenu();
	protected final AppMenu toolsMenu = new AppMenu();
	protected final JMenuItem gettingStartedItem = new GettingStartedMenuItem(this);
	protected final JMenuItem cloudSupportItem = new CloudSupportMenuItem(this);
	protected final JMenuItem howToItem = new HowToMenuItem(this);

	/**
	 * Containers for the three navigation sections: devices, applications and elements. They are
	 * filled by buildDevicesView, buildApplicationView and buildElementsView, and are stacked by
	 * initNavigation.
	 */
	final JPanel devices = new JPanel(), applicationsPanel = new JPanel(), elements = new JPanel();
	/**
	 * Content area below the elements header. It holds either the Appium capabilities view or the
	 * object repository toolbar, table and search field. The vertical gap in the BorderLayout is 8
	 * pixels.
	 */
	public final JPanel elementView = new JPanel(new BorderLayout(0, 8));
	/**
	 * Checked-box icon. It marks the 1:1 zoom item as the starting choice, and it marks the launch
	 * report item when that option is on.
	 */
	final Icon okIcon =
			BaseAction.createImageIcon(
					"/talberen/resources/checkbox-Regular-Over-Select");

	/**
	 * Unchecked-box icon, which updateLauchIcon shows when the launch report option is off.
	 */
	private final Icon notCheckIcon
			= BaseAction.createImageIcon("/talberen/resources/checkbox-Regular-Over");
	/**
	 * Marker icon placed on the log level menu item that matches the file appender's current
	 * threshold.
	 */
	final Icon
			singleSelected
			= BaseAction.createImageIcon("/talberen/resources/check");
	public JPanel _headerPanel;
	/**
	 * Scene canvas. It is shown inside canvasScroll, which sits in the Debug tab's content panel.
	 */
	public ScenePanel canvasPanel;
	public StatusPanel statusPanel;
	protected ScriptBuilderPanel scriptView;
	EventRecorderDialog eventDialog = null;
	AppManagerDialog dialog = null;
	/**
	 * Tabbed pane that holds the Test and Debug tabs. It stays null until initMainPanel runs;
	 * setTabActive checks for that case, but getCurrentTab does not.
	 */
	ForegroundTabbedPane _mainPanel;

	/**
	 * Resource map and action map from the TalbeRenApp application context for the MainWindow
	 * class. The action map is requested with this instance, so it is bound to this window.
	 */
	ResourceMap resourceMap;
	ActionMap actionMap;
	private AppMenu scenesMenu;
	private JMenu zoomMenu;
	/**
	 * The zoom menu items are package-visible so the zoom menu listeners can reach them. Only
	 * zoom1Menu is given an icon at build time.
	 */
	JMenuItem zoom1Menu;
	JMenuItem zoom2Menu;
	JMenuItem zoom4Menu;
	private AppMenu elementMenu;
	private AppMenu fileMenu;
	private AppMenu scriptMenu;
	private AppMenu deviceMenu;
	private ToolbarButton captureButton;
	private ToolbarButton deleteSceneButton;
	private ToolbarButton deleteAllScenesButton;
	private JToolBar sceneChooserPanel;
	/**
	 * Editable scene index field, paired with the sceneCount label in the canvas toolbar so that
	 * together they read as "index / count". SceneNameListener handles the Enter key in this
	 * field.
	 */
	JTextField sceneChooser;
	JLabel sceneCount;
	private JMenuItem captureMenu;
	private JMenuItem delSceneMenu;
	private JMenuItem previosSceneMenu;
	private JMenuItem nextSceneMenu;
	private ToolBar canvasToolbar;
	private JScrollPane canvasScroll;
	private JMenuItem newProjectManu;
	private JMenuItem importProjectManu;
	private JMenuItem switchProjectManu;
	private JMenuItem projectPropertiesManu;
	private JMenuItem refreshMenu;
	private JPanel mainPanel;
	private ToolBar mainToolbar;
	public JMenuBar menuBar;
	private ToolbarButton firstButton;
	private ToolbarButton lastButton;
	private ToolbarButton nextButton;
	ToolbarButton zoomOneToOneButton;
	ToolbarButton zoomOneToTwoButton;
	ToolbarButton zoomOneToFourButton;
	JToggleButton zoomToFitButton;
	private ToolbarButton previousButton;
	private JSplitPane projectCanvasSplit;
	private JLabel statusAnimationLabel;
	private ToolbarButton newProjectButton;
	private ToolbarButton switchProjectButton;
	private ToolbarButton projectPropertiesButton;
	private ToolbarButton refreshButton;
	private JMenuItem openDeviceMenu;
	/**
	 * Add-device submenu. Its submenu items come from AddDeviceAction.addSubmenuItems, and the
	 * menu itself is bound to a NoOpAction that only supplies its label.
	 */
	AppMenu addDeviceMenu;
	private JMenuItem editDeviceMenu;
	private JMenuItem removeDeviceMenu;
	private JMenuItem editZoneMenu;
	private JMenuItem saveElementsMenu;
	private JMenuItem delZoneMenu;
	private JMenuItem newZoneMenu;
	private JMenuItem qtpExportMenu;
	private JMenuItem extractTextMenu;
	private JMenuItem editElementMenu;
	private JMenuItem delElementMenu;
	private JMenuItem upElementMenu;
	private JMenuItem downElementMenu;
	private JMenuItem moveElementMenu;
	private JMenuItem openScriptMenu;
	private JMenuItem scriptSaveMenu;
	private JMenuItem scriptSaveAsMenu;
	private JMenuItem recordEventMenu;
	private JMenuItem newScriptMenu;
	private JMenuItem agentPropertiesMenu;
	private JMenuItem openProjectFolder;

	/**
	 * Log level submenu in the Help menu. It holds one item each for DEBUG, INFO and WARN.
	 */
	AppMenu logLevel;

	/**
	 * Log level item that currently carries the singleSelected icon. initLogLevelButton sets it to
	 * the item whose level equals the file appender's threshold, and leaves it null if none
	 * matches.
	 */
	JMenuItem selectedLogLevel = null;

	/**
	 * Object repository dialog. It is created only in the non-Appium branch of buildElementsView,
	 * so it stays null when AppConstants.appium is set.
	 */
	ObjectsDialog m_ObjectsDialog;

	/**
	 * aboutBox is created on first use and then reused. cloudSupportBox is not assigned in this
	 * class.
	 */
	private JDialog cloudSupportBox, aboutBox;
	private Logger _log = Logger.getLogger(MainWindow.class);

	/**
	 * Field initializers have already run when the body starts. The listener is registered only
	 * after both build steps, so project change callbacks always find a fully built window. The
	 * title joins the product name, the edition and, after a space, the version.
	 */
	public MainWindow() {
		this.initComponents();
		this.initialize();
		AppContext2.getInstance().addProjectListener(new MainWindowProjectListener(this));
		this.setTitle(AppConstants.pname + AppConstants.getEdition() + " " + AppConstants.getVersion());
		this.setMinimumSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
	}

	/**
	 * Shows the About dialog, building it on the first call and reusing the same instance on every
	 * later call. The parent is the frame held by ApplicationController, not necessarily this
	 * instance, and the dialog is centred on it every time it opens.
	 */
	public void showAboutBox() {

		final MainWindow parent = ApplicationController.getInstance().getFrame();
		if (this.aboutBox == null) {
			this.aboutBox = new AboutDialog(parent);
		}
		this.aboutBox.setLocationRelativeTo(parent);
		this.aboutBox.setVisible(true);
	}

	/**
	 * Unlike the About box, this builds a new support dialog on every call. The dialog is given
	 * the caller's help text and the title from the "supportBox.Title" message, and is centred on
	 * the ApplicationController frame.
	 */
	public void showCloudSupportBox(String helpText) {
		final MainWindow parent = ApplicationController.getInstance().getFrame();
		final EmailListDialog slb = new EmailListDialog(
				ApplicationController.getInstance().getFrame(), true, helpText,
				Messages.getString("supportBox.Title"));
		slb.setLocationRelativeTo(parent);
		slb.setVisible(true);
	}

	/**
	 * Loads a classpath image as a BufferedImage compatible with the screen. It returns null when
	 * the resource path does not resolve and when loading throws an IOException, so callers must
	 * accept a null image.
	 */
	protected BufferedImage createBufferedImage(final String path) {
		BufferedImage freestyleImage = null;
		final URL imageURL = getClass().getResource(path);
		if (imageURL != null) {
			try {
				freestyleImage = GraphicsUtilities.loadCompatibleImage(imageURL);
			} catch (final IOException e) {
			}
		}
		return freestyleImage;
	}

	/**
	 * Creates the main and canvas toolbars, their buttons, the scene index field, the zoom
	 * controls, the canvas scroll pane, the status panel and the GroupLayout of mainPanel. It must
	 * run before initialize, because initMainPanel adds canvasScroll, canvasToolbar, statusPanel
	 * and mainToolbar to the Debug tab.
	 */
	private void initComponents() {
		this.setName("TalbeRenView");

		this.mainPanel = new JPanel();
		this.mainToolbar = new ToolBar();
		this.switchProjectButton = new ToolbarButton();
		this.newProjectButton = new ToolbarButton();
		this.projectPropertiesButton = new ToolbarButton();
		this.refreshButton = new ToolbarButton();
		this.captureButton = new ToolbarButton();
		this.deleteSceneButton = new ToolbarButton();
		this.deleteAllScenesButton = new ToolbarButton();
		this.sceneChooserPanel = new ToolBar();
		this.sceneChooser = new JTextField();
		this.sceneCount = new JLabel();
		this.previousButton = new ToolbarButton();
		this.nextButton = new ToolbarButton();
		this.firstButton = new ToolbarButton();
		this.lastButton = new ToolbarButton();
		this.zoomOneToOneButton = new ToolbarButton();
		this.zoomOneToTwoButton = new ToolbarButton();
		this.zoomOneToFourButton = new ToolbarButton();

		this.projectCanvasSplit = new JSplitPane();
		// A divider of 1 pixel leaves only a thin line between the two sides of this split.
		projectCanvasSplit.setDividerSize(1);
		this.canvasToolbar = new ToolBar();
		this.canvasScroll = new JScrollPane();
		this.canvasPanel = new ScenePanel();
		this.menuBar = new JMenuBar();
		this.statusPanel = new StatusPanel(false);
		this.statusAnimationLabel = new JLabel();

		this.mainPanel.setName("mainPanel");

		this.mainToolbar.setFloatable(false);
		this.mainToolbar.setRollover(true);
		this.mainToolbar.setName("mainToolbar");

		this.canvasToolbar.setFloatable(false);
		this.canvasToolbar.setRollover(true);
		this.canvasToolbar.setName("canvasToolbar");
		this.canvasToolbar.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Each toolbar button is bound to a singleton action that a menu item also uses; for
		// example, CaptureAction drives both captureButton and captureMenu. Enabling or disabling
		// the action therefore changes both controls. setText(null) after setAction removes the
		// label the action supplies, so only the icon shows. setFocusable(false) lets a click
		// leave keyboard focus where it was.
		this.newProjectButton.setAction(NewProjectAction.getInstance());
		this.newProjectButton.setFocusable(false);
		this.newProjectButton.setText(null);
		this.mainToolbar.add(this.newProjectButton);

		this.switchProjectButton.setAction(SwitchProjectAction.getInstance());
		this.switchProjectButton.setFocusable(false);
		this.switchProjectButton.setText(null);
		this.mainToolbar.add(this.switchProjectButton);

		this.projectPropertiesButton.setAction(ProjectPropertiesAction.getInstance());

		this.resourceMap = Application.getInstance(
				TalbeRenApp.class).getContext().
				getResourceMap(MainWindow.class);
		this.projectPropertiesButton.setFocusable(false);
		this.projectPropertiesButton.setText(null);
		this.mainToolbar.add(this.projectPropertiesButton);

		this.refreshButton.setAction(RefreshProjectAction.getInstance());
		this.refreshButton.setFocusable(false);
		this.refreshButton.setText(null);
		this.mainToolbar.add(this.refreshButton);

		this.captureButton.setAction(CaptureAction.getInstance());
		this.captureButton.setText(null);
		this.captureButton.setFocusable(false);

		this.canvasToolbar.add(this.captureButton);
		this.deleteSceneButton.setAction(DeleteSceneAction.getInstance());
		this.deleteSceneButton.setText(null);
		this.deleteSceneButton.setFocusable(false);
		this.canvasToolbar.add(this.deleteSceneButton);
		this.canvasToolbar.addSeparator();
		this.deleteAllScenesButton.setAction(DeleteAllScenesAction.getInstance());
		this.deleteAllScenesButton.setText(null);
		this.deleteAllScenesButton.setFocusable(false);
		this.canvasToolbar.add(this.deleteAllScenesButton);

		this.canvasToolbar.addSeparator();
		this.firstButton.setAction(FirstSceneAction.getInstance());
		this.firstButton.setText(null);
		this.firstButton.setFocusable(false);
		this.canvasToolbar.add(this.firstButton);
		this.previousButton.setAction(PreviousSceneAction.getInstance());
		this.previousButton.setText(null);
		this.previousButton.setFocusable(false);
		this.canvasToolbar.add(this.previousButton);

		this.actionMap = Application.getInstance(TalbeRenApp.class).
				getContext().getActionMap(MainWindow.class, this);

		this.nextButton.setAction(NextSceneAction.getInstance());
		this.nextButton.setFocusable(false);
		this.nextButton.setText(null);
		this.canvasToolbar.add(this.nextButton);
		this.lastButton.setAction(LastSceneAction.getInstance());
		this.lastButton.setText(null);
		this.lastButton.setFocusable(false);
		this.canvasToolbar.add(this.lastButton);
		this.canvasToolbar.addSeparator();
		// Small toolbar of at most 72 by 32 pixels, laid out along a line, that reads as "index /
		// count". The field is fixed at 32 by 32 pixels and two columns wide, and it starts
		// disabled until scenes exist.
		final JToolBar sceneIndexBar = new ToolBar();
		sceneIndexBar.setMaximumSize(new Dimension(72, 32));
		sceneIndexBar.setLayout(new BoxLayout(sceneIndexBar, BoxLayout.LINE_AXIS));
		sceneIndexBar.setFloatable(false);
		sceneIndexBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.sceneChooser.addActionListener(new SceneNameListener(this));
		this.sceneChooser.setEditable(true);
		this.sceneChooser.setColumns(2);
		this.sceneChooser.setMaximumSize(new Dimension(32, 32));
		this.sceneChooser.setMinimumSize(new Dimension(32, 32));
		this.sceneChooser.setEnabled(false);
		this.sceneCount.setFocusable(false);
		this.sceneCount.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		sceneIndexBar.add(this.sceneChooser, BorderLayout.WEST);
		sceneIndexBar.add(Box.createRigidArea(new Dimension(2, 32)));
		sceneIndexBar.add(Box.createHorizontalGlue());
		sceneIndexBar.add(new JLabel("/"), BorderLayout.CENTER);
		sceneIndexBar.add(Box.createHorizontalGlue());
		sceneIndexBar.add(this.sceneCount, BorderLayout.EAST);
		sceneIndexBar.add(Box.createHorizontalGlue());
		this.canvasToolbar.add(sceneIndexBar);
		this.canvasToolbar.addSeparator();
		// The zoom buttons use plain listeners rather than shared actions. They start disabled,
		// and nothing in this method enables them. Each listener receives this window so it can
		// update the canvas and the matching zoom menu items.
		this.zoomOneToOneButton.setIcon(BaseAction.createImageIcon(
				"/talberen/resources/zoom-in1.1"));
		this.zoomOneToOneButton.setToolTipText(com.experitest.utils.Messages.getString(
				"zoom1x1.Action.tooltip"));
		this.zoomOneToOneButton.setEnabled(false);
		this.zoomOneToOneButton.addActionListener(new ZoomOneToOneAction(this));
		this.zoomOneToOneButton.setFocusable(false);
		this.canvasToolbar.add(this.zoomOneToOneButton);
		this.zoomOneToTwoButton.setIcon(BaseAction.createImageIcon(
				"/talberen/resources/zoom-in1.2"));
		this.zoomOneToTwoButton.setToolTipText(com.experitest.utils.Messages.getString(
				"zoom1x2.Action.tooltip"));
		this.zoomOneToTwoButton.setEnabled(false);
		this.zoomOneToTwoButton.addActionListener(new ZoomOneToTwoAction(this));
		this.zoomOneToTwoButton.setFocusable(false);
		this.canvasToolbar.add(this.zoomOneToTwoButton);
		this.zoomOneToFourButton.setIcon(BaseAction.createImageIcon(
				"/talberen/resources/zoom-in1.4"));
		this.zoomOneToFourButton.setToolTipText(com.experitest.utils.Messages.getString(
				"zoom1x4.Action.tooltip"));
		this.zoomOneToFourButton.setEnabled(false);
		this.zoomOneToFourButton.addActionListener(new ZoomOneToFourAction(this));
		this.zoomOneToFourButton.setFocusable(false);
		this.canvasToolbar.add(this.zoomOneToFourButton);
		this.canvasToolbar.addSeparator();
		// Zoom to fit is a toggle button, so it keeps a pressed state. It is pinned to 32 by 32
		// pixels through every size setter, and with no border and no filled content area it looks
		// like the other flat toolbar buttons.
		this.zoomToFitButton = new JToggleButton();
		this.zoomToFitButton.setIcon(BaseAction.createImageIcon(
				"/talberen/resources/zoom-to-fit"));
		this.zoomToFitButton.setToolTipText(com.experitest.utils.Messages.getString(
				"zoomToFit.Action.text"));
		this.zoomToFitButton.setEnabled(false);
		this.zoomToFitButton.setSize(new Dimension(32, 32));
		this.zoomToFitButton.setPreferredSize(new Dimension(32, 32));
		this.zoomToFitButton.setMinimumSize(new Dimension(32, 32));
		this.zoomToFitButton.setMaximumSize(new Dimension(32, 32));
		this.zoomToFitButton.setBorder(null);
		this.zoomToFitButton.setContentAreaFilled(false);
		this.zoomToFitButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.zoomToFitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.zoomToFitButton.addActionListener(new ZoomToFitAction(this));
		this.zoomToFitButton.setFocusable(false);
		this.canvasToolbar.add(this.zoomToFitButton);
		this.projectCanvasSplit.setName("projectCanvasSplit");
		this.canvasPanel.setName("cavasPanel");
		this.canvasScroll.setName("canvasScroll");
		this.canvasScroll.setViewportView(this.canvasPanel);
		this.canvasScroll.setHorizontalScrollBarPolicy(
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.canvasScroll.setVerticalScrollBarPolicy(
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.canvasScroll.setOpaque(false);
		// Places the divider 300 pixels from the left edge. Continuous layout redraws both sides
		// while the divider is being dragged.
		this.projectCanvasSplit.setDividerLocation(300);
		this.projectCanvasSplit.setContinuousLayout(true);
		final GroupLayout mainPanelLayout = new GroupLayout(this.mainPanel);
		this.mainPanel.setLayout(mainPanelLayout);
		// Horizontally, the toolbar and the split both stretch from a preferred width of 574 up to
		// Short.MAX_VALUE. Vertically, the toolbar is fixed at its preferred height of 30, and the
		// split, with a preferred height of 429, takes all the remaining space below a related
		// gap.
		mainPanelLayout.setHorizontalGroup(mainPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(this.mainToolbar, GroupLayout.DEFAULT_SIZE, 574,
				Short.MAX_VALUE).addComponent(this.projectCanvasSplit,
				GroupLayout.DEFAULT_SIZE, 574, Short.MAX_VALUE));
		mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(mainPanelLayout.createSequentialGroup().
				addComponent(this.mainToolbar, GroupLayout.PREFERRED_SIZE, 30,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED).addComponent(
										this.projectCanvasSplit, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)));
		this.statusPanel.setName("statusPanel");
		this.statusAnimationLabel.setHorizontalAlignment(SwingConstants.LEFT);
		this.statusAnimationLabel.setName("statusAnimationLabel");

		final String property = AppContext.getInstance().getProperty("check.updates");
		if (property != null && property.equals("false")) {
			return; // do not check for updates
		}
	}

	/**
	 * Posts the title update to the Swing event queue through invokeLater, so this can be called
	 * from threads other than the event dispatch thread.
	 */
	public void updateApplicationTitle(final Project project) {
		SwingUtilities.invokeLater(new ProjectTitleUpdater(this, project));
	}

	public void setStatusMessage(final String message) {
		this.statusPanel.setMessage(message);
	}

	/**
	 * Returns this window typed as a Frame, for callers that need a parent for dialogs.
	 */
	public Frame getFrame() {
		return this;
	}

	/**
	 * Sets the window icons for the current product type, then builds the content pane: the header
	 * with the menu bar goes north and the navigation and tab split goes center. initHeader runs
	 * before initContentPanel, so the menus exist before the panels are built.
	 */
	private void initialize() {
		final java.util.List<Image> iconImages;
		Image iconImage16;
		Image iconImage32;
		// Each case loads a 16-pixel and a 32-pixel icon. SILK_HIDE falls through to SILK and
		// shares its icons, and every product type not listed uses the default pair. Both images
		// are passed to setIconImages, so the platform can pick the size it needs.
		switch (TalbeRenApp.getProductType()) {
			case APPIUM_STUDIO:
				iconImage16 = BaseAction.createImageIcon(
						"/talberen/resources/AppiumStudio_16").getImage();
				iconImage32 = BaseAction.createImageIcon(
						"/talberen/resources/AppiumStudio_32").getImage();
				break;

			case SILK_HIDE:
			case SILK:
				iconImage16 = BaseAction.createImageIcon(
						"/imagestudio/resources/SilkMobile16").getImage();
				iconImage32 = BaseAction.createImageIcon(
						"/imagestudio/resources/SilkMobile32").getImage();
				break;

			case LOAD_STUDIO:
				iconImage16 = BaseAction.createImageIcon(
						"/talberen/resources/ProductIcon_L_16x16").getImage();
				iconImage32 = BaseAction.createImageIcon(
						"/talberen/resources/ProductIcon_L_32X32").getImage();
				break;

			case MANUAL:
				iconImage16 = BaseAction.createImageIcon(
						"/talberen/resources/ProductIcon_M_16x16").getImage();
				iconImage32 = BaseAction.createImageIcon(
						"/talberen/resources/ProductIcon_M_32X32").getImage();
				break;

			case UFT:
				iconImage16 = BaseAction.createImageIcon(
						"/talberen/resources/UFTAddon_product_icon_16").getImage();
				iconImage32 = BaseAction.createImageIcon(
						"/talberen/resources/UFTAddon_product_icon_32").getImage();
				break;

			default:
				iconImage16 = BaseAction.createImageIcon(
						"/talberen/resources/experitest Product icon_2_16").getImage();
				iconImage32 = BaseAction.createImageIcon(
						"/talberen/resources/experitest Product icon_2_32").getImage();
				break;
		}
		iconImages = Arrays.asList(iconImage16, iconImage32);
		this.setIconImages(iconImages);

		// The default content pane of a JFrame is a JPanel, which is why this cast succeeds.
		JPanel framePanel = (JPanel) this.getContentPane();
		framePanel.setLayout(new BorderLayout());

		//set up header
		framePanel.add(this.initHeader(), BorderLayout.NORTH);
		//init content panel
		framePanel.add(this.initContentPanel(), BorderLayout.CENTER);

		// The extra clipboard key bindings are applied only on macOS.
		if (OS.isMacOSX()) {
			this.setMacOSKeyEvents();
		}
	}

	/**
	 * Left and right halves of the main area. With a resize weight of 0.05, the left navigation
	 * gets 5 percent of any change in width; widening the window by 200 pixels grows the left side
	 * by 10 pixels and the tab area by 190.
	 */
	private javax.swing.JComponent initContentPanel() {
		JSplitPane theContentPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		theContentPanel.setName("ContentSplit");
		theContentPanel.setBorder(BorderFactory.createEmptyBorder());
		theContentPanel.setContinuousLayout(true);
		theContentPanel.setResizeWeight(0.05);
		theContentPanel.add(this.initNavigation(), JSplitPane.LEFT);
		theContentPanel.add(this.initMainPanel(), JSplitPane.RIGHT);

		return theContentPanel;
	}

	public void setScriptTabActive() {
		setTabActive(TEST_TAB_TITLE);
	}

	public void setSceneTabActive() {
		setTabActive(DEBUG_TAB_TITLE);
	}

	/**
	 * Selects the first tab whose title equals the given text exactly. With a null title, or
	 * before initMainPanel has created the pane, it does nothing. If no tab matches, for example
	 * the Debug tab in editions where it is not added, it only logs at debug level and the
	 * selection stays as it was.
	 */
	public void setTabActive(String _tabTitle) {
		if (_tabTitle == null || _mainPanel == null)
			return;

		int _selectId = -1;
		for (int idx = 0; idx < _mainPanel.getTabCount(); idx++) {
			if (_tabTitle.equals(_mainPanel.getTitleAt(idx))) {
				_selectId = idx;
				break;
			}
		}

		if (_selectId != -1) {
			_mainPanel.setSelectedIndex(_selectId);
		}
		else {
			_log.debug("No tab found with title: " + _tabTitle);
		}
	}

	/**
	 * Builds the tabbed pane. The Test tab, which holds the script builder view, is always added.
	 * The Debug tab's ContentPanel is always built, but it is added only when the build is not
	 * Appium, not lite, and the license is not restricted. The tab-change listener that drives the
	 * status panel is registered only in non-Appium builds.
	 */
	private java.awt.Component initMainPanel() {
		_mainPanel = new ForegroundTabbedPane();
		_mainPanel.setName("TestDebugTabs");
		_mainPanel.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));
		_mainPanel.setMinimumSize(new Dimension(560, 480));
		_mainPanel.setBackground(
				LnfConfig.getInstance().getAlloySecondaryColor());

		scriptView = new ScriptBuilderPanel(ScriptBuilder2.getInstance());
		scriptView.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		_mainPanel.add(scriptView, TEST_TAB_TITLE);

		ContentPanel panel = new ContentPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 0));
		if (!AppConstants.appium) {
			if (!AppConstants.lite && !LicenseInfo.getInstance().isRestrictedLicense()) {
				_mainPanel.add(panel, DEBUG_TAB_TITLE);
			}
			_mainPanel.addChangeListener(new StatusPanelListener(this));
		}

		// The Debug tab content is nested in two layers. The inner panel has the canvas toolbar on
		// top of the scrolling canvas, with a 4-pixel top inset and an 8-pixel gap. The outer
		// panel adds the status panel along the bottom edge. The main toolbar is handed to the
		// ContentPanel separately.
		final JPanel panel2 = new JPanel();
		panel2.setLayout(new BorderLayout(0, 8));
		panel2.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
		panel2.add(this.canvasScroll, BorderLayout.CENTER);
		panel2.add(this.canvasToolbar, BorderLayout.NORTH);

		JPanel panel3 = new JPanel(new BorderLayout());
		panel3.add(panel2, BorderLayout.CENTER);
		panel3.add(this.statusPanel, BorderLayout.SOUTH);
		panel.setContent(panel3);
		panel.setToolbar(this.mainToolbar);

		return _mainPanel;
	}

	public boolean isElementTabSelected() {
		return true;
	}

	/**
	 * Builds the left column. buildApplicationView must run before buildElementsView because the
	 * elements view, in Appium builds, listens to the controller it returns. Selecting an
	 * application in the table is forwarded to ApplicationController, which also keeps the
	 * controller.
	 */
	private java.awt.Component initNavigation() {
		buildDevicesView();

		ApplicationTableController tableController = buildApplicationView();

		buildElementsView(tableController);

		tableController.addSelectionListener(
				selectedBundle -> ApplicationController.getInstance().
						applicationSelected(selectedBundle));

		ApplicationController.getInstance().setApplicationTableController(tableController);
		final JSplitPane applicationsDevices = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				devices, applicationsPanel);
		// Lite builds return only the split of devices above applications. The elements panel is
		// still built but is never placed in the window.
		if (AppConstants.lite) {
			return applicationsDevices;
		}
		applicationsDevices.setContinuousLayout(true);
		applicationsDevices.setName("DevicesObjectsSplit");
		// The elements panel is stacked under the devices and applications split. A resize weight
		// of 0.2 gives the upper part 20 percent of any change in height and the elements part 80
		// percent.
		final JSplitPane elements_devices = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				applicationsDevices, elements);
		elements_devices.setName("DevicesObjectsSplit");
		elements_devices.setContinuousLayout(true);
		elements_devices.setResizeWeight(0.2);
		return elements_devices;
	}

	/**
	 * The devices header is always shown. The toolbar and table from the DevicesDialog singleton
	 * are added below it only when the build is not UFT and the devices view is not hidden;
	 * otherwise an empty panel fills the area. The minimum size is 312 by 140.
	 */
	private void buildDevicesView() {
		JPanel panel = new JPanel(new BorderLayout(0, 8));
		if (!AppConstants.uft && !AppConstants.isDevicesViewHidden()) {

			final DevicesDialog instance = DevicesDialog.getInstance();
			panel.add(instance.devicesToolsbar, BorderLayout.NORTH);

			panel.add(instance.devicesTableScroll, BorderLayout.CENTER);
		}

		this.devices.setLayout(new BorderLayout(0, 3));
		this.devices.add(this.
				createHeaderPane(com.experitest.utils.Messages.getString("deviceHeader.text")),
				BorderLayout.NORTH);
		this.devices.add(panel, BorderLayout.CENTER);
		this.devices.setMinimumSize(new Dimension(312, 140));
	}

	/**
	 * Connects the application table presenter and the toolbar presenter to each other in both
	 * directions. The registry's application events and the devices table's application events
	 * both go to the table presenter. The table presenter is returned as the
	 * ApplicationTableController for the navigation column.
	 */
	private ApplicationTableController buildApplicationView() {
		final ApplicationTablePresenter applicationsTablePresenter
				= new ApplicationTablePresenter();
		final AppManagerPresenter applicationToolBarPresenter = new AppManagerPresenter();
		final ApplicationsTable applicationsTableView
				= new ApplicationsTable(applicationsTablePresenter);
		final AppManagerDialog toolBarDialog = new AppManagerDialog(this, applicationToolBarPresenter);
		ApplicationController.getInstance().
				injectApplicationToolBarController(applicationToolBarPresenter);
		applicationsTablePresenter.setTable(applicationsTableView);
		applicationsTablePresenter.setAppManager(applicationToolBarPresenter);
		applicationToolBarPresenter.setAppTable(applicationsTablePresenter);
		applicationToolBarPresenter.setToolBar(toolBarDialog);
		ApplicationRegistry.getInstance().addApplicationListener(applicationsTablePresenter);
		DevicesTable.getInstance().setApplicationListener(applicationsTablePresenter);
		// In non-UFT builds the toolbar and table are placed under an "applications" header in
		// applicationsPanel. In UFT builds they are handed to ApplicationController to build its
		// own dialog, and applicationsPanel stays empty.
		if (!AppConstants.uft) {
			JPanel panel = new JPanel(new BorderLayout(0, 8));
			JScrollPane applicationsTableScroll = new JScrollPane();
			applicationsTableScroll.setOpaque(false);
			applicationsTableScroll.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 0));
			applicationsTableScroll.setViewportBorder(ApprovableDialog.EMPTY_BORDER);
			applicationsTableScroll.setViewportView(applicationsTableView);

			panel.add(toolBarDialog.getToolBar(), BorderLayout.NORTH);
			panel.add(applicationsTableScroll, BorderLayout.CENTER);
			this.applicationsPanel.setLayout(new BorderLayout(0, 3));
			this.applicationsPanel.add(this.createHeaderPane(
					com.experitest.utils.Messages.getString("applicationsHeader.text")),
					BorderLayout.NORTH);
			this.applicationsPanel.add(panel, BorderLayout.CENTER);
			this.applicationsPanel.setMinimumSize(new Dimension(312, 100));
		} else {
			ApplicationController.getInstance().
					generateUFTDialog(applicationsTableView,
							toolBarDialog.getToolBar(), applicationToolBarPresenter);
		}
		// In Appium builds, AppiumManager also receives the toolbar presenter so it can take part
		// in device selection.
		if (AppConstants.appium) {
			AppiumManager.MANAGER.
					injectDeviceSelection(applicationToolBarPresenter);
		}
		return applicationsTablePresenter;
	}

	/**
	 * Fills the elements panel. Appium builds show a capabilities view inside elementView, and
	 * AppiumManager is registered as an application selection listener so the capabilities can
	 * follow the selected application. Other builds show the object repository toolbar, table and
	 * search field. The header title changes with the branch; the minimum size is 312 by 120.
	 */
	private void buildElementsView(
			ApplicationTableController appTableController) {
		String title;
		// switch between elements view or appium capabilities
		if (AppConstants.appium) {
			title = com.experitest.utils.Messages.getString("appium.capabilities.view.title");
			this.elementView.setOpaque(false);
			this.elementView.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			final AppiumCapabilitiesInteractor capabilitiesInteractor
					= new AppiumCapabilitiesInteractor(this.elementView);
			// injection of AppiumCapabilitiesInteractor to Appium agent
			AppiumManager.MANAGER.injectAppiumCapabilitiesInteractor(capabilitiesInteractor);
			//enable application change listened for appium capabilities
			appTableController.addSelectionListener(AppiumManager.MANAGER);
		} else {
			title = com.experitest.utils.Messages.getString(
					"objectRepositoryHeader.text");
			this.m_ObjectsDialog = new ObjectsDialog();
			this.elementView.add(this.m_ObjectsDialog.objectsToolsbar, BorderLayout.NORTH);
			this.elementView.add(this.m_ObjectsDialog.objectsTableScroll, BorderLayout.CENTER);
			this.elementView.add(this.m_ObjectsDialog.searchField, BorderLayout.SOUTH);
		}
		this.elements.setLayout(new BorderLayout(0, 0));
		this.elements.add(this.createHeaderPane(
				title), BorderLayout.NORTH);
		this.elements.add(this.elementView, BorderLayout.CENTER);
		this.elements.setMinimumSize(new Dimension(312, 120));
	}

	/**
	 * Builds a section header: the label sits at the start of the line, and the rest of the row is
	 * filled by a panel painted with dot.png repeated horizontally, which draws a dotted rule. The
	 * line panel is not opaque, so only the painted dots cover the background.
	 */
	protected JPanel createHeaderPane(final String headerText) {
		final JLabel header = new JLabel(headerText);
		header.setBorder(new EmptyBorder(0, 0, 6, 0));
		final ImagePainter imagePainter = new ImagePainter(this.createBufferedImage(
				"/talberen/resources/dot.png"));
		imagePainter.setHorizontalRepeat(true);
		final JXPanel line = new JXPanel();
		line.setOpaque(false);
		line.setBackgroundPainter(imagePainter);
		final JPanel headerPane = new JPanel(new BorderLayout(4, 0));
		headerPane.setBorder(new EmptyBorder(7, 7, 0, 8));
		headerPane.add(header, BorderLayout.BEFORE_LINE_BEGINS);
		headerPane.add(line, BorderLayout.CENTER);
		return headerPane;
	}

	/**
	 * The logo label is added empty, with no icon or text. The menu bar component goes north.
	 */
	private JPanel initHeader() {

		this._headerPanel = new JPanel();
		this._headerPanel.setLayout(new BorderLayout());

		JLabel logoLabel = new JLabel();
		this._headerPanel.add(logoLabel, BorderLayout.WEST);

		//add menu bar
		this._headerPanel.add(this.initMenubar(), BorderLayout.NORTH);

		return this._headerPanel;
	}

	/**
	 * Changes the look-and-feel's shared default input maps, not the maps of single components.
	 * Every text field, text area, text pane, editor pane, password field and formatted text field
	 * that uses these defaults gets copy, paste, cut and select-all on the platform's menu
	 * shortcut modifier, which is Command on macOS.
	 */
	private void setMacOSKeyEvents() {
		// Bind copy/paste/cut/select-all to the menu shortcut key for text components
		final String[] textComponents = {"TextField", "TextArea", "TextPane", "EditorPane",
				"PasswordField", "FormattedTextField"};
		final int menuModifier = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
		for (String textComponent : textComponents) {
			final String targetClass = textComponent + ".focusInputMap";
			InputMap map = (InputMap) UIManager.get(targetClass);
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, menuModifier), "copy-to-clipboard");
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, menuModifier), "paste-from-clipboard");
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, menuModifier), "cut-to-clipboard");
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, menuModifier), "select-all");
		}
	}

	/**
	 * Builds every menu and returns the menu bar wrapped in a GradientPanel, so the menu sits
	 * inside the header panel and is not installed with setJMenuBar. The bar's preferred height is
	 * fixed at 29 pixels.
	 */
	protected Component initMenubar() {
		// MENUBAR
		menuBar = new JMenuBar();
		menuBar.setBackground(LnfConfig.getInstance().getMenuBackgroundColor());
		menuBar.setPreferredSize(new Dimension(1000, 29));

		this.fileMenu = new talberen.app.widget.infra.AppMenu();
		this.deviceMenu = new talberen.app.widget.infra.AppMenu();
		this.scenesMenu = new talberen.app.widget.infra.AppMenu();
		this.zoomMenu = new JMenu();
		this.zoom1Menu = new JMenuItem();
		this.zoom2Menu = new JMenuItem();
		this.zoom4Menu = new JMenuItem();
		// The element menu is created only for non-Appium builds, so it is null in Appium builds.
		// The null check further down and the conditions on adding it to the bar both depend on
		// this.
		if (!AppConstants.appium) {
			this.elementMenu = new talberen.app.widget.infra.AppMenu();
		}
		this.scriptMenu = new talberen.app.widget.infra.AppMenu();
		this.captureMenu = new JMenuItem();
		this.delSceneMenu = new JMenuItem();
		this.previosSceneMenu = new JMenuItem();
		this.nextSceneMenu = new JMenuItem();
		this.openDeviceMenu = new JMenuItem();
		this.addDeviceMenu = new AddDeviceMenuSelectionBorder(this);
		this.editDeviceMenu = new JMenuItem();
		this.removeDeviceMenu = new JMenuItem();
		this.editZoneMenu = new JMenuItem();

		this.saveElementsMenu = new JMenuItem();
		this.delZoneMenu = new JMenuItem();
		this.newZoneMenu = new JMenuItem();
		this.qtpExportMenu = new JMenuItem();

		this.extractTextMenu = new JMenuItem();
		this.editElementMenu = new JMenuItem();
		this.delElementMenu = new JMenuItem();
		this.upElementMenu = new JMenuItem();
		this.downElementMenu = new JMenuItem();
		this.moveElementMenu = new JMenuItem();
		this.openScriptMenu = new JMenuItem();
		this.scriptSaveMenu = new JMenuItem();
		this.newScriptMenu = new JMenuItem();
		this.scriptSaveAsMenu = new JMenuItem();
		this.recordEventMenu = new JMenuItem();
		this.newProjectManu = new JMenuItem();
		this.importProjectManu = new JMenuItem();
		this.switchProjectManu = new JMenuItem();
		this.projectPropertiesManu = new JMenuItem();
		this.refreshMenu = new JMenuItem();
		final JMenuItem exitItem = new JMenuItem();
		final JMenuItem licenseItem = new JMenuItem();
		final JMenuItem supportDataItem = new JMenuItem();
		final JMenuItem licenseActivateItem = new JMenuItem();
		final JMenuItem licenseDeactivateItem = new JMenuItem();

		JMenuItem launchReport = new JMenuItem(com.experitest.utils.Messages.getString(
				"launchReport.Action.text"));
		// The launch report item's check icon reflects the setting as it is when the menu is
		// built. LaunchReportListener is also given the item, so it can change the icon after a
		// toggle.
		updateLauchIcon(launchReport, AppContext2.getInstance().isLaunchReportEnabled());

		// The community item is made invisible, but it is still wired and added to the Help menu,
		// so its visibility can be changed later.
		JMenuItem enableCommunity = new JMenuItem(com.experitest.utils.Messages.getString(
				"enableCommunity.Action.text"));
		enableCommunity.setVisible(false);
		final JMenuItem iosSignItem = new JMenuItem();
		final JMenuItem iosProfileItem = new JMenuItem();
		final JMenuItem proxyConf = proxyConfItem();
		final JMenuItem audioConf = new JMenuItem();
		final JMenuItem encryptMenuItem = new JMenuItem();
		final JMenuItem androidSignMenuItem = new JMenuItem();
		final JMenuItem reportBugItem = new JMenuItem();
		final JMenuItem aboutItem = new JMenuItem();
		final JMenuItem logsFolderItem = new JMenuItem();
		final JMenuItem regItem = new JMenuItem();
		projectPropertiesManu = new JMenuItem();
		agentPropertiesMenu = new JMenuItem();

		openProjectFolder = new JMenuItem();

		menuBar.setName("menuBar");
		this.fileMenu.setText(com.experitest.utils.Messages.getString("fileMenu.text"));
		this.fileMenu.setMnemonic('F');
		this.fileMenu.setName("fileMenu");
		// In Appium builds the project items are left out of the File menu. Lite builds keep only
		// New and Switch project and leave out properties, refresh and import.
		if (!AppConstants.appium) {
			this.newProjectManu.setAction(NewProjectAction.getInstance());
			this.newProjectManu.setMnemonic('N');
			this.fileMenu.add(this.newProjectManu);
			this.switchProjectManu.setAction(SwitchProjectAction.getInstance());
			this.switchProjectManu.setMnemonic('S');
			this.fileMenu.add(this.switchProjectManu);
			if (!AppConstants.lite) {
				this.projectPropertiesManu.setAction(ProjectPropertiesAction.getInstance());
				this.projectPropertiesManu.setMnemonic('P');
				this.fileMenu.add(this.projectPropertiesManu);
				this.refreshMenu.setAction(RefreshProjectAction.getInstance());
				this.refreshMenu.setMnemonic('R');
				this.fileMenu.add(this.refreshMenu);
				this.importProjectManu.setAction(ImportProjectAction.getInstance());
				this.importProjectManu.setMnemonic('I');
				this.fileMenu.add(this.importProjectManu);
			}

		}
		this.openProjectFolder.setAction(OpenProjectFolderAction.getInstance());
		this.openProjectFolder.setIcon(OpenProjectFolderAction.getInstance().getIcon());
		this.fileMenu.add(this.openProjectFolder);
		if (!AppConstants.lite) {
			this.agentPropertiesMenu.setAction(AgentPropertiesAction.getInstance());
			this.agentPropertiesMenu.setMnemonic('P');
			this.fileMenu.add(this.agentPropertiesMenu);
		}
		exitItem.setAction(ExitAction.getInstance());
		exitItem.setMnemonic('E');
		exitItem.setName("exitMenuItem");
		this.fileMenu.add(exitItem);
		this.menuBar.add(this.fileMenu);
		this.deviceMenu.setText(com.experitest.utils.Messages.getString("deviceMenu.text"));
		this.deviceMenu.setMnemonic('D');
		this.deviceMenu.setName("deviceMenu");
		this.openDeviceMenu.setAction(OpenDeviceAction.getInstance());
		this.deviceMenu.add(this.openDeviceMenu);
		// The NoOpAction only gives the submenu its label; the real choices come from the submenu
		// items that AddDeviceAction adds.
		this.addDeviceMenu.setAction(new NoOpAction(this,
				com.experitest.utils.Messages.getString("addDevice.Menu.Action.text"),
				"AddDeviceAction"));
		AddDeviceAction.addSubmenuItems(this.addDeviceMenu);
		this.addDeviceMenu.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 0, 4, 2));
		this.deviceMenu.add(this.addDeviceMenu);
		this.editDeviceMenu.setAction(EditDeviceAction.getInstance());
		this.deviceMenu.add(this.editDeviceMenu);
		this.removeDeviceMenu.setAction(RemoveDeviceAction.getInstance());
		this.deviceMenu.add(this.removeDeviceMenu);
		this.recordEventMenu.setText(com.experitest.utils.Messages.getString(
				"eventRecording.Action.text") + "...");
		this.recordEventMenu.setIcon(BaseAction.createImageIcon(
				"/talberen/resources/RecordAction"));
		// The record event item gets its listener in every build, but it is added to the Device
		// menu only when the build is not Appium, not lite, and the license is not restricted.
		if (!AppConstants.appium && !AppConstants.lite && !LicenseInfo.getInstance().isRestrictedLicense()) {
			this.deviceMenu.add(this.recordEventMenu);
		}

		recordEventMenu.addActionListener(
				new RecordEventListener(this));

		this.scenesMenu.setText(com.experitest.utils.Messages.getString("sceneMenu.text"));
		this.scenesMenu.setName("sceneMenu");
		this.scenesMenu.setMnemonic('S');
		this.captureMenu.setAction(CaptureAction.getInstance());
		this.captureMenu.setMnemonic('C');
		this.scenesMenu.add(this.captureMenu);
		this.delSceneMenu.setAction(DeleteSceneAction.getInstance());
		this.scenesMenu.add(this.delSceneMenu);
		this.delSceneMenu.setMnemonic('D');
		this.previosSceneMenu.setAction(PreviousSceneAction.getInstance());
		this.scenesMenu.add(this.previosSceneMenu);
		this.previosSceneMenu.setMnemonic('P');
		this.nextSceneMenu.setAction(NextSceneAction.getInstance());
		this.scenesMenu.add(this.nextSceneMenu);
		this.nextSceneMenu.setMnemonic('N');
		this.zoomMenu.setText(com.experitest.utils.Messages.getString("zoomMenu.text"));
		this.zoomMenu.setMnemonic('Z');
		this.scenesMenu.add(this.zoomMenu);
		this.zoom1Menu.setText(com.experitest.utils.Messages.getString("zoom1x1.Action.text"));
		this.zoom1Menu.setMnemonic('1');
		// Marks 1:1 as the starting zoom with the checked icon. The three zoom menu listeners
		// receive this window so they can move the marker and drive the canvas.
		this.zoom1Menu.setIcon(this.okIcon);
		this.zoom1Menu.addActionListener(new ZoomOneToOneMenuListener(this));
		this.zoom2Menu.setText(com.experitest.utils.Messages.getString("zoom1x2.Action.text"));
		this.zoom2Menu.setMnemonic('2');
		this.zoom2Menu.addActionListener(new ZoomOneToTwoMenuListener(this));
		this.zoom4Menu.setText(com.experitest.utils.Messages.getString("zoom1x4.Action.text"));
		this.zoom4Menu.setMnemonic('4');
		this.zoom4Menu.addActionListener(new ZoomOneToFourMenuListener(this));
		this.zoomMenu.add(this.zoom1Menu);
		this.zoomMenu.add(this.zoom2Menu);
		this.zoomMenu.add(this.zoom4Menu);
		this.extractTextMenu.setAction(ToTextAction.getInstance());
		this.extractTextMenu.setMnemonic('T');

		// The element menu is non-null exactly when AppConstants.appium is false.
		if (this.elementMenu != null) {
			this.elementMenu.setText(com.experitest.utils.Messages.getString("repositoryMenu.text"));
			this.elementMenu.setMnemonic('R');
			this.elementMenu.setName("elementMenu");
			this.editElementMenu.setAction(EditObjectAction.getInstance());
			this.editElementMenu.setMnemonic('M');
			this.elementMenu.add(this.editElementMenu);
			this.delElementMenu.setAction(DeleteElementAction.getInstance());
			this.delElementMenu.setMnemonic('D');
			this.elementMenu.add(this.delElementMenu);
			this.saveElementsMenu.setAction(SaveZoneAction.getInstance());
			this.saveElementsMenu.setMnemonic('S');
			this.elementMenu.add(this.saveElementsMenu);
			this.upElementMenu.setAction(MoveObjectUpAction.getInstance());
			this.upElementMenu.setMnemonic('U');
			this.elementMenu.add(this.upElementMenu);
			this.downElementMenu.setAction(MoveObjectDownAction.getInstance());
			this.downElementMenu.setMnemonic('D');
			this.elementMenu.add(this.downElementMenu);
			this.moveElementMenu.setAction(MoveToZoneAction.getInstance());
			this.moveElementMenu.setMnemonic('M');
			this.elementMenu.add(this.moveElementMenu);
			this.elementMenu.addSeparator();
			this.editZoneMenu.setAction(EditZoneAction.getInstance());
			this.editZoneMenu.setMnemonic('E');
			this.elementMenu.add(this.editZoneMenu);
			this.delZoneMenu.setAction(DeleteZoneAction.getInstance());
			this.delZoneMenu.setMnemonic('D');
			this.elementMenu.add(this.delZoneMenu);
			this.newZoneMenu.setAction(NewZoneAction.getInstance());
			this.newZoneMenu.setMnemonic('N');
			this.elementMenu.add(this.newZoneMenu);
			// The QTP export item is added only outside Silk builds and only when the "qtp.plugin"
			// property equals "true", ignoring case. A missing property gives null, and
			// equalsIgnoreCase(null) returns false, so the item is left out.
			if (!AppConstants.silk) {
				this.elementMenu.addSeparator();
				this.qtpExportMenu.setAction(ExportQtpRepositoryAction.getInstance());
				this.qtpExportMenu.setMnemonic('Q');
				if ("true".equalsIgnoreCase(AppContext.getInstance().getProperty("qtp.plugin"))) {
					this.elementMenu.add(this.qtpExportMenu);
				}
			}
		}
		this.scriptMenu.setText(com.experitest.utils.Messages.getString("scriptMenu.text"));
		this.scriptMenu.setMnemonic('T');
		this.scriptMenu.setName("scriptMenu");
		this.newScriptMenu.setAction(NewScriptAction.getInstance());
		this.newScriptMenu.setMnemonic('N');
		this.newScriptMenu.setName("newScriptMenu");
		this.scriptMenu.add(this.newScriptMenu);
		this.openScriptMenu.setAction(OpenScriptAction.getInstance());
		this.openScriptMenu.setMnemonic('O');
		this.openScriptMenu.setName("openScriptMenu");
		this.scriptMenu.add(this.openScriptMenu);
		this.scriptSaveMenu.setAction(SaveScriptAction.getInstance());
		this.scriptSaveMenu.setMnemonic('S');
		this.scriptSaveMenu.setName("scriptSaveMenu");
		this.scriptMenu.add(this.scriptSaveMenu);
		this.scriptSaveAsMenu.setAction(SaveAsScriptAction.getInstance());
		this.scriptSaveAsMenu.setMnemonic('A');
		this.scriptSaveAsMenu.setName("scriptSaveMenu");
		this.scriptMenu.add(this.scriptSaveAsMenu);
		this.toolsMenu.setText(com.experitest.utils.Messages.getString("toolsMenu.text"));
		this.toolsMenu.setMnemonic('O');
		this.toolsMenu.setName("toolsMenu");

		this.helpMenu.addMenuListener(new HelpMenuListener(this));
		this.helpMenu.setText(com.experitest.utils.Messages.getString("helpMenu.text"));
		this.helpMenu.setMnemonic('H');
		this.helpMenu.setName("helpMenu");
		this.helpMenu.add(this.gettingStartedItem);
		this.helpMenu.add(this.howToItem);
		licenseItem.setAction(LicenseInformationAction.getInstance());
		licenseItem.setMnemonic('I');
		licenseItem.setName("licenseMenuItem");
		this.helpMenu.add(licenseItem);
		supportDataItem.setAction(CollectSupportDataAction.getInstance());
		supportDataItem.setMnemonic('S');
		supportDataItem.setName("supportDataMenuItem");
		this.helpMenu.add(supportDataItem);
		licenseActivateItem.setMnemonic('A');
		licenseActivateItem.setName("licenseActivateMenuItem");
		licenseDeactivateItem.setName("licenseDeactivateMenuItem");
		launchReport.addActionListener(
				new LaunchReportListener(this, launchReport));
		launchReport.setMnemonic('R');
		launchReport.setName("launchReport");
		this.toolsMenu.add(launchReport);

		enableCommunity.addActionListener(
				new CommunityToggleListener(this));
		enableCommunity.setMnemonic('C');
		enableCommunity.setName("enableComunit");
		this.helpMenu.add(enableCommunity);
		// Each log level item is built by initLogLevelButton, which binds it to a
		// SetLogLevelAction and marks the item matching the current threshold.
		this.logLevel = new LogLevelMenuSelectionBorder(this);
		this.logLevel.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 2));
		this.logLevel.setText(com.experitest.utils.Messages.getString("logLevel.Action.text"));
		this.logLevel.add(this.initLogLevelButton(new JMenuItem(), Level.DEBUG));
		this.logLevel.add(this.initLogLevelButton(new JMenuItem(), Level.INFO));
		this.logLevel.add(this.initLogLevelButton(new JMenuItem(), Level.WARN));
		this.helpMenu.add(this.logLevel);
		logsFolderItem.addActionListener(new LogsFolderListener(this));
		logsFolderItem.setText(
				com.experitest.utils.Messages.getString("openLogsFolder.Action.text"));
		logsFolderItem.setIcon(BaseAction.createImageIcon(
				"/talberen/resources/Open logs folder"));
		logsFolderItem.setMnemonic('L');
		logsFolderItem.setName("logsFolderItem");
		this.helpMenu.add(logsFolderItem);
		this.helpMenu.add(this.cloudSupportItem);

		encryptMenuItem.addActionListener(
				new EncryptMenuListener(this));
		encryptMenuItem.setText(
				com.experitest.utils.Messages.getString("encryptPassword.Action.text"));
		encryptMenuItem.setMnemonic('E');
		encryptMenuItem.setName("encriptMenuItem");
		encryptMenuItem.setIcon(BaseAction.createImageIcon(
				"/talberen/resources/text_lock"));
		this.toolsMenu.add(encryptMenuItem);

		androidSignMenuItem.addActionListener(
				new AndroidSignMenuListener(this));
		androidSignMenuItem.setText(
				com.experitest.utils.Messages.getString("androidDebugSignConf.Action.text"));
		androidSignMenuItem.setMnemonic('A');
		androidSignMenuItem.setName("androidSignMenuItem");
		androidSignMenuItem.setIcon(BaseAction.createImageIcon(
				"/talberen/resources/android-config"));
		this.toolsMenu.add(androidSignMenuItem);
		// The iOS signing and iOS profile items are added only outside lite builds. The proxy and
		// audio items are added under the same condition further down.
		iosSignItem.setAction(new IosSettingsAction(this,
				com.experitest.utils.Messages.getString("iosSignConf.Action.text"),
				"iOS profile selection"));

		iosSignItem.setMnemonic('i');
		if (!AppConstants.lite)
			toolsMenu.add(iosSignItem);
		iosProfileItem.setText(
				com.experitest.utils.Messages.getString("iosProfileManagement.Action.text"));
		iosProfileItem.setName("iosProfileManagement");
		iosProfileItem.setAction(IosSignConfigurationAction.getInstance());
		iosProfileItem.setMnemonic('o');
		if (!AppConstants.lite)
			this.toolsMenu.add(iosProfileItem);

		audioConf.setText("Audio configuration");
		audioConf.setMnemonic('a');
		audioConf.setName("audioConf");
		audioConf.setAction(AudioSettingsAction.getInstance());
		if (!AppConstants.lite) {
			this.toolsMenu.add(proxyConf);
			this.toolsMenu.add(audioConf);
		}
		// Cloud and non-cloud builds are exclusive here. Non-cloud builds get the bug report item;
		// cloud builds get the registration item.
		if (!AppConstants.cloud) {
			reportBugItem.addActionListener(new ReportBugAction());
			reportBugItem.setText(
					com.experitest.utils.Messages.getString("reportBugItem.Action.text"));
			reportBugItem.setMnemonic('I');
			reportBugItem.setName("reportBugItem");
			reportBugItem.setIcon(BaseAction.createImageIcon(
					"/talberen/resources/Bug_Management_Tool/ico_debug_management_create"));
			toolsMenu.add(reportBugItem);
		}
		if (AppConstants.cloud) {

			// The dialog is built when the item is clicked, starting from the connected server
			// session if there is one and otherwise from the default session. It is shown in a
			// later event-queue task. When it is not cancelled, its data fills a new ServerSession
			// that is registered with CloudReservations, and any exception from registering is
			// logged.
			regItem.addActionListener(event -> {

				CloudServerSettings serverLocator = new CloudServerSettings();
				CloudServerPropertiesDialog dialog;
				ServerSession session = serverLocator.getConnectedSession();
				if (session != null) {
					dialog = new CloudServerPropertiesDialog(session, null);
				} else {
					dialog = new CloudServerPropertiesDialog(serverLocator.getDefaultSession(),
							null);
				}
				SwingUtilities.invokeLater(() -> {
					dialog.setVisible(true);
					if (!dialog.isCancel()) {
						ServerSession serverSession = new ServerSession();
						dialog.updateData(serverSession);
						try {
							CloudReservations.getInstance().register(serverSession);
						} catch (Exception e) {
							_log.error("error with cloud connection", e);
						}
					}
				});
			});
			regItem.setText("Registration");
			regItem.setIcon(BaseAction.createImageIcon(
					"/talberen/resources/ShowRemoteDevicesDialogAction"));
			toolsMenu.add(regItem);

		}
		aboutItem.addActionListener(new AboutListener(this));
		aboutItem.setText(com.experitest.utils.Messages.getString("aboutMenu.text"));
		aboutItem.setMnemonic('A');
		aboutItem.setName("aboutMenuItem");
		aboutItem.setIcon(BaseAction.createImageIcon(
				"/talberen/resources/AboutAction"));
		this.helpMenu.add(aboutItem);
		this.menuBar.add(this.deviceMenu);
		// These are the same conditions used for the record event item. Because they include
		// !appium, elementMenu is never null here.
		if (!AppConstants.appium && !AppConstants.lite && !LicenseInfo.getInstance().isRestrictedLicense()) {
			this.menuBar.add(this.elementMenu);
		}
		this.menuBar.add(this.scriptMenu);
		this.menuBar.add(this.toolsMenu);
		this.menuBar.add(this.helpMenu);

		menuBar.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
		final GradientPanel mainPanel = new GradientPanel(null);
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setOpaque(false);
		mainPanel.add(this.menuBar, BorderLayout.CENTER);
		return mainPanel;
	}

	/**
	 * The item label is the level name with only its first letter in capitals: "DEBUG" gives "D" +
	 * "ebug", which is "Debug". The file appender is looked up by the cached name. When no
	 * appender is found, or its threshold differs from this level, the item gets no icon and
	 * selectedLogLevel is left unchanged.
	 */
	private JMenuItem initLogLevelButton(JMenuItem item, Level level) {
		item.setAction(new SetLogLevelAction(this, level, item));
		item.setText(level.toString().charAt(0) + level.toString().substring(1).
				toLowerCase());
		// Only the first call walks the root logger's appenders. It stops at the first
		// FileAppender and keeps its name in LogFileAppenderName for the later calls.
		if (LogFileAppenderName == null) {
			for (Enumeration appenders = Logger.getRootLogger().getAllAppenders();
			     appenders.hasMoreElements(); ) {
				final Object appender = appenders.nextElement();
				if (appender instanceof FileAppender) {
					LogFileAppenderName = ((FileAppender) appender).getName();
					break;
				}
			}
		}
		final FileAppender fileAppender = (FileAppender) Logger.getRootLogger().getAppender(
				LogFileAppenderName);
		if (fileAppender != null && level.equals(fileAppender.getThreshold())) {
			this.selectedLogLevel = item;
			item.setIcon(this.singleSelected);
		}
		return item;
	}

	/**
	 * Finds the window to use as a parent for an event. If the event source is a Window, that
	 * window is returned. If it is another Component, the window containing it is returned. A null
	 * event, a non-component source, or a component with no window all fall back to the
	 * ApplicationController frame; for example, a menu item not yet shown in any window has no
	 * window, so the frame is used.
	 */
	final Window getParent(final ActionEvent event) {
		Window res = ApplicationController.getInstance().getFrame();
		if (event != null && event.getSource() instanceof Window) {
			res = (Window) event.getSource();
		} else if (event != null && event.getSource() instanceof Component) {
			res = SwingUtilities.windowForComponent((Component) event.getSource());
		}
		if (res == null) {
			res = ApplicationController.getInstance().getFrame();
		}
		return res;
	}

	/**
	 * Builds a new proxy item on every call. Because setText runs after setAction, the fixed label
	 * "Proxy configuration" replaces the text the action supplies.
	 */
	public static JMenuItem proxyConfItem() {
		JMenuItem proxyConf = new JMenuItem();
		proxyConf.setAction(ProxySettingsAction.getInstance());

		proxyConf.setText("Proxy configuration");
		proxyConf.setName("proxyConf");
		proxyConf.setMnemonic('P');
		return proxyConf;
	}

	/**
	 * Shows the checked icon when the launch report option is on and the unchecked icon when it is
	 * off.
	 */
	void updateLauchIcon(JMenuItem i, boolean status) {
		if (status)
			i.setIcon(okIcon);
		else
			i.setIcon(notCheckIcon);

	}

	/**
	 * Forwards the tab name to the script builder view, and does nothing while that view has not
	 * been built.
	 */
	public void setLogCodeActiveTab(String tabName) {
		if (scriptView != null) {
			scriptView.setLogCodeActiveTab(tabName);
		}
	}

	/**
	 * Returns the selected tab index, which is -1 when no tab is selected. It expects
	 * initMainPanel to have run, because _mainPanel is used here without a null check.
	 */
	public int getCurrentTab() {
		return _mainPanel.getSelectedIndex();
	}

}
