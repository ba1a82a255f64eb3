/*
 * Shows a license status message above a two-column table built from the supplied Properties.
 * Buttons activate a license by file, by seat-license string, from the cloud or from a floating
 * server, and also open the data folder and a local web page. The constructor builds the
 * components, lays them out and then wires the listeners, in that order, because the later steps
 * use the fields that initComponents creates. File and string activation both hand off to
 * LicenseActivationWorker with the fixed license file path. When exitInTheEnd is set, closing the
 * dialog ends the process.
 */
package talberen;

import com.experitest.common.FileLocator;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.BaseAction;
import talberen.actions.CloudLicenseAction;
import talberen.app.controller.ApplicationController;
import talberen.actions.ActivateFloatingLicenseAction;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ToolbarButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class LicenseInfoDialog extends ApprovableDialog {

  private JEditorPane statusLabel;

  private JTable propTable;

  private javax.swing.JButton importLicenseFileButton;

  private javax.swing.JButton insertLicenseStringButton;

  private javax.swing.JButton cloudLicenseButton;

  private javax.swing.JButton importFloatingFileButton;

  private javax.swing.JButton openLogFolder;

  private javax.swing.JButton openWebPortal;
  
  Properties prop;


  /**
   * exitInTheEnd, showTable and prop are assigned before initComponents runs, because
   * initTableFromProp reads prop and initComponents checks showTable.
   */
  public LicenseInfoDialog(final java.awt.Frame parent, boolean modal, Properties prop, String msg, String title, boolean showTable, boolean exitInTheEnd) {
    super(parent, modal);
    this.exitInTheEnd = exitInTheEnd;
    this.showTable = showTable;
    this.prop = prop;
    initComponents();
    buildLayout();
    initEventHandling();
    statusLabel.setText(msg);
  }

  private void initComponents() {
    setTitle(Messages.getString("licenseInformation.Dialog.title"));
    
      statusLabel = SwingHelper.createEditorPane();
  
      propTable = new StyledTable();
      propTable.setFillsViewportHeight(true);
      propTable.setBackground(CONTENT_BACKGROUND);
      propTable.getTableHeader().setBackground(CONTENT_BACKGROUND);
      // One Object.class renderer covers every column, because the model declares no column
      // classes and so reports Object for each.
      propTable.setDefaultRenderer(Object.class, StyledTable.TextAndBorderRenderer);
      propTable.setFocusable(false);
      
      // The model is installed before the visibility check, so a hidden table still holds its
      // data.
      initTableFromProp();
      if (!showTable){
    	  propTable.setVisible(false);
      }
      
      
      importLicenseFileButton = new javax.swing.JButton(Messages.getString("licenseInformation.FileButton.text"));
      importLicenseFileButton.setToolTipText("Import License File (.V2C)");
      insertLicenseStringButton = new javax.swing.JButton(Messages.getString("licenseInformation.SeatButton.text"));
      insertLicenseStringButton.setToolTipText("Seat License Activaiton");
      cloudLicenseButton = new javax.swing.JButton(Messages.getString("licenseInformation.CloudLicense.text"));
      cloudLicenseButton.setToolTipText("Use License from SeeTestCloud");
      importFloatingFileButton = new javax.swing.JButton(Messages.getString("floating.License.Action.text"));
      importFloatingFileButton.setToolTipText("Use License from Floating server");
      openLogFolder = new javax.swing.JButton(Messages.getString("licenseInformation.OpenLogFolderButton.text"));
      openLogFolder.setToolTipText("Open Logs folder on local disk");
      openWebPortal = new ToolbarButton();
      openWebPortal.setToolTipText("Open Sentinel Web Portal in Browser");
      openWebPortal.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_web"));
      // okButton comes from ApprovableDialog. As the default button, Enter triggers
      // OkButtonListener6.
      getRootPane().setDefaultButton(okButton);
  
  }

  private void buildLayout() {
    JPanel contentPane = (JPanel) getContentPane();
    contentPane.setBorder(DIALOG_BORDER);
    contentPane.setLayout(new BorderLayout());
    
    // There are three columns, with the content in the growing middle one. The rows hold the
    // status pane, at least 30dlu high, and, after a gap, the table.
    FormLayout contentLayout = new FormLayout(
      "7px, default:grow, $ugap",
      "$ugap, fill:[30dlu,default]:grow, $rgap, fill:pref:grow, $ugap");
    JPanel contentPanel = new JPanel(contentLayout);
    contentPanel.setBorder(LINE_BORDER);
    contentPanel.setBackground(CONTENT_BACKGROUND);
    
    JScrollPane sPane = new JScrollPane(statusLabel);
    sPane.setBorder(EMPTY_BORDER);
    sPane.setViewportBorder(EMPTY_BORDER);
    contentPanel.add(sPane, CC.xy(2, 2));
    
    // properties table
    propTable.setPreferredScrollableViewportSize(new Dimension(280, 220));
    JScrollPane scrollPane = new JScrollPane(propTable);
    scrollPane.setOpaque(false);
    scrollPane.setBorder(EMPTY_BORDER);
    scrollPane.setViewportBorder(EMPTY_BORDER);    
    // The table spans all three columns (xywh 1,4,3,1), so unlike the status pane it reaches past
    // the side margins.
    contentPanel.add(scrollPane, CC.xywh(1, 4, 3, 1));
    
    
    contentPane.add(contentPanel, BorderLayout.CENTER);

    // The action buttons sit in row 1 on the even columns 2 to 12. Row 3 holds the OK button under
    // column 10, aligned right.
    FormLayout buttonsLayout = new FormLayout(
        "pref, $button, $lcgap, default, $lcgap, default, $lcgap, default, $lcgap, default, $rgap, $button",
        "pref, $rgap, pref");
    JPanel buttonsPanel = new JPanel(buttonsLayout);
    buttonsPanel.setBorder(BUTTONS_BORDER);
    
    buttonsPanel.add(importLicenseFileButton, CC.xy(2, 1));
    buttonsPanel.add(insertLicenseStringButton, CC.xy(4, 1));
    buttonsPanel.add(cloudLicenseButton, CC.xy(6, 1));
    buttonsPanel.add(importFloatingFileButton, CC.xy(8, 1));
    buttonsPanel.add(openLogFolder, CC.xy(10, 1));
    buttonsPanel.add(openWebPortal, CC.xy(12, 1, CC.DEFAULT, CC.BOTTOM));

    JPanel ok = new JPanel();
    ok.setLayout(new FormLayout("$button", "pref"));
    ok.add(okButton, CC.xy(1, 1));
    buttonsPanel.add(ok, CC.xy(10, 3, CC.RIGHT, CC.DEFAULT));
    
    contentPane.add(buttonsPanel, BorderLayout.SOUTH);
    // pack runs after every component is added so the size fits them. setLocationRelativeTo then
    // centres the packed dialog on the owner.
    pack();

    setResizable(false);
    setLocationRelativeTo(getOwner());
  }

  private void initEventHandling() {
    // With DISPOSE_ON_CLOSE the close box disposes the dialog, which fires the windowClosed
    // handler below.
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    okButton.addActionListener(new OkButtonListener6(this));
    // This handler catches closes that do not go through the OK button. It reads exitInTheEnd when
    // the event arrives, not when the handler is registered.
    addWindowListener(new java.awt.event.WindowAdapter() {
      @Override
      public void windowClosed(java.awt.event.WindowEvent e) {
        if (exitInTheEnd) System.exit(0); // closed without OK (close box, Escape): the studio ends as OK ends it
      }
    });
    importLicenseFileButton.addActionListener(new ImportLicenseListener(this));
    insertLicenseStringButton.addActionListener(new InsertLicenseListener(this));
    // The cloud button uses a shared action instance only as its listener. setAction on the
    // floating button also lets that action supply the button's text, icon and enabled state.
    cloudLicenseButton.addActionListener(CloudLicenseAction.getInstance());
    importFloatingFileButton.setAction(ActivateFloatingLicenseAction.getInstance());
    openLogFolder.addActionListener(new OpenLogFolderListener(this));
    openWebPortal.addActionListener(new OpenWebPortalListener(this));
  }

  /**
   * The modal LicenseStringDialog blocks setVisible until its OK or Cancel listener disposes it,
   * so isApproved is settled when read. Only approval starts the worker, with the customer built
   * from the form and no imported file.
   */
  final void insertLicenseSrting() {
    LicenseStringDialog l = new LicenseStringDialog();
    l.pack();
    Object o = null;
    l.setLocationRelativeTo(LicenseInfoDialog.this);
    l.setVisible(true);
    if (l.isApproved) {
      File licenseFile = getLicenseFile();
      final LicenseActivationWorker worker = new LicenseActivationWorker(this, null, l.getCustomer(), licenseFile);
      worker.execute();
    }
  }

  /**
   * Lets the user pick a license file and activates it in a worker. The chooser is shown over the
   * application frame, not over this dialog, and choosing Cancel does nothing.
   */
  final void importLicense() {
    final JFileChooser fileChooser = SwingHelper.createFileChooser("license.file.path", System.getProperty("user.home"), false);
    SwingHelper.removeChooserPopupMenus(fileChooser);
    fileChooser.setDialogTitle(Messages.getString("languageSelection.FileDialog.title"));
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setAcceptAllFileFilterUsed(true);
    fileChooser.setFileFilter(new LicenseFileFilter(this));
    SwingHelper.minimizeWindowsOnDialog(fileChooser);

    final int returnVal = fileChooser.showDialog(ApplicationController.getInstance().getFrame(), Messages.getString("importFromAndroid.ImportButton.text"));

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      final File importedFile = fileChooser.getSelectedFile();
      File licenseFile = getLicenseFile();
      // Picking the same path that getLicenseFile returns ends the import without starting a
      // worker.
      if (importedFile.equals(licenseFile)) {
        return;
      }
      final LicenseActivationWorker worker = new LicenseActivationWorker(this, importedFile, null, licenseFile);
      worker.execute();
    }
  }

  /**
   * Returns constant license File file path
   */
  private static File getLicenseFile() {
    // Resolves to license/license.lic under the data directory. The directory is not created here.
    final File parent = new File(FileLocator.getDataDir(), "license");
    return new File(parent, "license.lic");
  }

  
  
  /******************************
   *   Implement Table * 
   ******************************/
  private void initTableFromProp(){
	  	// The column titles come from a message array, and their count sets the column count.
	  	// PropertyTableModel fills only the first two columns.
	  	String[] columnNames = Messages.getStringArray("parameterValue.ColumnNames[]");
	  	// Keys are copied into a list so the model can index rows by position. Row order is the
	  	// iteration order of the Properties key set, which is not sorted.
	  	Iterator<Object> i = prop.keySet().iterator();
	    
	    ArrayList<String> list = new ArrayList<String>();
	    while (i.hasNext()){
	    	list.add(i.next().toString());
	    }
	    propTable.setModel(new PropertyTableModel(this,list,columnNames));
  }
  
  /**
   * These defaults are overwritten by the constructor before initComponents reads them.
   */
  boolean showTable= true;
  /**
   * Read by OkButtonListener6 and the windowClosed handler. When true, closing the dialog calls
   * System.exit(0).
   */
  boolean exitInTheEnd=false;

}
