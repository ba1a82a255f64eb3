/*
 * Builds the script-builder UI as one lazily created Swing panel that serves as a
 * ScenarioListener, ExecutionListener and ProjectListener. The constructor registers this panel
 * and the step actions with CommandRegistry and then builds every widget. Those widgets are a
 * commands table backed by ScenarioManager, an autocompleting command-name combo, a parameter
 * table backed by CommandTableEditor, a toolbar, a log tab and a documentation pane. None of them
 * is added to the panel itself; other code places them through the getters. At run time, selection
 * callbacks keep the combo and documentation in step with ScenarioManager's current command,
 * execution callbacks from ScenarioExecutor toggle the report button and parameter-table focus and
 * forward step results to LogViewController, and projectChange swaps the combo's command list for
 * the new project version.
 */
package talberen.scriptbuilder;

import com.experitest.config.AppConstants;
import com.experitest.image.ImageElement;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.ScenarioListener;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.command.CommandRegistry;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.services.Severity;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.ProjectListener;
import com.experitest.talberen.model.Scene;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

import talberen.TalbeRenApp;
import talberen.actions.BaseAction;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ToolBar;
import talberen.app.widget.infra.ToolbarButton;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;
import talberen.popup.PopupButton;
import talberen.lnf.LnfConfig;
import talberen.SwingHelper;
import talberen.log.view.LogViewController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableColumn;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Implements all three listener interfaces, so a single instance receives scenario edits,
 * execution progress and project switches; several callbacks are deliberately empty and only the
 * ones with bodies change the UI.
 */
