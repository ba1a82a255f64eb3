package talberen;

import com.experitest.config.AppConstants;
import com.experitest.cloudserver.api.CloudServerProjectInfo;
import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.talberen.ServerSession;
import com.experitest.licenseutil.CloudConnectionInfo;
import com.experitest.licenseutil.CloudLicenseManager;
import com.experitest.utils.EncryptUtils;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.BaseAction;
import talberen.actions.ExitAction;
import talberen.app.controller.ApplicationController;
import talberen.panels.RemoteDevicesPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class CloudServerPropertiesDialog extends ApprovableDialog
{
  public boolean isLogout = false;
  boolean isDisconnected = false;
  ServerSession data = null;
  RemoteDevicesPanel remoteDevicePanel;
  private boolean publicCloudOnly;
  private boolean enforcedByLicense = false;
  private boolean exitUnatendentState;
  private JButton cancelButton;
  private JButton logoutButton;
  private JButton testButton;
  private JButton securityHintButton;
  private JLabel passwordLabel; private JLabel urlLabel; private JLabel userLabel; private JLabel lblProject; JTextField urlTextField; JPasswordField passwordField; JTextField userTextField;
  JComboBox<Object> cmbProject;
  private JEditorPane forgotPassword;
  private JEditorPane preconnectionlabel;
  boolean isExiting = false;
  
  private java.awt.event.ActionListener exitActionListener = new java.awt.event.ActionListener()
  {
    public void actionPerformed(ActionEvent event)
    {
      // Set before exiting so that dispose, if reached during exit, skips the disconnect
      // notification.
      isExiting = true;
      ExitAction.getInstance().setUnatendent(true);
      ExitAction.getInstance().act(event);
    }
  };
  private WindowListener exitOnCloseListener = new CloudPropertiesWindowListener(this);
  boolean needToShowProject = false;
  

  static Logger log = Logger.getLogger(CloudServerPropertiesDialog.class);
  
  public CloudServerPropertiesDialog(ServerSession session, RemoteDevicesPanel remoteDevicePanel)
  {
    this(session, remoteDevicePanel, false);
  }
  
  public CloudServerPropertiesDialog(ServerSession session, RemoteDevicesPanel remoteDevicePanel, boolean enforcedByLicense)
  {
    super(ApplicationController.getInstance().getFrame(), true);
    
    // Public-cloud-only mode applies when the build targets the public cloud and the license
    // forbids custom clouds. It hides the URL field and the security hint, and turns Test into
    // Register.
    this.publicCloudOnly = ((AppConstants.PUBLIC_CLOUD) && (!CloudLicenseManager.getInstance().isCustomCloudAllowed()));
    this.enforcedByLicense = enforcedByLicense;
    setAutoCancel(false);
    this.remoteDevicePanel = remoteDevicePanel;
    if (session != null) {
      // The dialog reads and writes data, never the passed session itself.
      data = session.copy();
    } else {
      data = new ServerSession();
    }
    
    initComponents();
    setLocationRelativeTo(remoteDevicePanel);
  }
  
  private String getURL() {
    StringBuilder url = new StringBuilder();
    url.append(data.isSecure() ? "https://" : "http://");
    String host = data.getHost();
    if (host != null) {
      url.append(host);
      url.append(":");
      url.append(data.getPort());
    }
    return url.toString();
  }
  

  private void updateCancelButton(boolean isDisconnected)
  {
    // While the license demands a connection and none is open, Cancel runs the exit action and
    // closing the window goes to exitOnCloseListener, so the dialog can't just be dismissed. The
    // else branch undoes all three.
    if ((enforcedByLicense) && (isDisconnected)) {
      cancelButton.setAction(ExitAction.getInstance());
      cancelButton.addActionListener(exitActionListener);
      addWindowListener(exitOnCloseListener);
    } else {
      // Clearing the action also clears the button text, which is why the label is set again
      // below.
      cancelButton.setAction(null);
      cancelButton.removeActionListener(exitActionListener);
      removeWindowListener(exitOnCloseListener);
      cancelButton.setText(Messages.getString("cancel.Action.text"));
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
  }
  
  /**
   * Standalone launch. It uses Nimbus when installed, and any look-and-feel failure is logged and
   * the default look is kept.
   */
  public static void main(String[] args)
  {
    try
    {
      for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
        if ("Nimbus".equals(info.getName())) {
          javax.swing.UIManager.setLookAndFeel(info.getClassName());
          break;
        }
        
      }
    }
    catch (ClassNotFoundException ex)
    {
      java.util.logging.Logger.getLogger(CloudServerPropertiesDialog.class.getName()).log(Level.SEVERE, null, ex);
    } catch (InstantiationException ex) {
      java.util.logging.Logger.getLogger(CloudServerPropertiesDialog.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IllegalAccessException ex) {
      java.util.logging.Logger.getLogger(CloudServerPropertiesDialog.class.getName()).log(Level.SEVERE, null, ex);
    } catch (javax.swing.UnsupportedLookAndFeelException ex) {
      java.util.logging.Logger.getLogger(CloudServerPropertiesDialog.class.getName()).log(Level.SEVERE, null, ex);
    }
    
    java.awt.EventQueue.invokeLater(new CloudServerPropertiesLauncher());
  }
  
  private void initComponents()
  {
    this.isCancel = true;
    final CloudServerPropertiesDialog dialog = this;
    
    this.urlLabel = new JLabel();
    this.urlTextField = new JTextField(getURL());
    this.userLabel = new JLabel();
    this.userTextField = new JTextField(data.getUserName());
    SwingHelper.addPopupMenu(new javax.swing.text.JTextComponent[] { this.userTextField });
    this.passwordLabel = new JLabel();
    // Stays empty when there is no stored credential or decryption fails, so the password field
    // starts blank.
    String pw = "";
    if (data.getAuth() != null) {
      try {
        pw = EncryptUtils.decrypt(data.getAuth(), "encryption-key-placeholder");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    this.passwordField = new JPasswordField(pw);
    this.securityHintButton = new JButton();
    this.securityHintButton.setIcon(BaseAction.createImageIcon("/talberen/resources/AboutAction"));
    
    this.securityHintButton.addActionListener(new CloudSecurityLinkListener(this));
    
    if (publicCloudOnly) {
      this.securityHintButton.setVisible(false);
    }
    
    this.lblProject = new JLabel();
    this.cmbProject = new JComboBox<>();
    // needToShowProject starts false, so the project row is hidden until something sets it and
    // calls this again.
    updateProjectVisibility();
    
    this.cancelButton = new JButton();
    this.cancelButton.addActionListener(new CloudCancelListener(this));
    this.logoutButton = new JButton();
    this.logoutButton.addActionListener(new LogoutActionListener(this, dialog));
    this.okButton = new JButton();
    this.okButton.addActionListener(new CloudOkActionListener(this, dialog));
    this.testButton = new JButton();
    // In public-cloud-only mode the Test slot is reused as a Register button.
    if (!publicCloudOnly) {
      this.testButton.addActionListener(new CloudTestActionListener(this, dialog));
      this.testButton.setText(Messages.getString("cloudServerProperties.TestButton.text"));
    } else {
      this.testButton.addActionListener(new CloudRegisterListener(this));
      this.testButton.setText(Messages.getString("cloudServerProperties.RegisterButton.text"));
    }
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    

    this.forgotPassword = SwingHelper.createEditorPane();
    this.forgotPassword.setText(Messages.getString("publicCloud.Dialog.forgotPassword"));
    
    this.preconnectionlabel = SwingHelper.createEditorPane();
    // When publicCloudOnly is set, updatePublicCloudDialog replaces this text during setup with
    // the one that includes the display name.
    this.preconnectionlabel.setText(Messages.getString("publicCloud.Dialog.label.notConnected"));
    
    setResizable(false);
    



    this.urlLabel.setText(Messages.getString("cloudServerProperties.URLLabel.text"));
    this.userLabel.setText(Messages.getString("cloudServerProperties.UserLabel.text"));
    this.passwordLabel.setText(Messages.getString("cloudServerProperties.PasswordLabel.text"));
    this.lblProject.setText(Messages.getString("cloudServerProperties.ProjectLabel.text"));
    this.cancelButton.setText(Messages.getString("cancel.Action.text"));
    this.okButton.setText(Messages.getString("cloudServerProperties.LoginButton.text"));
    this.logoutButton.setText(Messages.getString("cloudServerProperties.LogoutButton.text"));
    




    buildCloudLayout();
    
    // The dialog shows as logged in only with a non-empty stored user name and a live cloud
    // connection.
    if ((data.getUserName() != null) && (!data.getUserName().isEmpty()) && (CloudReservations.getInstance().isConnectedToCloudServer())) {
      setDialogAsLoggedIn(true);
    } else {
      setDialogAsLoggedIn(false);
    }
    
    pack();
  }
  
  private void buildCloudLayout()
  {
    JPanel contentPane = (JPanel)getContentPane();
    contentPane.setBorder(DIALOG_BORDER);
    
    contentPane.setLayout(new BorderLayout());
    
    java.awt.Component cloudPane = null;
    setTitle(Messages.getString(publicCloudOnly ? "publicCloud.Dialog.title" : "remoteDevice.ConfigureServer.tooltip"));
    cloudPane = publicCloudOnly ? buildPredefinedCloudPane() : buildCloudPane();
    
    contentPane.add(cloudPane, "Center");
    
    // Columns 2, 4 and 6 are the button slots, and the glue columns center them.
    FormLayout buttonsLayout = new FormLayout("$glue, $button, $rgap, $button, $rgap, $button, $glue", "pref");
    JPanel buttonsPanel = new JPanel(buttonsLayout);
    
    buttonsPanel.setBorder(BUTTONS_BORDER);
    buttonsPanel.add(this.cancelButton, CC.xy(6, 1));
    buttonsPanel.add(this.logoutButton, CC.xy(4, 1));
    // The OK and Logout buttons share the same cell. setDialogAsLoggedIn makes exactly one of them
    // visible, so they never overlap on screen.
    buttonsPanel.add(this.okButton, CC.xy(4, 1));
    buttonsPanel.add(this.testButton, CC.xy(2, 1));
    
    // Login is enabled only when both the user name and the password are non-empty.
    this.okButton.setEnabled((!this.userTextField.getText().isEmpty()) && (this.passwordField.getPassword().length != 0));
    
    contentPane.add(buttonsPanel, "South");
    pack();
    setResizable(false);
    setLocationRelativeTo(ApplicationController.getInstance().getFrame());
  }
  
  private JPanel buildUsernameAndPasswordPanel()
  {
    FormLayout layout = new FormLayout("42dlu, $lcgap, right:default", "2*(default, $rgap), default");
    JPanel panel = new JPanel(layout);
    panel.setOpaque(false);
    panel.add(this.userLabel, CC.xy(1, 1));
    panel.add(this.userTextField, CC.xy(3, 1));
    setFieldFixedWidth(this.userTextField, 182);
    setFieldFixedWidth(this.passwordField, 182);
    this.userTextField.addKeyListener(new CloudCredentialsKeyListener(this));
    
    panel.add(this.passwordLabel, CC.xy(1, 3));
    panel.add(this.passwordField, CC.xy(3, 3));
    this.passwordField.addKeyListener(new CloudPropertiesKeyListener(this));
    return panel;
  }
  
  private java.awt.Component buildCloudPane() {
    FormLayout cloudLayout = new FormLayout("$rgap, default, $rgap", "$rgap, 7*(default, $rgap)");
    JPanel cloudPane = new JPanel(cloudLayout);
    cloudPane.setOpaque(false);
    cloudPane.setBorder(CONTENT_BORDER);
    cloudPane.setBackground(CONTENT_BACKGROUND);
    JPanel accessPanel = new JPanel(new FormLayout("42dlu, $lcgap, right:default", "default"));
    accessPanel.setOpaque(false);
    setFieldFixedWidth(this.urlTextField, 182);
    accessPanel.add(this.urlLabel, CC.xy(1, 1));
    accessPanel.add(this.urlTextField, CC.xy(3, 1));
    
    JPanel usernumberAndPassword = buildUsernameAndPasswordPanel();
    JPanel codePanel = new JPanel(new FormLayout("42dlu, $lcgap, right:default", "default:grow"));
    codePanel.setOpaque(false);
    codePanel.add(this.lblProject, CC.xy(1, 1));
    codePanel.add(this.cmbProject, CC.xy(3, 1));
    setFieldFixedWidth(this.cmbProject, 182);
    

    cloudPane.add(accessPanel, CC.xy(2, 4));
    cloudPane.add(new JSeparator(), CC.xy(2, 6));
    cloudPane.add(usernumberAndPassword, CC.xy(2, 8));
    cloudPane.add(codePanel, CC.xy(2, 10));

    cloudPane.setBorder(BorderFactory.createLineBorder(Color.GRAY));
    cloudPane.setBackground(Color.WHITE);
    cloudPane.setOpaque(true);

    return cloudPane;
  }
  
  /**
   * Pins minimum, maximum and preferred widths to the same value while keeping each height, so the
   * layout can neither stretch nor shrink the field.
   */
  private static void setFieldFixedWidth(java.awt.Component c, int width)
  {
    c.setMinimumSize(new Dimension(width, c.getMinimumSize().height));
    c.setMaximumSize(new Dimension(width, c.getMaximumSize().height));
    c.setPreferredSize(new Dimension(width, c.getPreferredSize().height));
  }
  
  private java.awt.Component buildPredefinedCloudPane()
  {
    FormLayout entireLayout = new FormLayout("$rgap, default, $rgap", "$rgap, 4*(default, $rgap)");
    JPanel entirePane = new JPanel(entireLayout);
    entirePane.setOpaque(false);
    
    JLabel connectionInstructionLable = new JLabel(Messages.getString("cloudServerProperties.ConnectionRequired.text"));
    // The notice that a connection is required appears only when the dialog was opened because the
    // license enforces it.
    connectionInstructionLable.setVisible(this.enforcedByLicense);
    
    entirePane.setBorder(CONTENT_BORDER);
    entirePane.setBackground(CONTENT_BACKGROUND);
    
    JPanel usernumberAndPassword = buildUsernameAndPasswordPanel();
    

    entirePane.add(connectionInstructionLable, CC.xy(2, 2));
    entirePane.add(usernumberAndPassword, CC.xy(2, 4));

    entirePane.add(this.preconnectionlabel, CC.xy(2, 6));
    entirePane.add(this.forgotPassword, CC.xy(2, 8));
    
    entirePane.setBorder(BorderFactory.createLineBorder(Color.GRAY));
    entirePane.setBackground(Color.WHITE);
    entirePane.setOpaque(true);
    return entirePane;
  }
  
  final void setDialogAsLoggedIn(boolean connected) {
    this.logoutButton.setVisible(connected);
    this.okButton.setVisible(!connected);
    this.userTextField.setEditable(!connected);
    this.passwordField.setEditable(!connected);
    
    updateCancelButton(!connected);
    // dispose reads this flag to decide whether to report a disconnect.
    this.isDisconnected = (!connected);
    this.urlTextField.setEditable(!connected);
    
    if (this.publicCloudOnly) {
      updatePublicCloudDialog(connected);
    }
  }
  
  private void updatePublicCloudDialog(boolean connected)
  {
    this.testButton.setVisible(!connected);
    this.forgotPassword.setVisible(!connected);
    this.preconnectionlabel.setText(connected ? Messages.getString("publicCloud.Dialog.label.connected") : Messages.getString("publicCloud.Dialog.label.notConnected", new Object[] { CloudConnectionInfo.getInstance().getDisplayName() }));
    this.okButton.setEnabled((!this.userTextField.getText().isEmpty()) && (this.passwordField.getPassword().length != 0));
  }
  
  public void updateData(ServerSession data)
  {
    String urlValue = this.urlTextField.getText();
    // A URL with no scheme is parsed as http so java.net.URL accepts it. For example, "host:8443"
    // gives host "host", port 8443, not secure, and "host:443" gives secure.
    boolean hasProtocol = urlValue.startsWith("http");
    try {
      URL url;
      if (!urlValue.startsWith("http")) {
        url = new URL("http://" + urlValue);
      } else {
        url = new URL(urlValue);
      }
      
      data.setHost(url.getHost());
      // without an explicit protocol, port 443 decides whether the connection is secure
      data.setSecure(hasProtocol ? "https".equals(url.getProtocol()) : url.getPort() == 443);
      
      int port = url.getPort();
      if (port == -1)
      {

        port = data.isSecure() ? 443 : 80;
      }
      data.setPort(port);
    }
    catch (Exception e) {
      log.error("Bad server url", e);
    }
    
    // User names are stored lowercased and trimmed, so " Bob " is saved as "bob".
    data.setUserName(this.userTextField.getText().toLowerCase().trim());
    try {
      // Marks the stored credential as a password, not an access key, before the encrypted
      // password is saved.
      data.setUsingAccessKey(false);
      data.setAuth(EncryptUtils.encrypt(new String(this.passwordField.getPassword()), "encryption-key-placeholder"));
    }
    catch (Exception e) {
      log.error("Encryption error", e);
    }
    
    if (this.needToShowProject) {
      // When the project row is shown, the combo must have a selected CloudServerProjectInfo. A
      // null selection throws here.
      data.setLoginProjectId(((CloudServerProjectInfo)this.cmbProject.getSelectedItem()).getId());
    }
  }
  
  final void updateProjectVisibility() {
    this.lblProject.setVisible(this.needToShowProject);
    this.cmbProject.setVisible(this.needToShowProject);
    pack();
  }
  

  public void dispose()
  {
    super.dispose();
    // Closing while disconnected reports it to the license manager, except when the close is part
    // of exiting the application.
    if ((!this.isExiting) && (this.isDisconnected)) {
      CloudLicenseManager.getInstance().handleCloudDisconnected();
    }
  }
}
