/*
 * Dialog that lists the current project's objects in a table built on the shared ProjectModel,
 * together with a zone combo box, toolbar buttons, a popup menu and a search field. The table's
 * selection model is handed to ProjectModel, which also listens to it, so selection is held in one
 * shared place. The dialog registers as a project listener: it clears the search text on project,
 * zone and close events, and scrolls the table to a newly selected object. Toolbar buttons, menu
 * items and the Delete key reuse the same singleton actions, so their enabled state and behaviour
 * stay in step. The two-argument constructor builds, styles and lays out the dialog, while the
 * no-argument one only creates components and wires events.
 */
package talberen;

import com.experitest.Headless;
import com.experitest.image.ImageElement;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.ProjectListener;
import com.experitest.talberen.model.ProjectModel;
import com.experitest.talberen.model.Scene;
import com.experitest.utils.Progress;
import com.experitest.utils.EnvironmentCheck;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.BaseAction;
import talberen.actions.DeleteElementAction;
import talberen.actions.EditObjectAction;
import talberen.actions.MoveObjectDownAction;
import talberen.actions.MoveObjectUpAction;
import talberen.actions.MoveToZoneAction;
import talberen.actions.SaveZoneAction;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ToolBar;
import talberen.app.widget.infra.ToolbarButton;
import talberen.lnf.LookAndFeelConfig;
import talberen.panels.SearchTextField;
import talberen.tablemodel.ElementComboBoxModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