public class ScriptBuilder2 extends JPanel implements ScenarioListener, ExecutionListener,
        ProjectListener {
    private static final long serialVersionUID = -4360966396200305209L;

    /**
     * Appends the three editable controls in traversal order: commands table, then command combo,
     * then parameter table. The caller's vector decides the focus cycle. These fields exist once
     * getInstance has returned, because the constructor runs initComponents.
     */
    public void addToFocusCycleOrder(Vector<Component> v) {
        v.add(commandsTable);
        v.add(commanCombo);
        v.add(commandParamTable);
    }

    private JPopupMenu popupMenu;
    /**
     * Package-private, like the combo and parameter table below, so the helper classes built with
     * a reference to this panel (ToolTipTable, CommandComboListener, the focus and key handlers)
     * can reach them directly.
     */
    StyledTable commandsTable;
    private JScrollPane commandTablescroll;
    JComboBox<String> commanCombo;
    StyledTable commandParamTable;
    private JTextPane docPane;
    private JScrollPane docScroll;
    private JPanel jPanel2;
    private JScrollPane logScroll;
    private JTabbedPane logTab;
    private JTextPane logTextArea;
    private ToolbarButton newButton;
    PopupButton<File> openButton;
    private ToolbarButton saveButton;
    private ToolbarButton playButton;
    private ToolbarButton playCapabilitiesButton;
    private ToolbarButton runStepsButton;
    private ToolbarButton stopButton;
    PopupButton<ScenarioFile> reportButton;
    private JMenuItem addBeforeMenu;
    private JMenuItem addAfterMenu;
    private JMenuItem deleteMenu;
    private JMenuItem runStepsMenu;
    private JMenuItem moveStepUpMenu;
    private JMenuItem moveStepDownMenu;
    private JMenuItem cutMenu;
    private JMenuItem copyMenu;
    private JMenuItem pastMenu;
    private JToolBar toolbar;
    private ToolbarButton undoButton;
    private ToolbarButton redoButton;
    public ToolbarButton recordButton;
    /**
     * Raised by commandSelectionChanged only while it sets the combo's item programmatically, then
     * cleared in a finally block. Package helpers holding this panel can read it to tell that
     * change apart from a user choice.
     */
    boolean disableSelectNotification = false;
    JCheckBox checkBoxHeader;
    /**
     * Static product icon, assigned in the constructor from AppConstants.silk and left null until
     * the first instance is built.
     */
    public static ImageIcon image = null;
    /**
     * Holds the single panel once getInstance has created it; later calls to getInstance return
     * this same object.
     */
    private static ScriptBuilder2 instance = null;
    /**
     * Reset to true together with the header checkbox when the project changes, so a new project
     * starts with the "all steps enabled" state.
     */
    boolean allCommandEnable = true;
    boolean forcedFocus = false;
    private final Border emptyBorder = BorderFactory.createEmptyBorder();
    /**
     * GlazedLists list that backs the combo's autocomplete. projectChange refills it in place
     * instead of replacing it, so the binding installed by AutoCompleteSupport keeps working.
     */
    private EventList<String> commandItems;

    /**
     * Creates the panel on first use. Construction registers actions and adds executor listeners,
     * so a second instance would register everything twice; all access goes through this method
     * because the constructor is private.
     */
    public static ScriptBuilder2 getInstance() {
        if (instance == null)
            instance = new ScriptBuilder2();
        return instance;
    }

    /**
     * Field initializers run before the constructor body, so this action already exists when
     * initComponents wraps it in the info button and when enableInfoButton toggles it.
     */
    final BaseAction infoAction =
            new ShowCommandDocAction(this, Messages
                    .getString("scriptBuilder2.CommandInfo.Action.text"),
                    "AboutAction");

    /**
     * Step actions, ScenarioManager, CommandTableEditor and this panel are all registered with the
     * shared CommandRegistry before any widget is built. initComponents then reads the registry's
     * command strings and binds several of these same singletons to keys and menus.
     */
    private ScriptBuilder2() {
        CommandRegistry.getInstance().register(
                CommandTableEditor.getInstance());
        CommandRegistry.getInstance().register(ScenarioManager.getInstance());
        CommandRegistry.getInstance().register(
                AddStepAfterAction.getInstance());
        CommandRegistry.getInstance().register(
                AddStepBeforeAction.getInstance());
        CommandRegistry.getInstance().register(DeleteStepAction.getInstance());
        CommandRegistry.getInstance()
                .register(MoveStepUpAction.getInstance());
        CommandRegistry.getInstance().register(RunStepAction.getInstance());
        CommandRegistry.getInstance().register(
                MoveStepDownAction.getInstance());
        CommandRegistry.getInstance().register(
                ExtractClickObjectAction.getInstance());
        CommandRegistry.getInstance().register(
                ChangeToTextAction.getInstance());
        CommandRegistry.getInstance().register(HighlightElementAction.getInstance());
        CommandRegistry.getInstance().register(
                ChangeToClickCoordinateAction.getInstance());
        CommandRegistry.getInstance().register(
                SaveAsScriptAction.getInstance());
        CommandRegistry.getInstance().register(NewScriptAction.getInstance());
        CommandRegistry.getInstance().register(SaveScriptAction.getInstance());
        CommandRegistry.getInstance().register(ShowCodeAction.getInstance());
        CommandRegistry.getInstance().register(
                ScenarioValidator.getInstance());
        CommandRegistry.getInstance().register(this);

        // The Silk flag picks one of two bundled 16-pixel icons for the static image field.
        image = AppConstants.silk ? BaseAction
                .createImageIcon("/imagestudio/resources/SilkMobile16")
                :
                BaseAction
                        .createImageIcon("/talberen/resources/experitest Product icon_2_16");

        // Widgets are built before the panel is added as an executor listener, so
        // executionAboutToStart and the other callbacks always find reportButton and
        // commandParamTable already created. FailedStepCollector is attached right after, to the
        // same executor.
        initComponents();
        ScenarioExecutor.getInstance().addListener(this);
        ScenarioExecutor.getInstance().addListener(FailedStepCollector.getInstance());
    }

    /**
     * Sets every step of the current scenario to the same selected flag, marks the scenario
     * changed and refreshes the table. It then fires a selection change with index -1, which does
     * not point to any single row. On an empty scenario the loop does nothing, but the scenario is
     * still marked changed.
     */
    final void changeTableSelect(boolean b) {
        ArrayList<Command> commands = ScenarioManager.getInstance()
                .getCurrentScenario().getCommands();
        for (Command command : commands) {
            command.setSelected(b);
        }
        ScenarioManager.getInstance().getCurrentScenario().setChanged(true);
        ScenarioManager.getInstance().fireTableDataChanged();
        CommandRegistry.getInstance().fireCommandSelectionChanged(-1);
    }

    /**
     * Builds and wires every widget. Order matters here: the combo's item list must exist before
     * AutoCompleteSupport is installed, and ScenarioManager must hold a fresh scenario before it
     * becomes the table model, whose "Command" column is looked up by name.
     */
    private void initComponents() {

        popupMenu = new JPopupMenu();
        addBeforeMenu = new JMenuItem();
        addAfterMenu = new JMenuItem();
        deleteMenu = new JMenuItem();
        runStepsMenu = new JMenuItem();
        moveStepUpMenu = new JMenuItem();
        moveStepDownMenu = new JMenuItem();
        cutMenu = new JMenuItem();
        copyMenu = new JMenuItem();
        pastMenu = new JMenuItem();
        toolbar = new ToolBar();
        newButton = new ToolbarButton();
        saveButton = new ToolbarButton();
        playCapabilitiesButton = new ToolbarButton();
        playButton = new ToolbarButton();
        runStepsButton = new ToolbarButton();
        stopButton = new ToolbarButton();
        undoButton = new ToolbarButton();
        redoButton = new ToolbarButton();

        recordButton = new ToolbarButton();
        commandTablescroll = new JScrollPane();
        // ToolTipTable receives this panel. Horizontal intercell spacing of 0 and vertical spacing
        // of 1 leave a one-pixel gap between rows only.
        commandsTable = new ToolTipTable(this);
        SwingHelper.addFocusTraversalKeys(commandsTable);
        commandsTable.setIntercellSpacing(new java.awt.Dimension(0, 1));

        // Clipboard bindings use the platform menu shortcut key (Ctrl on Windows and Linux,
        // Command on macOS) and go into the table's default WHEN_FOCUSED map, so they act only
        // while the commands table has focus.
        commandsTable
                .getInputMap()
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_C,
                        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
                        "Copy");
        commandsTable.getActionMap().put("Copy",
                CopyCommandsAction.getInstance());
        commandsTable
                .getInputMap()
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_V,
                        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
                        "Past");
        commandsTable.getActionMap().put("Past",
                PasteCommandAction.getInstance());
        commandsTable
                .getInputMap()
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_X,
                        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
                        "Cut");
        commandsTable.getActionMap().put("Cut",
                CutCommandsAction.getInstance());

        commandsTable.getInputMap().put(
                KeyStroke.getKeyStroke(KeyEvent.VK_D,
                        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
                "Delete");
        commandsTable.getActionMap().put("Delete",
                DeleteStepAction.getInstance());

        // The plain Delete key maps to the same "Delete" action key as menu-shortcut+D, so both
        // keys reach DeleteStepAction.
        commandsTable.getInputMap().put(
                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "Delete");
        commandsTable.getActionMap().put("Delete",
                DeleteStepAction.getInstance());

        commandsTable.getInputMap().put(
                KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
                "Undo");
        commandsTable.getActionMap().put("Undo", UndoAction.getInstance());
        commandsTable.getInputMap().put(
                KeyStroke.getKeyStroke(KeyEvent.VK_Y,
                        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
                "Redo");
        commandsTable.getActionMap().put("Redo", RedoAction.getInstance());
        // Move, add-after and add-before use a fixed CTRL_DOWN_MASK rather than the menu shortcut
        // key, so on macOS they are Control combinations, not Command ones.
        commandsTable.getInputMap().put(
                KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK), "Up");
        commandsTable.getActionMap().put("Up", MoveStepUpAction.getInstance());

        commandsTable.getInputMap().put(
                KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK), "Down");
        commandsTable.getActionMap().put("Down",
                MoveStepDownAction.getInstance());

        commandsTable.getInputMap().put(
                KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK), "AddAfter");
        commandsTable.getActionMap().put("AddAfter",
                AddStepAfterAction.getInstance());

        commandsTable.getInputMap().put(
                KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK), "AddBefore");
        commandsTable.getActionMap().put("AddBefore",
                AddStepBeforeAction.getInstance());
        // Run is bound in the WHEN_IN_FOCUSED_WINDOW map, so Ctrl+R triggers RunStepAction from
        // anywhere in the window, not only while the commands table has focus.
        commandsTable.getInputMap(WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK), "Run");
        commandsTable.getActionMap().put("Run", RunStepAction.getInstance());
        // The checkbox takes the header's background so it blends in when HeaderCellRenderer draws
        // it in column 1.
        checkBoxHeader = new JCheckBox();
        checkBoxHeader.setBackground(commandsTable.getTableHeader()
                .getBackground());
        checkBoxHeader.setBorder(BorderFactory.createEmptyBorder(0, 8, 1, 0));

        jPanel2 = new JPanel();

        Project project = AppContext2.getInstance().getProject();
        // The registry's list for the project's version is expected to contain exactly one empty
        // entry. The copy below is one slot shorter than the source; for example, five names plus
        // one "" give a five-slot array, filled in the original order.
        String[] commandStrings05 =
                CommandRegistry.getInstance().getCommandStrings(project.getVersion());

        // copy the command names without the empty entry
        String[] commandStrings = new String[commandStrings05.length - 1];
        int index = 0;
        for (int i = 0; i < commandStrings05.length; i++) {
            if (!commandStrings05[i].equals("")) {
                commandStrings[index++] = commandStrings05[i];
            }

        }
        // The dispatcher is registered with the application-wide KeyboardFocusManager, so it sees
        // every key event in the application before the focused component does, not just keys
        // typed in this panel.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new TypeToEditDispatcher(this));
        commanCombo = new JComboBox<>();
        ((JTextField) commanCombo.getEditor().getEditorComponent()).addCaretListener(new ForcedFocusCaretListener(this));
        commanCombo.setName("commanCombo");
        // Shows up to 16 command names before the drop-down list starts scrolling.
        commanCombo.setMaximumRowCount(16);
        SwingHelper.addPopupMenuToEditor(commanCombo);
        commandItems = GlazedLists.eventListOf(commandStrings);
        // AutoCompleteSupport filters the combo's items from commandItems as the user types.
        // Because of this, later changes must go through commandItems and not through the combo's
        // own model.
        AutoCompleteSupport<String> support = AutoCompleteSupport.install(commanCombo, commandItems);
        support.setFilterMode(0);

        // The listener receives this panel, which lets it read disableSelectNotification while
        // commandSelectionChanged is setting the item.
        commanCombo.addActionListener(new CommandComboListener(this));
        commandParamTable = new CellNavigationTable();
        SwingHelper.addFocusTraversalKeys(commandParamTable);
        InputMap mapCmdParam;
        // Undo and redo are put in the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map, so they still fire
        // while a cell editor inside the parameter table holds focus. They reuse the keystroke and
        // name each action carries.
        mapCmdParam = commandParamTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        mapCmdParam.put(UndoAction.getInstance().keyStroke,
                UndoAction.getInstance().getName());
        mapCmdParam.put(RedoAction.getInstance().keyStroke,
                RedoAction.getInstance().getName());

        commandParamTable.getActionMap().put(
                UndoAction.getInstance().getName(), UndoAction.getInstance());
        commandParamTable.getActionMap().put(
                RedoAction.getInstance().getName(), RedoAction.getInstance());

        // The menu-shortcut+V press goes to PasteCellAction, which receives this panel.
        mapCmdParam.put(KeyStroke.getKeyStroke(KeyEvent.VK_V,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false),
                "ctrlV");

        // Enter starts editing like F2
        KeyStroke f2KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // Enter takes whatever action key F2 has in this map, so it starts editing a cell instead
        // of running its default binding. If F2 had no entry, get returns null and the put removes
        // Enter's binding from this map.
        mapCmdParam.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), mapCmdParam.get(f2KeyStroke));

        commandParamTable.getActionMap().put("ctrlV", new PasteCellAction(this));

        // Both handlers receive this panel, giving them access to its package-private fields while
        // the parameter table gains or loses focus and receives keys.
        commandParamTable.addFocusListener(new ParamTableFocusHandler(this));
        commandParamTable.addKeyListener(new ParamTableKeyAdapter(this));

        logTab = new JTabbedPane();
        logScroll = new JScrollPane();
        logTextArea = new JTextPane();
        docScroll = new JScrollPane();
        docPane = new JTextPane();
        // The documentation pane's styles are created here, before any text is inserted, because
        // displayDocumentation looks up "bold" and "regular" by name.
        StyledDocument doc = docPane.getStyledDocument();
        addStyledToDocument(doc);
        SwingHelper.addPopupMenu(docPane);

        popupMenu.setName("popupMenu");

        addBeforeMenu.setName("addBeforeMenu");
        addBeforeMenu.setAction(AddStepBeforeAction.getInstance());

        addAfterMenu.setName("addAfterMenu");
        addAfterMenu.setAction(AddStepAfterAction.getInstance());

        // Resource map for this class from the application framework, looked up through the
        // TalbeRenApp instance.
        ResourceMap resourceMap = Application.getInstance(
                TalbeRenApp.class).getContext().getResourceMap(
                ScriptBuilder2.class);
        // The following setAction copies the action's name into the item's text, so the label
        // actually shown comes from the action rather than from this string. The same holds for
        // the other menu items below.
        deleteMenu.setText(resourceMap.getString("deleteMenu.text"));
        deleteMenu.setName("deleteMenu");
        deleteMenu.setAction(DeleteStepAction.getInstance());

        runStepsMenu.setText(Messages
                .getString("run.Steps.Action.text"));
        runStepsMenu.setName("runStepsMenu");
        runStepsMenu.setAction(RunStepAction.getInstance());

        moveStepUpMenu.setText(Messages
                .getString("move.Step.Up.Action.text"));
        moveStepUpMenu.setName("moveUpMenu");
        moveStepUpMenu.setAction(MoveStepUpAction.getInstance());

        moveStepDownMenu
                .setText(Messages
                        .getString("move.step.Down.Action.text"));
        moveStepDownMenu.setName("moveDownMenu");
        moveStepDownMenu.setAction(MoveStepDownAction.getInstance());

        cutMenu.setText(Messages
                .getString("cut.Action.text"));
        cutMenu.setName("cutMenu");
        cutMenu.setAction(CutCommandsAction.getInstance());

        copyMenu.setText(Messages
                .getString("cut.Action.text"));
        copyMenu.setName("copyMenu");
        copyMenu.setAction(CopyCommandsAction.getInstance());

        pastMenu.setText(Messages
                .getString("paste.Action.text"));
        pastMenu.setName("pastMenu");
        pastMenu.setAction(PasteCommandAction.getInstance());

        setName("Scriptbuilder");

        toolbar.setFloatable(false);
        toolbar.setRollover(true);
        toolbar.setName("toolbar");

        toolbar.setBorder(emptyBorder);

        // Clearing the text after setAction leaves only the action's icon on the toolbar button.
        recordButton.setAction(RecordAction.getInstance());
        recordButton.setText(null);
        recordButton.setFocusable(false);
        toolbar.add(recordButton);
        toolbar.addSeparator();
        newButton.setAction(NewScriptAction.getInstance());
        newButton.setFocusable(false);
        newButton.setText(null);
        toolbar.add(newButton);
        openButton = new PopupButton<>(OpenScriptAction.getInstance()
                .getImageIcon(), 7);
        // The drop-down list, the choice in that list and a click on the button's main part are
        // each handled by a separate helper that receives this panel.
        openButton.setFillAction(new ScenarioListFiller(this));
        openButton.addPopupListener(new ScriptOpenListener(this));
        openButton.setDefaultActionListener(new OpenScriptButtonListener(this));
        openButton.setToolTipText(Messages
                .getString("scriptBuilder2.ObjectTestButton.tooltip"));
        // A restricted licence disables the open button; the play buttons below get the same
        // treatment.
        if(LicenseInfo.getInstance().isRestricted()){
            openButton.setEnabled(false);
        }
        toolbar.add(openButton);
        saveButton.setAction(SaveScriptAction.getInstance());
        saveButton.setFocusable(false);
        saveButton.setText(null);
        toolbar.add(saveButton);
        toolbar.addSeparator();

        undoButton.setAction(UndoAction.getInstance());
        undoButton.setText(""); //NO18N
        undoButton.setFocusable(false);
        undoButton.setHorizontalTextPosition(SwingConstants.CENTER);
        undoButton.setName("undoButton"); //NO18N
        undoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        undoButton.setToolTipText(Messages.getString("undo.tooltip"));
        undoButton.setIcon(BaseAction
                .createImageIcon("/talberen/resources/UndoScriptAction"));
        // The button tracks the action's enabled property, so disabling UndoAction on the next
        // line disables the button too. The button stays off until the action is enabled again.
        // Redo follows the same pattern.
        undoButton.setEnabled(true);
        UndoAction.getInstance().setEnabled(false);
        toolbar.add(undoButton);

        redoButton.setAction(RedoAction.getInstance());
        redoButton.setText(""); //NO18N
        redoButton.setFocusable(false);
        redoButton.setHorizontalTextPosition(SwingConstants.CENTER);
        redoButton.setName("redoButton"); //NO18N
        redoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        redoButton.setToolTipText(Messages.getString("redo.tooltip"));
        redoButton.setIcon(BaseAction
                .createImageIcon("/talberen/resources/RedoScriptAction"));
        redoButton.setEnabled(true);
        RedoAction.getInstance().setEnabled(false);
        toolbar.add(redoButton);
        toolbar.addSeparator();
        playButton.setAction(PlayAction.getInstance());
        if(LicenseInfo.getInstance().isRestricted()){
            playButton.setEnabled(false);
        }
        playButton.setText(""); //NO18N
        playButton.setFocusable(false);
        playButton.setHorizontalTextPosition(SwingConstants.CENTER);
        playButton.setName("playButton"); //NO18N
        playButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolbar.add(playButton);


        // Capabilities mode adds a second play button bound to PlayCapabilitiesAction, configured
        // like the plain play button.
        if (AppConstants.capabilitiesMode) {
            playCapabilitiesButton
                    .setAction(PlayCapabilitiesAction.getInstance());
            if(LicenseInfo.getInstance().isRestricted()){
                playCapabilitiesButton.setEnabled(false);
            }
            playCapabilitiesButton.setText(""); //NO18N
            playCapabilitiesButton.setFocusable(false);
            playCapabilitiesButton.setHorizontalTextPosition(SwingConstants.CENTER);
            playCapabilitiesButton.setName("playButton"); //NO18N
            playCapabilitiesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            toolbar.add(playCapabilitiesButton);
        }

        runStepsButton.setFocusable(false);
        runStepsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        runStepsButton.setName("runStepsButton");
        runStepsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        stopButton.setAction(StopAction.getInstance());
        stopButton.setText(""); //NO18N
        stopButton.setFocusable(false);
        stopButton.setHorizontalTextPosition(SwingConstants.CENTER);
        stopButton.setName("stopButton"); //NO18N
        stopButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolbar.add(stopButton);
        toolbar.addSeparator();
        reportButton = new PopupButton<>(ViewResultAction.getInstance()
                .getImageIcon(), 10);
        // The report button starts enabled only if ViewResultAction already lists at least one
        // result file. Afterwards execution callbacks switch it off and back on.
        reportButton.setEnabled((ViewResultAction.getInstance()
                .getListOfFiles().size() > 0));
        reportButton.setFillAction(new ReportListFiller(this));
        reportButton.addPopupListener(new ReportOpenListener(this));
        reportButton.setDefaultActionListener(new ReportButtonListener(this));
        reportButton.setText(""); //NO18N
        reportButton.setToolTipText(Messages
                .getString("scriptBuilder2.LaunchLastReportButton.tooltip"));
        reportButton.setFocusable(false);
        reportButton.setHorizontalTextPosition(SwingConstants.CENTER);
        reportButton.setName("reportButton"); //NO18N
        reportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // With reportsHidden set, the report button is configured but never placed on the toolbar.
        if (!AppConstants.reportsHidden)
            toolbar.add(reportButton);

        commandTablescroll.setName("commandTablescroll"); //NO18N
        // A fresh empty scenario is created before ScenarioManager becomes the table model, so the
        // first render shows an empty script and not leftover state.
        ScenarioManager.getInstance().getCurrentScenario().newScenario();


        // ScenarioManager serves as the table model, keeps a reference to the table and listens to
        // its row selection. The table and the manager must therefore be wired together in this
        // order before selections start.
        commandsTable.setModel(ScenarioManager.getInstance());
        checkBoxHeader.setSelected(true);

        // Column 1 holds the select-all checkbox header. Clicks on the header go to
        // CommandsHeaderClickListener, and the column is capped at 30 pixels and cannot be
        // resized.
        commandsTable.getColumnModel().getColumn(1)
                .setHeaderRenderer(new HeaderCellRenderer(this));
        commandsTable.getTableHeader().addMouseListener(new CommandsHeaderClickListener(this));
        commandsTable.setRowHeight(20);

        TableColumn tableColumn = commandsTable.getColumnModel().getColumn(1);

        tableColumn.setMaxWidth(30);
        tableColumn.setResizable(false);
        ScenarioManager.getInstance().setTable(commandsTable);
        commandsTable.setName("commandsTable"); //NO18N
        commandsTable
                .getSelectionModel()
                .addListSelectionListener(ScenarioManager.getInstance());

        // getColumn looks the column up by identifier and throws IllegalArgumentException when no
        // column has that name. The model must therefore expose a "Command" column, as the
        // parameter model must expose "Value" below.
        commandsTable.getColumn("Command").setCellRenderer(
                new CommandCellRenderer());

        // Column 0 is a fixed 20-pixel column drawn by BorderedCellRenderer, with a
        // LabelCellRenderer header.
        TableColumn tableColumn1 = commandsTable.getColumnModel()
                .getColumn(0);
        tableColumn1.setCellRenderer(new BorderedCellRenderer(this));
        tableColumn1.setHeaderRenderer(new LabelCellRenderer(this));


        tableColumn1.setMaxWidth(20);
        tableColumn1.setResizable(false);

        // Row mouse events go to RowPopupMouseListener, which receives this panel; showPopup is
        // the package-level method that builds the context menu.
        commandsTable.addMouseListener(new RowPopupMouseListener(this));

        commandTablescroll.setViewportView(commandsTable);
        commandTablescroll.setBorder(emptyBorder);
        commandTablescroll.setViewportBorder(emptyBorder);
        commandTablescroll.setOpaque(false);

        jPanel2.setName("jPanel2"); //NO18N

        commanCombo.setRenderer(new ComboItemRenderer(this));

        commanCombo.getEditor().getEditorComponent().setForeground(LnfConfig.getInstance().getForegroundColor());
        // CommandTableEditor acts as both the model and the editor of the "Value" column, and also
        // holds the table reference. Edits and model updates therefore pass through one object.
        commandParamTable.setModel(CommandTableEditor.getInstance());

        commandParamTable.setName("commandParamTable"); //NO18N
        CommandTableEditor.getInstance().setTable(commandParamTable);
        commandParamTable.getColumn("Value")
                .setCellEditor(CommandTableEditor.getInstance());
        commandParamTable.setDefaultRenderer(Object.class,
                new ErrorCellRenderer(this));
        jPanel2.setLayout(new BorderLayout());
        Component horizontalGlue = Box.createHorizontalGlue();
        JPanel panel = new JPanel(new BorderLayout(4, 0));

        // The info button exists only outside capabilities mode. One InfoButtonSelectionListener
        // instance is shared by both tables' selection models, and enableInfoButton is called once
        // first so the button starts in the right state.
        if (!AppConstants.capabilitiesMode) {
            JButton infoButton = new ToolbarButton(infoAction);
            infoButton.setText(null);
            infoButton.setFocusable(false);
            enableInfoButton();
            InfoButtonSelectionListener selectionListener;
            commandsTable
                    .getSelectionModel()
                    .addListSelectionListener(
                            selectionListener = new InfoButtonSelectionListener(this));
            commandParamTable
                    .getSelectionModel()
                    .addListSelectionListener(selectionListener);
            panel.add(infoButton, BorderLayout.EAST);
        }
        // The prototype value fixes the combo's preferred width at eleven W characters, so the
        // width does not depend on the longest command name.
        commanCombo.setPrototypeDisplayValue("WWWWWWWWWWW");
        panel.add(commanCombo, BorderLayout.CENTER);
        toolbar.add(horizontalGlue);
        if (!AppConstants.reportsHidden)
            toolbar.addSeparator(new java.awt.Dimension(40, 28));
        toolbar.add(panel, Float.valueOf(1.0f));

        JPanel panel1 = new JPanel(new BorderLayout());

        // The parameter table's header is placed in the panel's north slot and the scroll pane
        // holding the table goes in the center.
        panel1.add(commandParamTable.getTableHeader(), BorderLayout.NORTH);
        JScrollPane scrollPane = new JScrollPane(commandParamTable);
        scrollPane.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        scrollPane.setOpaque(false);
        panel1.add(scrollPane, BorderLayout.CENTER);
        jPanel2.add(panel1, BorderLayout.CENTER);
        logTab.setName("logTab"); //NO18N

        logScroll.setName("logScroll"); //NO18N

        logTextArea.setName("logTextArea"); //NO18N
        logTextArea.setBorder(emptyBorder);

        logScroll.setBorder(emptyBorder);
        logScroll.setViewportView(logTextArea);
        logScroll.setOpaque(false);
        // The log area and its tab get fixed preferred and maximum sizes; getLogTab later raises
        // the tab's maximum height.
        logTextArea.setMaximumSize(new java.awt.Dimension(1000, 200));
        logTextArea.setPreferredSize(new java.awt.Dimension(200, 200));
        logTextArea.setSize(new java.awt.Dimension(200, 200));
        logTextArea.setFont(LnfConfig.getInstance().getHeaderFont());
        logTextArea.setForeground(LnfConfig.getInstance().getForegroundColor());
        logTab.addTab(Messages
                .getString("scriptBuilder2.LogTab.text"), logScroll);
        logTab.setMaximumSize(new java.awt.Dimension(600, 200));
        logTab.setPreferredSize(new java.awt.Dimension(200, 200));
        logTab.setSize(new java.awt.Dimension(200, 200));

        docScroll.setName("docScroll"); //NO18N

        docPane.setName("docPane"); //NO18N
        docPane.setEditable(false);
        // The documentation pane is read-only and takes the table background colour from the look
        // and feel.
        docPane.setBackground(UIManager.getColor("Table.background"));

        docScroll.setViewportView(docPane);
        logTab.getAccessibleContext()
                .setAccessibleName(
                        Messages
                                .getString("scriptBuilder2.LogTab.text"));

    }

    /**
     * The info action is enabled only when a row is selected and the current command has a method.
     * For example, a selected row whose command has no method still disables it, and so does no
     * selection at all.
     */
    final void enableInfoButton() {
        boolean selected = commandsTable.getSelectedRow() >= 0;
        if (!selected) {
            infoAction.setEnabled(false);
            return;
        } else {
            Command c = ScenarioManager.getInstance()
                    .getCurrentCommand();
            if (c == null || c.getMethod() == null) {
                infoAction.setEnabled(false);
                return;
            }
        }

        infoAction.setEnabled(true);
    }

    /**
     * Every named style resolves through "regular", which resolves through the default style of
     * the shared default StyleContext; the font family is set on that shared default style. Sizes
     * 14 and the foreground are set on "regular" after the child styles exist, and the children
     * still inherit them because attributes are resolved through the parent when they are looked
     * up. So "bold" renders at 14, while "small" overrides to 10.
     */
    private void addStyledToDocument(StyledDocument doc) {
        // Initialize some styles.
        Style def = StyleContext.getDefaultStyleContext().getStyle(
                StyleContext.DEFAULT_STYLE);

        Style regular = doc.addStyle("regular", def);
        StyleConstants.setFontFamily(def, "Arial Unicode MS");

        Style s = doc.addStyle("italic", regular);
        StyleConstants.setItalic(s, true);

        s = doc.addStyle("bold", regular);
        StyleConstants.setBold(s, true);

        s = doc.addStyle("small", regular);
        StyleConstants.setFontSize(s, 10);

        s = doc.addStyle("large", regular);
        StyleConstants.setFontSize(s, 16);
        StyleConstants.setFontSize(regular, 14);
        StyleConstants.setForeground(regular, LnfConfig.getInstance().getForegroundColor());
    }

    /**
     * Reads the current command from ScenarioManager and hands it to saveCommandThatMayChange
     * before anything else. It then shows the command's name in the combo, or disables the combo
     * when there is no current command. The flag is cleared in finally so an exception from
     * setSelectedItem cannot leave selection notifications suppressed. Documentation is refreshed
     * last.
     */
    public synchronized void commandSelectionChanged(int newCommandIndex) {

        Command command = ScenarioManager.getInstance().getCurrentCommand();
        ScenarioManager.getInstance().saveCommandThatMayChange(command);
        disableSelectNotification = true;
        try {
            if (command != null) {
                if (!commanCombo.isEnabled())
                    commanCombo.setEnabled(true);
                commanCombo.setSelectedItem(command.getName());
            } else {
                if (commanCombo != null)
                    commanCombo.setEnabled(false);
            }
        } finally {
            disableSelectNotification = false;
        }
        displayDocumentation();
    }

    public void currentCommandParamsChanged() {
        updateTitle();
    }

    /**
     * A rename changes the command whose documentation is shown, so the pane is rebuilt as well.
     */
    public void commandNameChanged(String commandName) {
        updateTitle();
        displayDocumentation();

    }

    @Override
    public void aboutToExecuteStep(int stepIndex) {
    }

    /**
     * Clears the log text and locks out the report button and parameter-table focus while a run is
     * in progress; it always returns true.
     */
    @Override
    public boolean executionAboutToStart() {
        logTextArea.setText("");
        reportButton.setEnabled(false);
        commandParamTable.setFocusable(false);
        return true;
    }

    /**
     * Undoes both lockouts from executionAboutToStart once the run ends.
     */
    @Override
    public void executionEnded() {
        reportButton.setEnabled(true);
        commandParamTable.setFocusable(true);
    }

    /**
     * Missing or non-Boolean "status" counts as failure, so the log line is reported as an Error.
     * A null "logLine" is logged as the text null. Non-empty "text" takes precedence over
     * "returnValue". A String[] return value is joined one per line with a leading newline; for
     * example {"a","b"} is logged as "Result: \na\nb\n".
     */
    @Override
    public void stepExecuted(int stepIndex, Map<String, Object> reponceData) {
        if (reponceData == null)
            return;
        boolean isOK = Boolean.TRUE.equals(reponceData.get("status"));

        LogViewController.INSTANCE.reportEvent("Test_Executor", String.valueOf(reponceData.get("logLine")),
                isOK ? Severity.Info : Severity.Error);
        if (!isOK) {
            Object errorMessage = reponceData.get("errorMessage");
            if (errorMessage != null) {
                LogViewController.INSTANCE.reportEvent("Test_Executor", String.valueOf(errorMessage), Severity.Error);
            }
        }
        if (reponceData.get("text") != null)
            LogViewController.INSTANCE.reportEvent("Test_Executor", String.valueOf(reponceData.get("text")), Severity.Info);
        else {
            Object returnValue = reponceData.get("returnValue");
            if (returnValue != null) {
                Object toLog = returnValue;
                if (returnValue instanceof String[]) {
                    StringBuffer buffer = new StringBuffer();
                    String[] values = (String[]) returnValue;
                    buffer.append("\n");
                    for (int i = 0; i < values.length; i++) {
                        buffer.append(values[i]).append("\n");
                    }
                    toLog = buffer.toString();

                }
                LogViewController.INSTANCE.reportEvent("Test_Executor", "Result: " + toLog, Severity.Info);
            }

        }
    }

    /**
     * Inserts at the current document length with only a foreground attribute, so text always
     * lands at the end in colour c. The offset always equals the length, which is a valid insert
     * position.
     */
    public void append(Color c, String s) {
        StyleContext sc = StyleContext.getDefaultStyleContext();
        AttributeSet aset = sc.addAttribute(SimpleAttributeSet.EMPTY,
                StyleConstants.Foreground, c);

        int len = logTextArea.getDocument().getLength(); // same value as
        // getText().length ();
        try {
            logTextArea.getDocument().insertString(len, s, aset);
        } catch (BadLocationException e) {
        }
    }

    /**
     * Stopping or pausing makes the parameter table focusable again; continuing from a pause makes
     * it unfocusable, as at the start of a run.
     */
    @Override
    public void stop() {
        commandParamTable.setFocusable(true);
    }

    @Override
    public void continuePause() {
        commandParamTable.setFocusable(false);
    }

    public void pause() {
        commandParamTable.setFocusable(true);
    }

    /**
     * Rebuilds the documentation pane from the current command: its name in "bold", its trimmed
     * description, then one "- name - description" line per parameter. For a command "click" with
     * parameter "x", the text is "click\n<description>\n- x - <x's description>\n". A null
     * parameter description is printed as the text null. The early return covers calls made before
     * docPane exists.
     */
    private void displayDocumentation() {
        Command c = ScenarioManager.getInstance().getCurrentCommand();
        if (docPane == null)
            return;
        if (c == null || c.getMethod() == null) {
            docPane.setText("");
            docPane.repaint();
        } else {

            StyledDocument doc = docPane.getStyledDocument();
            String line1 = c.getName() + "\n";
            String line2 = (c == null || c.getDescription() == null) ? ""
                    : c.getDescription().trim();
            line2 = line2 + "\n";

            try {
                docPane.setText("");
                doc.insertString(doc.getLength(), line1, doc.getStyle("bold"));
                doc.insertString(doc.getLength(), line2, doc
                        .getStyle("regular"));
                for (CommandParameter cp : c.getParameters()) {
                    doc.insertString(doc.getLength(), "- ", doc
                            .getStyle("regular"));
                    doc.insertString(doc.getLength(), cp.getName() + " - ", doc
                            .getStyle("regular"));
                    doc.insertString(doc.getLength(), cp.getDescription() + "\n", doc
                            .getStyle("regular"));

                }

            } catch (BadLocationException ble) {
                ble.printStackTrace();
            }

            // Moving the caret to 0 scrolls the pane back to the top after the insertions. The tab
            // switch needs at least two tabs, and initComponents adds only the log tab.
            docPane.setCaretPosition(0);
            if (logTab != null && logTab.getTabCount() >= 2)
                logTab.setSelectedIndex(1);
        }
    }

    /**
     * Builds a new popup on every call. The shared JMenuItems move into it, and the four
     * conversion and highlight actions get new items each time. The menu is shown at the event's
     * coordinates relative to its source component.
     */
    final void showPopup(MouseEvent e) {
        popupMenu = new JPopupMenu();
        popupMenu.add(addBeforeMenu);
        popupMenu.add(addAfterMenu);
        popupMenu.add(deleteMenu);
        popupMenu.add(moveStepUpMenu);
        popupMenu.add(moveStepDownMenu);
        popupMenu.add(cutMenu);
        popupMenu.add(copyMenu);
        popupMenu.add(pastMenu);
        popupMenu.add(runStepsMenu);
        popupMenu.addSeparator();
        popupMenu.add(ExtractClickObjectAction.getInstance());
        popupMenu.add(ChangeToClickCoordinateAction.getInstance());
        popupMenu.add(ChangeToTextAction.getInstance());
        popupMenu.add(HighlightElementAction.getInstance());
        popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }

    public void scenarioSaved() {
        updateTitle();

    }

    public void scenarioLoaded() {
        updateTitle();

    }

    private void updateTitle() {
    }

    public JToolBar getToolbar() {
        return toolbar;
    }

    public JScrollPane getCommandTablescroll() {
        return commandTablescroll;
    }

    /**
     * Sets a 100x100 minimum size on each call before handing out the panel that holds the
     * parameter table.
     */
    public JComponent getCommandsPropertiesSplit() {
        jPanel2.setMinimumSize(new java.awt.Dimension(100, 100));
        return jPanel2;
    }

    /**
     * Clears the border and raises the maximum height from the 200 pixels set in initComponents to
     * 250 each time the tab is handed out.
     */
    public JTabbedPane getLogTab() {
        logTab.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        logTab.setMinimumSize(new java.awt.Dimension(100, 100));
        logTab.setMaximumSize(new java.awt.Dimension(600, 250));
        return logTab;
    }

    /**
     * The documentation scroll pane gets a line border in the look-and-feel's default border
     * colour and a 200x50 minimum size.
     */
    public JScrollPane getDocScroll() {
        docScroll.setBorder(BorderFactory.createLineBorder(LnfConfig.getInstance().getDefaultBorderColor()));
        docScroll.setMinimumSize(new java.awt.Dimension(200, 50));
        return docScroll;
    }

    public JScrollPane getLogScroll() {
        return logScroll;
    }


    public static void main(String... args) {
    }

    /**
     * Never blocks closing: it always returns true without asking or saving.
     */
    public boolean closeProject(boolean askForSaving) {
        return true;
    }

    public void testChanged(String testName) {
    }

    public void currentZoneChanged(ElementZone newZone) {
    }

    public void objectSelectionChanged(ImageElement[] newSelection) {
    }

    public void zoneSaveAll() {
    }


    /**
     * Resets the log, the select-all checkbox and allCommandEnable. It then rebuilds the command
     * names for the new project's version with the same one-empty-entry rule used in
     * initComponents. The list is cleared and refilled while its write lock is held, and unlocked
     * in finally, so autocomplete readers never see it half-updated and the lock is released even
     * if addAll fails.
     */
    public void projectChange(Project newProject, Progress progress) {
        logTextArea.setText("");
        checkBoxHeader.setSelected(true);
        allCommandEnable = true;
        String[] commandStrings05 =
                CommandRegistry.getInstance().getCommandStrings(newProject.getVersion());
        String[] commandStrings = new String[commandStrings05.length - 1];
        int index = 0;
        for (int i = 0; i < commandStrings05.length; i++) {
            if (!commandStrings05[i].equals("")) {
                commandStrings[index++] = commandStrings05[i];
            }

        }
        commandItems.getReadWriteLock().writeLock().lock();
        try {
            commandItems.clear();
            commandItems.addAll(Arrays.asList(commandStrings));
        } finally {
            commandItems.getReadWriteLock().writeLock().unlock();
        }

    }

    public void sceneChanged(Scene scene) {
    }

    public void zoneChanged(ElementZone newZone) {
    }

    public void commandTableChanged(String reason) {
    }

}
