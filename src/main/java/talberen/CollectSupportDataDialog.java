/*
 * Builds the modal dialog in which the user describes a problem and chooses what support data to
 * collect: project, a device with its log and HTML page, an application file, cloud data and only
 * the latest logs. Separate listener objects react to each control; the browse listener, for one,
 * stores appFile and calls updateSaveEnable. updateSaveEnable enables Save only when the three
 * descriptions and the chosen options are complete. The getters and public fields expose the
 * results.
 */
package talberen;

import com.experitest.config.AppConstants;
import com.experitest.device.DeviceManager;
import com.experitest.device.ConnectedDevice;
import com.experitest.talberen.model.ImageHolder;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.DocumentListener;

public class CollectSupportDataDialog extends ApprovableDialog {
    private JLabel m_ScenarioLabel;
    private JTextArea m_ScenarioArea;
    private JLabel m_ExpectedLabel;
    private JTextArea m_ExpectedArea;
    private JLabel m_ActualLabel;
    private JTextArea m_ActualTextArea;
    /**
     * These controls are package-private because the separate listener classes, such as the browse
     * listener that sets m_FilePathLabel, use them directly.
     */
    JCheckBox m_ProjectCheckbox;
    JCheckBox m_DeviceCheckbox;
    JComboBox<Object> m_DeviceCombobox;
    JCheckBox m_htmlCheckbox;
    JCheckBox m_deviceLogCheckbox;
    JCheckBox m_ApplicationCheckbox;
    JButton m_BrowseButton;
    JCheckBox m_CloudCheckbox;
    JCheckBox m_LatestLogsCheckbox;
    private JLabel m_AdditionalLabel;
    private JLabel m_AdditionalText;
    JLabel m_FilePathLabel;
    private JButton cancelButton;
    private JButton okButton;
    private static final long serialVersionUID = -4678743870252117024L;

    /**
     * Builds the dialog without an owner and without loading devices, so the device combo stays
     * empty.
     */
    private CollectSupportDataDialog() {
        super(null, true);
        initComponents();
        buildLayout();
        initEventHandling();
    }

    /**
     * The order matters: components must exist before the layout places them and before listeners
     * attach, and the device list is loaded last.
     */
    public CollectSupportDataDialog(Frame owner) {
        super(owner, true);
        initComponents();
        buildLayout();
        initEventHandling();
        initDeviceModel();
    }