public class ObjectsDialog
  extends ApprovableDialog
  implements ProjectListener
{
  private static final Logger log = Logger.getLogger(ObjectsDialog.class);
  private static final long serialVersionUID = -651690185974617000L;
  final ImageIcon imageIcon = BaseAction.createImageIcon("/talberen/resources/ico_image");
  final ImageIcon textIcon = BaseAction.createImageIcon("/talberen/resources/ico_Text");
  final ImageIcon nativeIcon = BaseAction.createImageIcon("/talberen/resources/ico_native_app");
  final ImageIcon webIcon = BaseAction.createImageIcon("/talberen/resources/ico_web");
  final ImageIcon imageIconBw = BaseAction.createImageIcon("/talberen/resources/ico_image_b");
  final ImageIcon textIconBw = BaseAction.createImageIcon("/talberen/resources/ico_Text_b");
  final ImageIcon nativeIconBw = BaseAction.createImageIcon("/talberen/resources/ico_native_b");
  final ImageIcon webIconBw = BaseAction.createImageIcon("/talberen/resources/ico_web_b");
  public ToolBar objectsToolsbar;
  public StyledTable objectsTable;
  public JScrollPane objectsTableScroll;
  public SearchTextField searchField;
  private JComboBox zoneCombo;
  private ToolbarButton saveZoneButton;
  private ToolbarButton objEditButton;
  private ToolbarButton deleteImgButton;
  private ToolbarButton moveObjUpButton;
  private ToolbarButton moveObjDownButton;
  private JButton m_CloseButton;
  /**
   * Created empty here and filled in initEventHandling. This class does not attach it to the table
   * itself.
   */
  JPopupMenu popupMenu = new JPopupMenu();
  private JMenuItem editElementPopupMenu;
  private JMenuItem delElementPopupMenu;
  private JMenuItem upElementPopupMenu;
  private JMenuItem downElementPopupMenu;
  private JMenuItem moveElementPopupMenu;
  
  public ObjectsDialog(Frame owner, boolean modal)
  {
    super(owner, modal);
    
    initComponents();
    styleForDialogView();
    buildLayout();
    initEventHandling();
  }
  
  /**
   * Skips styling, the title and the layout, so the content pane holds nothing. Only the
   * components and their event wiring exist.
   */
  public ObjectsDialog()
  {
    super(null, false);
    initComponents();
    initEventHandling();
  }
  
  public void dispose()
  {
    super.dispose();
  }
  
  /**
   * Prepares the environment and runtime in this order before the launcher is queued on the Swing
   * event thread, so the dialog is built only after that setup.
   */
  public static void main(String[] args)
  {
    EnvironmentCheck.check();
    new LookAndFeelConfig();
    Headless.initialize(TalbeRenApp.class, new AppCallbacks(), System.currentTimeMillis());
    
    SwingUtilities.invokeLater(new ObjectsDialogLauncher());
  }
  
  public void projectChange(Project project, Progress progress)
  {
    // When the field holds text, clearing it also fires the SearchFieldListener added in
    // initEventHandling.
    searchField.setText("");
  }
  
  public void sceneChanged(Scene scene) {}
  
  public void currentZoneChanged(ElementZone zone)
  {
    searchField.setText("");
  }
  
  public void zoneChanged(ElementZone zone) {}
  
  public void objectSelectionChanged(ImageElement[] elements)
  {
    // Null or empty selections are ignored, only the first element is scrolled to, and a negative
    // index is skipped.
    if ((elements != null) && (elements.length > 0))
    {
      int i = ProjectModel.getInstance().getObjectIndex(elements[0]);
      if (i >= 0) {
        // With includeSpacing true, getCellRect returns the row's full rectangle, and
        // scrollRectToVisible asks the enclosing scroll pane to bring it into view.
        objectsTable.scrollRectToVisible(objectsTable.getCellRect(i, 0, true));
      }
    }
  }
  
  public boolean closeProject(boolean forSave)
  {
    // Clears the search text and returns true in every case.
    searchField.setText("");
    return true;
  }
  
  public void zoneSaveAll() {}
  
  public void testChanged(String testName) {}
  
  private void initComponents()
  {
    Border emptyBorder = BorderFactory.createEmptyBorder();
    
    this.objectsTableScroll = new JScrollPane();
    this.objectsTableScroll.setViewportBorder(emptyBorder);
    this.objectsTableScroll.setBorder(emptyBorder);
    this.objectsTableScroll.setOpaque(false);
    
    this.zoneCombo = new JComboBox();
    // The prototype string sets the width the combo would compute, but the fixed preferred and
    // maximum sizes hold it at 300 by 23 pixels.
    this.zoneCombo.setPrototypeDisplayValue("default ");
    this.zoneCombo.setMaximumSize(new Dimension(300, 23));
    this.zoneCombo.setPreferredSize(new Dimension(300, 23));
    ElementComboBoxModel zoneComboModel = new ElementComboBoxModel(ElementModel.getInstance());
    this.zoneCombo.setModel(zoneComboModel);
    
    this.saveZoneButton = new ToolbarButton();
    this.objEditButton = new ToolbarButton();
    this.deleteImgButton = new ToolbarButton();
    this.moveObjUpButton = new ToolbarButton();
    this.moveObjDownButton = new ToolbarButton();
    
    this.objectsToolsbar = new ToolBar();
    this.objectsToolsbar.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
    this.objectsToolsbar.setFloatable(false);
    this.objectsToolsbar.setRollover(true);
    this.objectsToolsbar.add(this.zoneCombo);
    // The spacer label and the horizontal glue push the buttons added after them to the far end of
    // the toolbar.
    this.objectsToolsbar.add(new JLabel("  "));
    this.objectsToolsbar.add(Box.createHorizontalGlue());
    this.objectsToolsbar.add(this.saveZoneButton);
    this.objectsToolsbar.add(this.objEditButton);
    this.objectsToolsbar.add(this.deleteImgButton);
    this.objectsToolsbar.add(this.moveObjUpButton);
    this.objectsToolsbar.add(this.moveObjDownButton);
    
    // The table is built from the ProjectModel singleton, and initObjectsTable then links that
    // same singleton to the table's selection.
    this.objectsTable = new StyledTable(ProjectModel.getInstance());
    this.objectsTable.setName("ObjectsTable");
    initObjectsTable();
    
    this.objectsTableScroll = new JScrollPane(this.objectsTable);
    this.objectsTableScroll.setPreferredSize(new Dimension(300, 89));
    this.objectsTableScroll.setOpaque(false);
    
    this.searchField = new SearchTextField();
    this.searchField.setMaximumSize(new Dimension(196, 24));
    this.searchField.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));
    
    this.m_CloseButton = new JButton(com.experitest.utils.Messages.getString("close.Action.text"));
  }
  
  private void initObjectsTable()
  {
    // Must run after objectsTable exists. ProjectModel both takes and listens to this selection
    // model, so selections here are seen by the shared model.
    ProjectModel.getInstance().setSelectionModel(this.objectsTable.getSelectionModel());
    // Column 0 is widened to 100, column 1 is fixed at 72 pixels and cannot be resized, and column
    // 2 uses the device renderer. The model must have at least three columns, or getColumn throws.
    objectsTable.getColumnModel().getColumn(0).setPreferredWidth(100);
    
    objectsTable.getColumnModel().getColumn(2).setCellRenderer(new DeviceTableCellRenderer());
    TableColumn kindColumn = objectsTable.getColumnModel().getColumn(1);
    kindColumn.setResizable(false);
    kindColumn.setMaxWidth(72);
    kindColumn.setPreferredWidth(72);
    kindColumn.setWidth(72);
    kindColumn.setCellRenderer(new ObjectCellRenderer(this));
    objectsTable.getColumnModel().getColumn(0).setCellRenderer(StyledTable.TextAndBorderRenderer);
    
    objectsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    objectsTable.getSelectionModel().addListSelectionListener(ProjectModel.getInstance());
    objectsTable.addMouseListener(new ObjectsTableMouseAdapter(this));
    // Delete key triggers the delete action
    KeyStroke deleteKey = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
    // The key string only has to match between the input map and the action map. The input map
    // used here applies while the table has focus.
    objectsTable.getInputMap().put(deleteKey, "Name");
    objectsTable.getActionMap().put("Name", DeleteElementAction.getInstance());
  }
  
  private void styleForDialogView()
  {
    setTitle(com.experitest.utils.Messages.getString("objectsDialog.title"));
    
    this.objectsToolsbar.setOpaque(false);
    // Runs after initComponents and replaces the toolbar border set there with 4, 7, 4, 0 insets.
    this.objectsToolsbar.setBorderPainted(true);
    
    Border toolbarBorder = BorderFactory.createEmptyBorder(4, 7, 4, 0);
    this.objectsToolsbar.setBorder(toolbarBorder);
    
    this.objectsTable.setFillsViewportHeight(true);
    this.objectsTable.getTableHeader().setBackground(CONTENT_BACKGROUND);
    this.objectsTable.setBackground(CONTENT_BACKGROUND);
    
    // Adds a one-pixel top line in the dialog's line colour outside the search field's existing
    // border, marking it off from the table above.
    this.searchField.setBorder(new CompoundBorder(new MatteBorder(1, 0, 0, 0, LINE_BORDER.getLineColor()), this.searchField.getBorder()));
  }
  
  private void buildLayout()
  {
    JPanel contentPane = (JPanel)getContentPane();
    contentPane.setBorder(DIALOG_BORDER);
    contentPane.setLayout(new BorderLayout());
    
    JPanel objectsPanel = new JPanel(new BorderLayout());
    objectsPanel.setBorder(LINE_BORDER);
    objectsPanel.setBackground(CONTENT_BACKGROUND);
    
    objectsPanel.add(this.objectsToolsbar, "North");
    objectsPanel.add(this.objectsTableScroll, "Center");
    objectsPanel.add(this.searchField, "South");
    
    contentPane.add(objectsPanel, "Center");
    
    FormLayout buttonsLayout = new FormLayout("$glue, $button", "pref");
    JPanel buttonsPanel = new JPanel(buttonsLayout);
    buttonsPanel.setBorder(BUTTONS_BORDER);
    buttonsPanel.add(this.m_CloseButton, CC.xy(2, 1));
    contentPane.add(buttonsPanel, "South");
    
    // pack() is not called, so the window is enlarged from zero to the 500 by 400 minimum size.
    setResizable(false);
    setMinimumSize(new Dimension(500, 400));
    
    // Centres on the owner, or on the screen when the owner is null.
    setLocationRelativeTo(getOwner());
  }
  
  private void initEventHandling()
  {
    // A window close disposes the dialog straight away, while the Close button gets its own
    // listener at the end.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    
    // Registering on the shared AppContext2 is what makes the ProjectListener callbacks above run.
    AppContext2.getInstance().addProjectListener(this);
    // Every insert or removal in the search text is passed to SearchFieldListener, which is given
    // this dialog.
    this.searchField.getDocument().addDocumentListener(new SearchFieldListener(this));
    
    this.saveZoneButton.setAction(SaveZoneAction.getInstance());
    this.objEditButton.setAction(EditObjectAction.getInstance());
    this.deleteImgButton.setAction(DeleteElementAction.getInstance());
    this.moveObjUpButton.setAction(MoveObjectUpAction.getInstance());
    this.moveObjDownButton.setAction(MoveObjectDownAction.getInstance());
    
    // Each menu item takes its text, icon and enabled state from the same singleton action as the
    // matching toolbar button.
    this.editElementPopupMenu = new JMenuItem();
    this.editElementPopupMenu.setAction(EditObjectAction.getInstance());
    this.editElementPopupMenu.setMnemonic('M');
    this.popupMenu.add(this.editElementPopupMenu);
    
    this.delElementPopupMenu = new JMenuItem();
    this.delElementPopupMenu.setAction(DeleteElementAction.getInstance());
    this.delElementPopupMenu.setMnemonic('D');
    this.popupMenu.add(this.delElementPopupMenu);
    
    this.upElementPopupMenu = new JMenuItem();
    this.upElementPopupMenu.setAction(MoveObjectUpAction.getInstance());
    this.upElementPopupMenu.setMnemonic('U');
    this.popupMenu.add(this.upElementPopupMenu);
    
    this.downElementPopupMenu = new JMenuItem();
    this.downElementPopupMenu.setAction(MoveObjectDownAction.getInstance());
    this.downElementPopupMenu.setMnemonic('D');
    this.popupMenu.add(this.downElementPopupMenu);
    
    this.moveElementPopupMenu = new JMenuItem();
    this.moveElementPopupMenu.setAction(MoveToZoneAction.getInstance());
    this.moveElementPopupMenu.setMnemonic('M');
    
    this.popupMenu.add(this.moveElementPopupMenu);
    
    // Enter activates Close through the default button, and the close behaviour itself lives in
    // CloseButtonListener.
    getRootPane().setDefaultButton(this.m_CloseButton);
    this.m_CloseButton.addActionListener(new CloseButtonListener(this));
  }
}