    private void initComponents() {
        setTitle(Messages.getString("collectSupportData.Dialog.title"));

        m_ScenarioLabel = new JLabel(Messages.getString("collectSupportData.ScenarioLabel.text"));

        m_ScenarioArea = new JTextArea();
        m_ScenarioArea.setLineWrap(true);
        m_ScenarioArea.setWrapStyleWord(true);
        // The text areas take the text-field border so they look like input fields; the other two
        // areas copy this border.
        m_ScenarioArea.setBorder(UIManager.getBorder("TextField.border"));

        m_ExpectedLabel = new JLabel(Messages.getString("collectSupportData.ExpectedResultsLabel.text"));

        m_ExpectedArea = new JTextArea();
        m_ExpectedArea.setLineWrap(true);
        m_ExpectedArea.setWrapStyleWord(true);
        m_ExpectedArea.setBorder(m_ScenarioArea.getBorder());

        m_ActualLabel = new JLabel(Messages.getString("collectSupportData.ActualResultsLabel.text"));

        m_ActualTextArea = new JTextArea();
        m_ActualTextArea.setLineWrap(true);
        m_ActualTextArea.setWrapStyleWord(true);
        m_ActualTextArea.setBorder(m_ScenarioArea.getBorder());

        m_ProjectCheckbox = new JCheckBox(Messages.getString("collectSupportData.ProjectCheckbox.text"));
        m_ProjectCheckbox.setOpaque(false);


        m_DeviceCheckbox = new JCheckBox(Messages.getString("collectSupportData.DeviceCheckbox.text"));
        m_DeviceCheckbox.setOpaque(false);

        m_DeviceCombobox = new JComboBox<>();
        m_DeviceCombobox.setOpaque(false);

        m_htmlCheckbox = new JCheckBox(Messages.getString("collectSupportData.DeviceHtmlCheckbox.text"));
        m_htmlCheckbox.setOpaque(false);
        // Device sub-options start disabled because the device checkbox starts unchecked. Device
        // log starts checked, so choosing a device alone already meets the Save rule.
        m_htmlCheckbox.setEnabled(m_DeviceCheckbox.isSelected());

        m_deviceLogCheckbox = new JCheckBox(Messages.getString("collectSupportData.DeviceLogCheckbox.text"));
        m_deviceLogCheckbox.setOpaque(false);
        m_deviceLogCheckbox.setEnabled(m_DeviceCheckbox.isSelected());
        m_deviceLogCheckbox.setSelected(true);

        m_ApplicationCheckbox = new JCheckBox(Messages.getString("collectSupportData.AttachAppFileCheckbox.text"));
        m_ApplicationCheckbox.setOpaque(false);

        m_BrowseButton = new JButton(Messages.getString("collectSupportData.BrowseButton.text"));
        m_BrowseButton.setOpaque(false);

        m_FilePathLabel = new JLabel();

        m_CloudCheckbox = new JCheckBox(Messages.getString("collectSupportData.CollectCloudData.text"));
        m_CloudCheckbox.setOpaque(false);
        // Cloud data and latest logs start checked; setCloudDataAvailable may later uncheck and
        // disable the cloud box.
        m_CloudCheckbox.setSelected(true);
        m_LatestLogsCheckbox = new JCheckBox(Messages.getString("collectSupportData.CollectOnlyLatestLogs.text"));
        m_LatestLogsCheckbox.setOpaque(false);
        m_LatestLogsCheckbox.setSelected(true);

        m_AdditionalLabel = new JLabel(Messages.getString("collectSupportData.AdditionalInfoLabel.text"));

        m_AdditionalText = new JLabel();
        // The text is a localized template filled with the product name plus edition, and with one
        // of two localized suffixes chosen by the edition flag.
        m_AdditionalText.setText(Messages.getString("collectSupportData.AdditionalText.prefix",
                AppConstants.pname +
                        AppConstants.getEdition(), AppConstants.editionFlag ? Messages.getString("collectSupportData.AdditionalText.prefix1") : Messages
                .getString("collectSupportData.AdditionalText.prefix2")));

        okButton = new JButton(Messages.getString("collectSupportData.SaveButton.text"));
        cancelButton = new JButton(Messages.getString("cancel.Action.text"));
    }

    private void buildLayout() {
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(DIALOG_BORDER);
        contentPane.setLayout(new BorderLayout());
        // Odd rows hold content and even rows are gaps. Rows 1, 3 and 5 hold the text areas, rows
        // 7 to 17 the option panels and row 19 the additional line. Column 2 holds labels and
        // column 4 the growing fields.
        FormLayout contentLayout = new FormLayout("5px, default, $lcgap, default:grow", "fill:40dlu:grow, 3*($rgap, fill:default:grow), $ugap, default, $ugap, default, $rgap, default, $ugap, default, $ugap, default, $ugap, default");
        // Grouping rows 1, 3 and 5 gives the three text areas equal heights, so each gets at least
        // row 1's 40dlu minimum.
        contentLayout.setRowGroups(new int[][]{{1, 3, 5}
        });
        JPanel contentPanel = new JPanel(contentLayout);
        contentPanel.setBorder(CONTENT_BORDER);
        contentPanel.setBackground(CONTENT_BACKGROUND);
        contentPanel.add(m_ScenarioLabel, CC.xy(2, 1, CC.DEFAULT, CC.TOP));
        contentPanel.add(new JScrollPane(m_ScenarioArea), CC.xy(4, 1));

        contentPanel.add(m_ExpectedLabel, CC.xy(2, 3, CC.DEFAULT, CC.TOP));
        contentPanel.add(new JScrollPane(m_ExpectedArea), CC.xy(4, 3));

        contentPanel.add(m_ActualLabel, CC.xy(2, 5, CC.DEFAULT, CC.TOP));
        contentPanel.add(new JScrollPane(m_ActualTextArea), CC.xy(4, 5));

        JPanel m_ProjectPanel = new JPanel();
        m_ProjectPanel.setOpaque(false);
        m_ProjectPanel.setLayout(new FormLayout("default", "default"));

        m_ProjectPanel.add(m_ProjectCheckbox, CC.xy(1, 1));
        // Option panels span all four columns from the 5px column, while the labels and the
        // additional panel start in column 2.
        contentPanel.add(m_ProjectPanel, CC.xywh(1, 7, 4, 1));

        JPanel m_DevicePanel = new JPanel();
        m_DevicePanel.setOpaque(false);
        m_DevicePanel.setLayout(new FormLayout("default, $lcgap, 50dlu:grow", "default"));
        m_DevicePanel.add(m_DeviceCheckbox, CC.xy(1, 1));
        m_DevicePanel.add(m_DeviceCombobox, CC.xy(3, 1));
        contentPanel.add(m_DevicePanel, CC.xywh(1, 9, 4, 1));

        JPanel m_DeviceOptionsPanel = new JPanel();
        m_DeviceOptionsPanel.setOpaque(false);
        m_DeviceOptionsPanel.setLayout(new FormLayout("default, $lcgap, default, $ugap, default:grow", "default, $rgap, default, $ugap, default:grow"));
        // The sub-options sit in the panel's fifth column, which indents them under the device
        // checkbox.
        m_DeviceOptionsPanel.add(m_deviceLogCheckbox, CC.xy(5, 1, CC.LEFT, CC.DEFAULT));
        m_DeviceOptionsPanel.add(m_htmlCheckbox, CC.xy(5, 3, CC.LEFT, CC.DEFAULT));
        contentPanel.add(m_DeviceOptionsPanel, CC.xywh(1, 11, 4, 1));

        JPanel m_AttachedApplicationPanel = new JPanel();
        m_AttachedApplicationPanel.setOpaque(false);
        m_AttachedApplicationPanel.setLayout(new FormLayout("default, $lcgap, default, $ugap, default:grow", "default"));
        m_AttachedApplicationPanel.add(m_ApplicationCheckbox, CC.xy(1, 1));
        m_AttachedApplicationPanel.add(m_BrowseButton, CC.xy(3, 1, CC.LEFT, CC.DEFAULT));
        m_AttachedApplicationPanel.add(m_FilePathLabel, CC.xy(5, 1));
        contentPanel.add(m_AttachedApplicationPanel, CC.xywh(1, 13, 4, 1));

        JPanel m_CloudPanel = new JPanel();
        m_CloudPanel.setOpaque(false);
        m_CloudPanel.setLayout(new FormLayout("default", "default"));

        m_CloudPanel.add(m_CloudCheckbox, CC.xy(1, 1));
        contentPanel.add(m_CloudPanel, CC.xywh(1, 15, 4, 1));

        JPanel m_LatestLogsPanel = new JPanel();
        m_LatestLogsPanel.setOpaque(false);
        m_LatestLogsPanel.setLayout(new FormLayout("default", "default"));

        m_LatestLogsPanel.add(m_LatestLogsCheckbox, CC.xy(1, 1));
        contentPanel.add(m_LatestLogsPanel, CC.xywh(1, 17, 4, 1));

        JPanel m_AdditionalPanel = new JPanel(new FormLayout("default, $lcgap, default:grow", "fill:default:grow"));
        m_AdditionalPanel.setOpaque(false);
        m_AdditionalPanel.add(m_AdditionalLabel, CC.xy(1, 1));
        m_AdditionalPanel.add(m_AdditionalText, CC.xy(3, 1));
        contentPanel.add(m_AdditionalPanel, CC.xywh(2, 19, 3, 1));
        contentPane.add(contentPanel, BorderLayout.CENTER);
        FormLayout buttonsLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        // Column grouping gives Save and Cancel equal widths, and the leading glue column pushes
        // both to the right.
        buttonsLayout.setColumnGroups(new int[][]{{2, 4}
        });
        JPanel buttonsPanel = new JPanel(buttonsLayout);
        buttonsPanel.setBorder(BUTTONS_BORDER);
        buttonsPanel.add(okButton, CC.xy(2, 1));
        buttonsPanel.add(cancelButton, CC.xy(4, 1));
        contentPane.add(buttonsPanel, BorderLayout.SOUTH);
        // Packing before making the dialog fixed-size keeps it at its preferred size. It is then
        // centred on the owner, or on the screen when the owner is null.
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());
    }

    private void initEventHandling() {
        addWindowListener(new CollectSupportDataWindowListener(this));
        m_ScenarioArea.getDocument().addDocumentListener(updatedTextListener);
        m_ExpectedArea.getDocument().addDocumentListener(updatedTextListener);
        m_ActualTextArea.getDocument().addDocumentListener(updatedTextListener);
        m_DeviceCheckbox.addActionListener(new DeviceCheckboxListener(this));
        m_deviceLogCheckbox.addActionListener(new DeviceLogCheckboxListener(this));
        m_htmlCheckbox.addActionListener(new DeviceHtmlCheckboxListener(this));
        // The combo starts disabled to match the unchecked device checkbox.
        m_DeviceCombobox.setEnabled(false);
        m_DeviceCombobox.addActionListener(new DeviceComboboxListener(this));
        m_ProjectCheckbox.addActionListener(new ProjectCheckboxListener(this));
        m_CloudCheckbox.addActionListener(new CloudCheckboxListener(this));
        m_LatestLogsCheckbox.addActionListener(new LatestLogsCheckboxListener(this));
        m_ApplicationCheckbox.addActionListener(new ApplicationCheckboxListener(this));
        // Browse starts disabled to match the unchecked application checkbox.
        m_BrowseButton.setEnabled(false);
        m_BrowseButton.addActionListener(new BrowseAppFileListener(this));
        getRootPane().setDefaultButton(okButton);

        // Save starts disabled because all three descriptions begin empty.
        okButton.setEnabled(false);
        okButton.addActionListener(new SupportDataSaveListener(this));
        cancelButton.addActionListener(new SupportDataCancelListener(this));
    }

    /**
     * Replaces the device list and restores the earlier choice if it is still listed; otherwise
     * the new model's first device stays selected. On the first call the earlier choice is null,
     * which leaves no device selected.
     */
    public void initDeviceModel() {
        Object selectedItem = m_DeviceCombobox.getSelectedItem();
        m_DeviceCombobox.setModel(new DefaultComboBoxModel(DeviceManager.getInstance().getDevices().toArray()));
        m_DeviceCombobox.setSelectedItem(selectedItem);
    }

    /**
     * Save needs all three descriptions to be non-empty. If the device box is checked, it also
     * needs a device and at least one of log or HTML; if an app file is to be attached, it needs a
     * chosen file. For example, with the texts filled, device box checked, a device set and both
     * log and HTML unchecked, device is false and Save stays disabled.
     */
    final void updateSaveEnable() {
        boolean scenario = m_ScenarioArea.getDocument().getLength() > 0;
        boolean expected = m_ExpectedArea.getDocument().getLength() > 0;
        boolean actual = m_ActualTextArea.getDocument().getLength() > 0;
        // Because && binds before ||, this reads: device box unchecked, or else a device chosen
        // with log or HTML checked.
        boolean device = !m_DeviceCheckbox.isSelected() || CollectSupportDataDialog.this.device != null &&
                (m_deviceLogCheckbox.isSelected() || m_htmlCheckbox.isSelected());
        // appFile matters only while shouldAttachAppFile is set, and that flag starts false.
        boolean appFile = !shouldAttachAppFile || this.appFile != null;
        okButton.setEnabled(scenario && expected && actual && device && appFile);
    }

    /**
     * Hides the dialog and then disposes it; the window event is not read.
     */
    final void closeDialog(WindowEvent windowevent) {
        setVisible(false);

        dispose();
    }

    public String getScenario() {
        return m_ScenarioArea.getText();
    }

    public String getExpected() {
        return m_ExpectedArea.getText();
    }

    public String getActual() {
        return m_ActualTextArea.getText();
    }


    /**
     * These public fields carry selections and attachments out of the dialog; appFile, for
     * example, is set by the browse listener.
     */
    public boolean shouldAttachAppFile = false;
    public boolean cloudData = false;
    public boolean latestFiles = true;

    public File appFile = null;
    public boolean shouldAttachDeviceLog = false;
    public boolean shouldAttachHtmlPage = false;
    public boolean shouldAttachProjDir = false;
    public File deviceLog = null;
    public ConnectedDevice device = null;

    public ImageHolder debugSnapshot = null;
    public File zipFile = null;
    public Set<File> additionalFiles = new HashSet<>();

    private DocumentListener updatedTextListener;

    {
        updatedTextListener = new DialogDocumentListener(this);
    }

    /**
     * Cloud data counts as available if online or offline data is. For example, (false, true)
     * leaves the box enabled and checked, and (false, false) leaves it disabled and unchecked.
     */
    public void setCloudDataAvailable(boolean online, boolean offline) {
        cloudData = online || offline;
        m_CloudCheckbox.setEnabled(cloudData);
        m_CloudCheckbox.setSelected(cloudData);
    }
}
