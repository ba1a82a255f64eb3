/*
 * Modal Swing dialog that edits one image element through a working copy held in cloneElement,
 * showing its locators in four tabs: native per platform, web, image and text. Construction runs
 * initComponents, buildLayout and initEventHandling in that order; the last fills the widgets from
 * the copy through updateElementPannel and only then attaches the edit listeners. The enable
 * checkboxes share actionPerformed, which writes their states into the copy and switches dependent
 * widgets on or off. onElementSelected swaps in a duplicate of another element and reloads every
 * widget; contentChanged and shownElement let objectChanged report whether anything was edited
 * since. saveElement validates the name, then calls update with the project model's current
 * element and passes that element to ElementModel.
 */
package talberen.panels;

import com.experitest.device.DevicePlatform;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageHolder;
import com.experitest.image.ImageUtils;
import com.experitest.image.ScanAlgorithm;
import com.experitest.image.ScanType;
import com.experitest.image.ElementNames;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.ProjectModel;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.ToolBar;
import talberen.app.widget.infra.ToolbarButton;
import talberen.ApprovableDialog;
import talberen.DialogUtils;
import talberen.ImagePanel;
import talberen.ScaledImagePanel;
import talberen.SwingHelper;
import talberen.scriptbuilder.LocatorAttributes;
import talberen.scriptbuilder.SearchKeys;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Implements ActionListener so that all seven enable checkboxes, and the color-filter checkbox,
 * can share the one actionPerformed handler.
 */
public class ElementDialog extends ApprovableDialog implements ActionListener {
    
    private static final long serialVersionUID = 1L;
    /**
     * The element under edit, which the widgets write into. The constructors store the given
     * element as is, while onElementSelected stores a duplicate of the chosen element.
     */
    private ImageElement cloneElement;
    private ImageElement shownElement; // the element as the dialog showed it: Select previous/next asks when it changed
    /**
     * Set only when updateElementPannel finds an invalid name; saveElement saves the copy's image
     * holders only while this is true.
     */
    boolean shouldSave = false;
    /**
     * Set by changeValidate when it accepts a name that differs from oldName, and cleared by
     * onElementSelected; objectChanged reports a change whenever this is set.
     */
    boolean contentChanged = false;

    private JLabel nameLabel;
    private JTextField nameTextField;
    private ToolbarButton selectPrevObjButton;
    private ToolbarButton selectNextObjButton;

    private JTabbedPane tabbedPane;

    private JButton cancelButton;
    private JButton testButton;
    private JButton editButton;
    /**
     * Fields without an access modifier are package-private, so classes of this package can reach
     * them, unlike the private ones.
     */
    JButton editSizeScanButton;

    private JCheckBox enableTextCheckBox;
    ImagePanel filterImagePanel;
    private JScrollPane filterImagePanelScroll;
    JCheckBox ignoreCaseCheckBox;
    private JCheckBox imageEnableCheckBox;
    private JLabel imageLabel;
    private JButton imageNextButton;
    ScaledImagePanel imagePanel;
    private JButton imagePreviusButton;
    private JButton imageDeleteButton;
    private JButton imageRelearnButton;
    JSpinner textSensetivitySpinner;
    private JToolBar imageToolbar;
    JComboBox<Object> mainColorCombo;
    JTextField mainColorField;
    private JLabel mainColorLabel;
    private JCheckBox nativeWPCheckbox;
    JComboBox<Object> nativeWPMethodCombo;
    private JLabel nativeWPMethodLabel;
    private JLabel nativeWPValueLabel;
    JTextField nativeWPValueTextField;
    private JCheckBox nativeBBCheckbox;
    JComboBox<Object> nativeBBMethodCombo;
    private JLabel nativeBBMethodLabel;
    private JLabel nativeBBValueLabel;
    JTextField nativeBBValueTextField;
    private JCheckBox nativeCheckbox;
    private JCheckBox nativeIOSCheckbox;
    JComboBox<Object> nativeIOSMethodCombo;
    private JLabel nativeIOSMethodLabel;
    JTextField nativeIOSValueField;
    private JLabel nativeIOSValueLabel;
    JComboBox<Object> nativeMathodCombo;
    private JLabel nativeMethodLabel;
    JTextField nativeValueField;
    private JLabel nativeValueLabel;
    JCheckBox regexpCheckBox;
    /**
     * Its items come from the holder's algorithm in updateElementPannel; actionPerformed maps the
     * selected name back through AppContext2.findAlgorithm.
     */
    JComboBox<String> scanAlgoCombo;
    private JLabel scanTypeLabel;
    private JLabel sensitivityLabel;
    /**
     * Similarity from 0 to 100, loaded from the holder's similarity in updateElementPannel.
     */
    JSlider similaritySlider;
    JComboBox<Object> textColorCombo;
    JTextField textColorField;
    JCheckBox textFilterCheckBox;
    JButton textRefreshButton;
    JTextField textTextField;
    private JLabel textTextLabel;
    private JCheckBox webCheckBox;
    JComboBox<Object> webMethodCombo;
    private JLabel webMethodLabel;
    JTextField webValueField;
    private JLabel webValueLabel;

    /**
     * The zone whose element names a changed name must not repeat (see changeValidate).
     */
    private ElementZone zone;

    /**
     * Uses the application frame as owner. The select actions exist only after initEventHandling
     * has run inside the delegated constructor, so getAction is not null here; both actions are
     * enabled only when ProjectModel allows selection.
     */
    public ElementDialog(ImageElement element) {
        this(ApplicationController.getInstance().getFrame(), element);
        boolean canSelect = ProjectModel.getInstance().canSelect();
        selectNextObjButton.getAction().setEnabled(canSelect);
        selectPrevObjButton.getAction().setEnabled(canSelect);
    }

    /**
     * Delegates with a null zone, so the three-argument constructor falls back to ElementModel's
     * zone.
     */
    public ElementDialog(Frame owner, ImageElement element) {
        this(ApplicationController.getInstance().getFrame(), element,null);

    }
    
    /**
     * Modal because super gets true. The element has to be stored before initComponents, which
     * reads the copy's holder, text, color filter and text sensitivity.
     */
    public ElementDialog(Frame owner, ImageElement element,ElementZone zone) {
        super(owner, true);
        setCloneElement(element);
        // A null zone means the zone ElementModel holds at this moment.
        if(zone==null)
        {zone=ElementModel.getInstance().getZone();
        }
        this.zone=zone;
        selectNextObjButton = new ToolbarButton();
        selectPrevObjButton = new ToolbarButton();

        // The order matters: buildLayout places widgets that initComponents created, and
        // initEventHandling calls pack again after it gives the select buttons their actions.
        initComponents();
        buildLayout();
        initEventHandling();
    }
    

    /**
     * Creates every widget with texts from Messages, pre-fills the text-tab widgets from the copy
     * and adds the tabs in the order native, web, image, text.
     */
    private void initComponents() {
        this.nameLabel = new JLabel(Messages.getString("elementDialog.NameLabel.text"));
        this.nameTextField = new JTextField();
        this.nameTextField.setToolTipText(Messages.getString("elementDialog.NameField.tooltip"));
        this.selectNextObjButton = new ToolbarButton();
        this.selectPrevObjButton = new ToolbarButton();
        this.tabbedPane = new JTabbedPane();
        this.cancelButton = new JButton(Messages.getString("cancel.Action.text"));
        // okButton is not declared in this class; it is inherited from ApprovableDialog.
        this.okButton = new JButton(Messages.getString("ok.Action.text"));
        this.testButton = new JButton(Messages.getString("test.Action.text"));
        this.testButton.setEnabled(true);

        this.nativeCheckbox = new JCheckBox(Messages.getString("elementDialog.EnableAndroid.Checkbox.text"));
        this.nativeCheckbox.setOpaque(false);
        this.nativeMethodLabel = new JLabel(Messages.getString("elementDialog.PropertyLabel.text"));
        this.nativeValueLabel = new JLabel(Messages.getString("elementDialog.ValueLabel.text"));
        this.nativeMathodCombo = new JComboBox<Object>();
        // Each locator combo gets its own attribute list: Android and iOS from their
        // LocatorAttributes lists, the BlackBerry and Windows Phone combos from other
        // LocatorAttributes lists, and the web combo from SearchKeys.
        this.nativeMathodCombo.setModel(new DefaultComboBoxModel<Object>(LocatorAttributes.androidLocatorAttributes));
        this.nativeValueField = new JTextField();
        // Each value field gets the SwingHelper popup menu.
        SwingHelper.addPopupMenu(new JTextComponent[]{this.nativeValueField});

        this.nativeIOSCheckbox = new JCheckBox(Messages.getString("elementDialog.EnableIos.Checkbox.text"));
        this.nativeIOSCheckbox.setOpaque(false);
        this.nativeIOSMethodLabel = new JLabel(Messages.getString("elementDialog.PropertyLabel.text"));
        this.nativeIOSValueLabel = new JLabel(Messages.getString("elementDialog.ValueLabel.text"));
        this.nativeIOSMethodCombo = new JComboBox<Object>();
        this.nativeIOSMethodCombo.setModel(new DefaultComboBoxModel<Object>(LocatorAttributes.iosLocatorAttributes));
        this.nativeIOSValueField = new JTextField();
        SwingHelper.addPopupMenu(new JTextComponent[]{this.nativeIOSValueField});

        this.nativeBBCheckbox = new JCheckBox(Messages.getString("elementDialog.EnableBlackberry.Checkbox.text"));
        this.nativeBBCheckbox.setOpaque(false);
        this.nativeBBMethodLabel = new JLabel(Messages.getString("elementDialog.PropertyLabel.text"));
        this.nativeBBValueLabel = new JLabel(Messages.getString("elementDialog.ValueLabel.text"));
        this.nativeBBMethodCombo = new JComboBox<Object>();
        this.nativeBBMethodCombo.setModel(new DefaultComboBoxModel<Object>(LocatorAttributes.simpleLocatorAttributes));
        this.nativeBBValueTextField = new JTextField();
        SwingHelper.addPopupMenu(new JTextComponent[]{this.nativeBBValueTextField});
       
        this.nativeWPCheckbox = new JCheckBox(Messages.getString("elementDialog.EnableWindowsPhone.Checkbox.text"));
        this.nativeWPCheckbox.setOpaque(false);
        this.nativeWPMethodLabel = new JLabel(Messages.getString("elementDialog.PropertyLabel.text"));
        this.nativeWPValueLabel = new JLabel(Messages.getString("elementDialog.ValueLabel.text"));
        this.nativeWPMethodCombo = new JComboBox<Object>();
        this.nativeWPMethodCombo.setModel(new DefaultComboBoxModel<Object>(LocatorAttributes.webLocatorAttributes));
        this.nativeWPValueTextField = new JTextField();
        SwingHelper.addPopupMenu(new JTextComponent[]{this.nativeWPValueTextField});

        this.webCheckBox = new JCheckBox(Messages.getString("elementDialog.EnableWeb.Checkbox.text"));
        this.webCheckBox.setOpaque(false);
        this.webMethodLabel = new JLabel(Messages.getString("elementDialog.PropertyLabel.text"));
        this.webMethodCombo = new JComboBox<Object>();
        this.webMethodCombo.setModel(new DefaultComboBoxModel<Object>(SearchKeys.attributeNames));
        this.webValueLabel = new JLabel(Messages.getString("elementDialog.ValueLabel.text"));
        this.webValueField = new JTextField();
        SwingHelper.addPopupMenu(new JTextComponent[]{this.webValueField});

        this.imageEnableCheckBox = new JCheckBox(Messages.getString("elementDialog.EnableImage.Checkbox.text"));
        imageEnableCheckBox.setOpaque(false);

        // The leading horizontal glue pushes the four image buttons to the right end. They start
        // disabled and actionPerformed enables them from the copy's image count and index.
        this.imageToolbar = new ToolBar();
        this.imageToolbar.setFloatable(false);
        this.imageToolbar.setOpaque(false);
        this.imageToolbar.setRollover(true);

        this.imageToolbar.add(Box.createHorizontalGlue());
        this.imagePreviusButton = new ToolbarButton();
        this.imagePreviusButton.setToolTipText(Messages.getString("elementDialog.PreviousImageButton.tooltip"));
        this.imagePreviusButton.setIcon(BaseAction.createImageIcon("/talberen/resources/PreviousSceneAction.24"));
        this.imagePreviusButton.setEnabled(false);
        this.imageToolbar.add(this.imagePreviusButton);
        this.imageNextButton = new ToolbarButton();
        this.imageNextButton.setToolTipText(Messages.getString("elementDialog.NextImageButton.tooltip"));
        this.imageNextButton.setIcon(BaseAction.createImageIcon("/talberen/resources/NextSceneAction.24"));
        this.imageNextButton.setEnabled(false);
        this.imageToolbar.add(this.imageNextButton);
        this.imageDeleteButton = new ToolbarButton();
        this.imageDeleteButton.setToolTipText(Messages.getString("elementDialog.DeleteImageButton.tooltip"));
        this.imageDeleteButton.setIcon(BaseAction.createImageIcon("/talberen/resources/DeleteStepAction"));
        this.imageDeleteButton.setFocusable(false);
        this.imageDeleteButton.setEnabled(false);
        this.imageToolbar.add(this.imageDeleteButton);

        this.imageRelearnButton = new ToolbarButton();
        this.imageRelearnButton.setToolTipText(Messages.getString("elementDialog.RelearnImageButton.tooltip"));
        this.imageRelearnButton.setIcon(BaseAction.createImageIcon("/talberen/resources/RelearnObjEditAction"));
        this.imageRelearnButton.setEnabled(false);
        this.imageToolbar.add(this.imageRelearnButton);

        this.scanTypeLabel = new JLabel(Messages.getString("elementDialog.ScanningTypeLabel.text"));
        this.scanAlgoCombo = new JComboBox<String>();
        this.editSizeScanButton = new JButton(Messages.getString("threeDots.Button.text"));
        this.editSizeScanButton.setOpaque(true);
        this.editSizeScanButton.setVisible(true);
        this.sensitivityLabel = new JLabel(Messages.getString("elementDialog.SensitivityLabel.text"));
        // Orientation 0 is JSlider.HORIZONTAL; the range is 0 to 100 and the start value 100, with
        // labelled major ticks every 25 and minor ticks every 5.
        this.similaritySlider = new JSlider(0, 0, 100, 100);
        this.similaritySlider.setOpaque(false);
        this.similaritySlider.setBorder(EMPTY_BORDER);
        this.similaritySlider.setMajorTickSpacing(25);
        this.similaritySlider.setMinorTickSpacing(5);
        this.similaritySlider.setPaintTicks(true);
        this.similaritySlider.setPaintLabels(true);
        this.mainColorLabel = new JLabel(Messages.getString("elementDialog.MainColorLabel.text"));
        this.mainColorCombo = new JComboBox<Object>();
        this.mainColorField = new JTextField();
        SwingHelper.addPopupMenu(new JTextComponent[]{this.mainColorField});
        // Read-only; updateElementPannel writes the holder's color into it as hex text.
        this.mainColorField.setEditable(false);
        this.imageLabel = new JLabel(Messages.getString("elementDialog.ImageLabel.text"));
        // Shows the copy's current holder, which may be null for an element without an image.
        this.imagePanel = new ScaledImagePanel(getCloneElement().getHolder());

        this.editButton = new JButton(Messages.getString("edit.Action.text"));
        this.editButton.setOpaque(true);
        this.enableTextCheckBox = new JCheckBox(Messages.getString("elementDialog.EnableText.Checkbox.text"));
        this.enableTextCheckBox.setOpaque(false);
        // The text-tab widgets are filled here already; updateElementPannel fills them again from
        // the same element.
        this.enableTextCheckBox.setSelected(getCloneElement().isTextEnabled());
        this.textTextLabel = new JLabel(Messages.getString("elementDialog.TextTextLabel.text"));
        this.textTextField = new JTextField();
        SwingHelper.addPopupMenu(new JTextComponent[]{this.textTextField});
        this.textTextField.setText(getCloneElement().getText());
        this.textRefreshButton = new JButton();
        this.textRefreshButton.setOpaque(true);
        this.textRefreshButton.setIcon(BaseAction.createImageIcon("/talberen/resources/RefreshAction"));
        this.textRefreshButton.setToolTipText(Messages.getString("elementDialog.RefreshTextLabel.text"));
        this.textFilterCheckBox = new JCheckBox(Messages.getString("elementDialog.ColorFilter.Checkbox.text"));
        this.textFilterCheckBox.setOpaque(false);
        this.textFilterCheckBox.setSelected(getCloneElement().isColorFilter());
        this.textColorCombo = new JComboBox<Object>();
        this.textColorField = new JTextField();
        SwingHelper.addPopupMenu(new JTextComponent[]{this.textColorField});
        // Default 10, range 0 to 100, step 1, then replaced at once by the element's text
        // sensitivity.
        this.textSensetivitySpinner = new JSpinner(new SpinnerNumberModel(10,0,100, 1));
        this.textSensetivitySpinner.setValue(getCloneElement().getTextSensitivity());

        // The GroupLayout holds only gaps and no children; it gives the image panel a preferred
        // size of 157 by 100 that can grow without limit.
        GroupLayout imagePanelLayout = new GroupLayout(this.imagePanel);
        this.imagePanel.setLayout(imagePanelLayout);
        imagePanelLayout.setHorizontalGroup(imagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 157, Short.MAX_VALUE));
        imagePanelLayout.setVerticalGroup(imagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));

        // Starts with no image; updateFilterImage fills it later on the event thread.
        filterImagePanel=new ImagePanel(null);
        this.filterImagePanel.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        this.filterImagePanelScroll = new JScrollPane();
        this.filterImagePanelScroll.setViewportView(this.filterImagePanel);
        this.filterImagePanelScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.filterImagePanelScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Only queues work with invokeLater, so the filter image is prepared after the constructor
        // has returned.
        updateFilterImage();
        this.ignoreCaseCheckBox = new JCheckBox(Messages.getString("elementDialog.IgnoreCase.Checkbox.text"));
        this.ignoreCaseCheckBox.setOpaque(false);
        this.regexpCheckBox = new JCheckBox(Messages.getString("elementDialog.Regex.Checkbox.text"));
        this.regexpCheckBox.setOpaque(false);
        // Tab order on screen: native, web, image, text.
        this.tabbedPane.addTab(Messages.getString("elementDialog.NativePanel.text"), buildNativePanel());
        this.tabbedPane.addTab(Messages.getString("elementDialog.WebPanel.text"), buildWebPanel());
        this.tabbedPane.addTab(Messages.getString("elementDialog.ImagePanel.text"), buildImagePanel());
        this.tabbedPane.addTab(Messages.getString("elementDialog.TextPanel.text"), buildTextPanel());
    }

    /**
     * Final, package-private accessor to the copy under edit, used by every method here instead of
     * reading the field directly.
     */
    final ImageElement getCloneElement() {
        return this.cloneElement;
    }

    private void setCloneElement(ImageElement cloneElement) {
        this.cloneElement = cloneElement;
    }

    /**
     * Switches the dialog to another element. The copy is a duplicate, so edits reach the chosen
     * element only through saveElement. All widgets are reloaded and change tracking restarts.
     */
    final void onElementSelected(ImageElement obj) {
        setCloneElement(obj.duplicate());
        this.imagePanel.setObjImage(getCloneElement().getHolder());
        this.enableTextCheckBox.setSelected(getCloneElement().isTextEnabled());
        this.textTextField.setText(getCloneElement().getText());
        this.textFilterCheckBox.setSelected(getCloneElement().isColorFilter());
        this.textSensetivitySpinner.setValue(getCloneElement().getTextSensitivity());
        // Integer.MAX_VALUE marks an element with no text color. Otherwise the low 24 bits are
        // shown as upper-case hex without zero padding: 0xFFFF8000 shows as 0xFF8000, and pure
        // blue 0x0000FF shows as 0xFF.
        if (getCloneElement().getTextColor() != Integer.MAX_VALUE) {
            this.textColorField.setText("0x" + Integer.toString(getCloneElement().getTextColor() & 0xFFFFFF, 16).toUpperCase());
        }
        // The text color palette is rebuilt from the new holder's image; without a holder the
        // previous palette stays.
        if (getCloneElement().getHolder() != null) {
            this.textColorCombo.setModel(new DefaultComboBoxModel<Object>(ImageUtils.getColors(getCloneElement().getHolder().getImage())));
        }
        // The size-scan button is enabled only when the holder's algorithm equals the SIZE scan
        // type's value.
        this.editSizeScanButton.setEnabled((getCloneElement().getHolder() != null) && (getCloneElement().getHolder().getAlgorithm().equals(ScanType.SIZE.getValue())));
        if ((getCloneElement() != null) && (getCloneElement().getHolder() != null) && (getCloneElement().getHolder().getFile() != null)) {
            this.editButton.setEnabled(true);
        }
        // A null or empty name disables OK until a valid name is typed.
        if ((getCloneElement().getName() == null) || (getCloneElement().getName().isEmpty())) {
            this.okButton.setEnabled(false);
        }
        updateElementPannel(getCloneElement());
        if ((getCloneElement().getHolder() != null) && (getCloneElement().getHolder().getImage() != null)) {
            // The combo gets TextColorChangeAction only when the holder has an image, replacing
            // the action set earlier.
            this.textColorCombo.setAction(new TextColorChangeAction(this));
        }
        // Pushes the reloaded checkbox states into the copy and refreshes the enabled states; the
        // null event is fine because actionPerformed never reads it.
        actionPerformed(null);
        updateFilterImage();
        // Repaints only the tab on screen; the other tabs repaint when they are shown.
        this.tabbedPane.getSelectedComponent().repaint();
        // Reset and snapshot come last, after the refresh above, so writes made by the refresh
        // itself do not count as user edits in objectChanged.
        this.contentChanged = false;
        shownElement = getCloneElement().duplicate();
    }

    /**
     * The top row holds the name label, the growing name field and the previous and next buttons,
     * with the tabs below it across all seven columns. The bottom row holds Test, OK and Cancel.
     */
    private void buildLayout() {
       JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(DIALOG_BORDER);
        contentPane.setLayout(new BorderLayout());

        // Column 3 (default:grow) takes all extra width, so only the name field stretches; row 3
        // fills the remaining height with the tabs.
        FormLayout layout = new FormLayout("default, $lcgap, default:grow, $ugap, default, $rgap, default", "default, $ugap, fill:default:grow");
        JPanel panel = new JPanel(layout);
        panel.setBorder(CONTENT_BORDER);
        panel.setBackground(CONTENT_BACKGROUND);
        panel.add(this.nameLabel, CC.xy(1, 1));
        this.nameTextField.setColumns(24);
        panel.add(this.nameTextField, CC.xy(3, 1));
        panel.add(this.selectPrevObjButton, CC.xy(5, 1));
        panel.add(this.selectNextObjButton, CC.xy(7, 1));
        panel.add(this.tabbedPane, CC.xywh(1, 3, 7, 1));
        contentPane.add(panel, "Center");

        FormLayout buttonLayout = new FormLayout("$button, 7dlu:grow, $button, $rgap, $button", "pref");
        // Columns 1, 3 and 5 form one group, so all three buttons get the same width; the growing
        // 7dlu column pushes OK and Cancel away from Test.
        buttonLayout.setColumnGroups(new int[][]{{1, 3, 5}});

        JPanel buttonPanel = new JPanel(buttonLayout);
        buttonPanel.setBorder(BUTTONS_BORDER);
        buttonPanel.add(this.testButton, CC.xy(1, 1));
        buttonPanel.add(this.okButton, CC.xy(3, 1));
        buttonPanel.add(this.cancelButton, CC.xy(5, 1));
        contentPane.add(buttonPanel, "South");

        // The dialog is fixed to the size pack computes from the preferred sizes.
        setResizable(false);
        pack();
    }

    /**
     * Four sections in the order Android, iOS, Windows Phone, BlackBerry. Each has a checkbox row
     * across all three columns, then a property row and a value row. Content sits on the even rows
     * 2 to 24 and the odd rows are gaps; a $pgap separates the sections.
     */
    private Component buildNativePanel() {
        FormLayout layout = new FormLayout("default, $lcgap, default:grow", "2*($ugap, default), $rgap, default, $pgap, 2*(default, $rgap), default, $pgap, 2*(default, $rgap), default, $pgap, 2*(default, $rgap), default");
        JPanel panel = new JPanel(layout);
        panel.setOpaque(false);
        this.nativeCheckbox.setBorder(RADIO_COMBO_BORDER);
        panel.add(this.nativeCheckbox, CC.xywh(1, 2, 3, 1));
        panel.add(this.nativeMethodLabel, CC.xy(1, 4));
        panel.add(this.nativeMathodCombo, CC.xy(3, 4));
        panel.add(this.nativeValueLabel, CC.xy(1, 6));
        panel.add(this.nativeValueField, CC.xy(3, 6));

        this.nativeIOSCheckbox.setBorder(RADIO_COMBO_BORDER);
        panel.add(this.nativeIOSCheckbox, CC.xywh(1, 8, 3, 1));
        panel.add(this.nativeIOSMethodLabel, CC.xy(1, 10));
        panel.add(this.nativeIOSMethodCombo, CC.xy(3, 10));
        panel.add(this.nativeIOSValueLabel, CC.xy(1, 12));
        panel.add(this.nativeIOSValueField, CC.xy(3, 12));

        this.nativeWPCheckbox.setBorder(RADIO_COMBO_BORDER);
        panel.add(this.nativeWPCheckbox, CC.xywh(1, 14, 3, 1));
        panel.add(this.nativeWPMethodLabel, CC.xy(1, 16));
        panel.add(this.nativeWPMethodCombo, CC.xy(3, 16));
        panel.add(this.nativeWPValueLabel, CC.xy(1, 18));
        panel.add(this.nativeWPValueTextField, CC.xy(3, 18));

        this.nativeBBCheckbox.setBorder(RADIO_COMBO_BORDER);
        panel.add(this.nativeBBCheckbox, CC.xywh(1, 20, 3, 1));
        panel.add(this.nativeBBMethodLabel, CC.xy(1, 22));
        panel.add(this.nativeBBMethodCombo, CC.xy(3, 22));
        panel.add(this.nativeBBValueLabel, CC.xy(1, 24));
        panel.add(this.nativeBBValueTextField, CC.xy(3, 24));

        return panel;
    }

    /**
     * The first column is at least 125px wide, the same as in the image and text tabs, so the
     * labels line up across tabs.
     */
    private Component buildWebPanel() {
        FormLayout layout = new FormLayout("[125px,default], $lcgap, default:grow", "2*($ugap, default), $rgap, default");
        JPanel panel = new JPanel(layout);
        panel.setOpaque(false);
        this.webCheckBox.setBorder(RADIO_COMBO_BORDER);
        panel.add(this.webCheckBox, CC.xywh(1, 2, 3, 1));
        panel.add(this.webMethodLabel, CC.xy(1, 4));
        panel.add(this.webMethodCombo, CC.xy(3, 4));
        panel.add(this.webValueLabel, CC.xy(1, 6));
        panel.add(this.webValueField, CC.xy(3, 6));
        return panel;
    }

    /**
     * Seven columns: label, gap, a pref column of at least 70px, gap, a growing column, gap, a
     * button column. Row 10 is at least 90dlu high and top-aligned, and the image panel fills it
     * across columns 3 to 7.
     */
    private Component buildImagePanel() {
        FormLayout layout = new FormLayout("[125px,default], $lcgap, [70px,pref], $lcgap, default:grow, $rgap, default", "2*($ugap, default), 2*($rgap, default), $rgap, top:[90dlu,default], $rgap, default");
        JPanel panel = new JPanel(layout);
        panel.setOpaque(false);

        this.imageEnableCheckBox.setBorder(RADIO_COMBO_BORDER);
        this.imageToolbar.setBorder(EMPTY_BORDER);
        // The prototype text fixes the combo's width to that string, whatever algorithm names it
        // later holds.
        this.scanAlgoCombo.setPrototypeDisplayValue(Messages.getString("elementDialog.Advance.Similarity.Combobox.text"));

        // The image panel never shrinks below 200 by 100 pixels.
        this.imagePanel.setMinimumSize(new Dimension(200, 100));
        this.imagePanel.setBorder(LINE_BORDER);

        panel.add(this.imageEnableCheckBox, CC.xy(1, 2, CC.DEFAULT, CC.TOP));
        // The toolbar spans columns 5 to 7 beside the enable checkbox, and its glue pushes the
        // buttons to the right.
        panel.add(this.imageToolbar, CC.xywh(5, 2, 3, 1, CC.DEFAULT, CC.DEFAULT));

        panel.add(this.scanTypeLabel, CC.xy(1, 4));
        panel.add(this.scanAlgoCombo, CC.xywh(3, 4, 3, 1));
        panel.add(this.editSizeScanButton, CC.xy(7, 4));
        panel.add(this.sensitivityLabel, CC.xy(1, 6));
        panel.add(this.similaritySlider, CC.xywh(3, 6, 5, 1));

        panel.add(this.mainColorLabel, CC.xy(1, 8));
        panel.add(this.mainColorCombo, CC.xy(3, 8));
        panel.add(this.mainColorField, CC.xywh(5, 8, 3, 1));

        panel.add(this.imageLabel, CC.xy(1, 10));
        panel.add(this.imagePanel, CC.xywh(3, 10, 5, 1, CC.FILL, CC.FILL));
        panel.add(this.editButton, CC.xy(3, 12));
        return panel;
    }

    /**
     * Rows 2, 4, 6, 8, 10 and 12 hold content, namely enable, text, color filter, filter image,
     * ignore case and regex; the odd rows are gaps.
     */
    private Component buildTextPanel() {
        FormLayout layout = new FormLayout("[125px,default], $lcgap, default:grow, $rgap, default", "$ugap, 2*(default, $rgap), 2*(default, $ugap), default, $rgap, default");
        JPanel panel = new JPanel(layout);
        panel.setOpaque(false);

        this.enableTextCheckBox.setBorder(RADIO_COMBO_BORDER);
        this.ignoreCaseCheckBox.setBorder(RADIO_COMBO_BORDER);
        this.regexpCheckBox.setBorder(RADIO_COMBO_BORDER);
        this.textFilterCheckBox.setBorder(RADIO_COMBO_BORDER);
        this.textSensetivitySpinner.setBorder(LINE_BORDER);
        this.textSensetivitySpinner.setOpaque(false);

        panel.add(this.enableTextCheckBox, CC.xywh(1, 2, 5, 1));
        panel.add(this.textTextLabel, CC.xy(1, 4));
        panel.add(this.textTextField, CC.xy(3, 4, CC.FILL, CC.DEFAULT));
        panel.add(this.textRefreshButton, CC.xy(5, 4));

        // The nested row reuses the 125px first column, so the filter checkbox lines up with the
        // labels above it, and column 5 grows with the color field.
        FormLayout color = new FormLayout("[125px,default], $lcgap, [70px,pref], $rgap, default:grow, $rgap, default", "default");
        JPanel textFilterPanel = new JPanel(color);
        textFilterPanel.setOpaque(false);

        textFilterPanel.add(this.textFilterCheckBox, CC.xy(1, 1, CC.FILL, CC.DEFAULT));
        textFilterPanel.add(this.textColorCombo, CC.xy(3, 1));
        textFilterPanel.add(this.textColorField, CC.xy(5, 1));
        textFilterPanel.add(this.textSensetivitySpinner, CC.xy(7, 1));

        panel.add(textFilterPanel, CC.xywh(1, 6, 5, 1));

        this.filterImagePanelScroll.setBorder(LINE_BORDER);
        this.filterImagePanelScroll.setViewportBorder(EMPTY_BORDER);
        panel.add(this.filterImagePanelScroll, CC.xywh(1, 8, 5, 1));
        panel.add(this.ignoreCaseCheckBox, CC.xywh(1, 10, 5, 1));
        panel.add(this.regexpCheckBox, CC.xywh(1, 12, 5, 1));
        return panel;
    }

    /**
     * Attaches the shared checkbox handler, loads the copy into the widgets and only then calls
     * registerListeners. Because of that order, filling the fields does not fire the edit
     * listeners.
     */
    private void initEventHandling() {
        // Closing the window disposes the dialog.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.nativeCheckbox.addActionListener(this);
        this.nativeIOSCheckbox.addActionListener(this);
        this.nativeBBCheckbox.addActionListener(this);
        this.nativeWPCheckbox.addActionListener(this);
        this.webCheckBox.addActionListener(this);
        this.imageEnableCheckBox.addActionListener(this);
        this.enableTextCheckBox.addActionListener(this);
        // Same setup as in onElementSelected, here for the element passed to the constructor.
        if (getCloneElement().getTextColor() != Integer.MAX_VALUE) {
            this.textColorField.setText("0x" + Integer.toString(getCloneElement().getTextColor() & 0xFFFFFF, 16).toUpperCase());
        }
        if (getCloneElement().getHolder() != null) {
            this.textColorCombo.setModel(new DefaultComboBoxModel<Object>(ImageUtils.getColors(getCloneElement().getHolder().getImage())));
            this.textColorCombo.setRenderer(new ColoredCellRendererNew());
        }
        this.editSizeScanButton.setEnabled((getCloneElement().getHolder() != null) && (getCloneElement().getHolder().getAlgorithm().equals(ScanType.SIZE.getValue())));
        if ((getCloneElement() != null) && (getCloneElement().getHolder() != null) && (getCloneElement().getHolder().getFile() != null)) {
            this.editButton.setEnabled(true);
        }
        this.textFilterCheckBox.setSelected(getCloneElement().isColorFilter());
        this.testButton.addActionListener(new TestButtonListener(this));
        if ((getCloneElement().getName() == null) || (getCloneElement().getName().isEmpty())) {
            this.okButton.setEnabled(false);
        }
        // Enter anywhere in the dialog presses OK, but only while OK is enabled.
        getRootPane().setDefaultButton(this.okButton);
        updateElementPannel(getCloneElement());
        this.nameTextField.setEditable(true);
        // The select buttons get their actions here; the one-argument constructor sets their
        // enabled state afterwards.
        this.selectPrevObjButton.setAction(new SelectPrevObjectAction(this));
        this.selectNextObjButton.setAction(new SelectNextObjectAction(this));
        pack(); // again, now that the select buttons have their text: the name field keeps its 24 columns
        SwingUtilities.invokeLater(this::pack); // and on the event thread, as Edit element builds the dialog on a worker thread
        registerListeners();
        SwingHelper.addPopupMenu(new JTextComponent[]{this.nameTextField});
        // Syncs the checkbox states into the copy and the enabled states into the widgets before
        // the snapshot below is taken.
        actionPerformed(null);
        updateFilterImage();
        shownElement = getCloneElement().duplicate();
    }

    /**
     * Copies every locator setting of the element into the widgets. Color, scan algorithm and
     * similarity are set only when a holder exists. An invalid name triggers a notice and leaves
     * the name selected for replacement.
     */
    final void updateElementPannel(ImageElement obj) {
        this.imageEnableCheckBox.setSelected(obj.isImageEnabled());
        boolean enableColor = obj.getHolder() != null;
        if (enableColor) {
            this.mainColorCombo.setModel(new DefaultComboBoxModel<Object>(ImageUtils.getColors(obj.getHolder().getImage())));
            this.mainColorCombo.setName("colorCombo");
            this.mainColorCombo.setRenderer(new ColoredCellRendererNew());
            // Selects the palette entry equal to the holder's RGB color and shows that color as
            // hex text in the same form as the text color.
            this.mainColorCombo.setSelectedItem(new Color(obj.getHolder().getColor() & 0xFFFFFF));
            this.mainColorField.setText("0x" + Integer.toString(obj.getHolder().getColor() & 0xFFFFFF, 16).toUpperCase());
        }
        this.textFilterCheckBox.setSelected(obj.isColorFilter());
        this.textTextField.setText(obj.getText());
        this.textSensetivitySpinner.setValue(obj.getTextSensitivity());
        this.regexpCheckBox.setSelected(obj.isRegexp());
        this.ignoreCaseCheckBox.setSelected(obj.isIgnoreCase());
        // Integer.MAX_VALUE means no text color. Otherwise the color is shown and made the
        // selected entry, added to the palette if missing.
        if (obj.getTextColor() != Integer.MAX_VALUE) {
            this.textColorField.setText("0x" + Integer.toString(obj.getTextColor() & 0xFFFFFF, 16).toUpperCase());
            addColorToTextColor(obj.getTextColor());
        }
        if (enableColor) {
            // The combo's items come from the holder's algorithm, and the entry with the
            // algorithm's name is selected.
            this.scanAlgoCombo.setModel(new DefaultComboBoxModel<String>(getCloneElement().getHolder().getAlgorithm()));
            this.scanAlgoCombo.setSelectedItem(getCloneElement().getHolder().getAlgorithm().getName());
            this.similaritySlider.setValue(getCloneElement().getHolder().getSimilarity());
            // The label is updated together with the slider, because no slider listener is
            // attached yet on the first load.
            setSensitivityLable(getCloneElement().getHolder().getSimilarity());
        }
        // For an invalid name: show the notice, mark the holders to be saved, and put the whole
        // name in the field selected, so that typing replaces it.
        if(ElementNames.isInvalidName(getCloneElement().getName()))
        {   DialogUtils.showInfo("Note: Your element's name is invalid.\n"+
                "In order to edit this element you'll have to change it's name.\n"+
                "If you'll choose \"Cancel\" in the \""
                    +Messages.getString("edit.Element.Dialog.title")+"\" dialog, the old name will be saved", "Invalid Object Name");
            shouldSave=true;
            String name=getCloneElement().getName();
            this.nameTextField.setText(name);
            getCloneElement().rename(name,true,true);
            this.nameTextField.setSelectionStart(0);
            // Without a name, nothing beyond position 0 can be selected.
            if(name!=null)
            {
                nameTextField.setSelectionEnd(name.length());

            }
            // Enables OK if the name field is not empty, even though the name itself is invalid.
            approve(true);
        }
        else
        {
            this.nameTextField.setText(getCloneElement().getName());
      
        }
        // For each locator the checkbox is always set, but the method and value widgets are set
        // only when the element has a non-null value, so null values keep whatever the widgets
        // showed before.
        this.webCheckBox.setSelected(getCloneElement().isWebEnabled());
        if (getCloneElement().getWebMethod() != null) {
            this.webMethodCombo.setSelectedItem(getCloneElement().getWebMethod());
        }
        if (getCloneElement().getWebValue() != null) {
            this.webValueField.setText(getCloneElement().getWebValue());
        }
        this.nativeCheckbox.setSelected(getCloneElement().isNativeEnabled());
        if (getCloneElement().getNativeMethod() != null) {
            this.nativeMathodCombo.setSelectedItem(getCloneElement().getNativeMethod());
        }
        if (getCloneElement().getNativeValue(DevicePlatform.ANDROID) != null) {
            this.nativeValueField.setText(getCloneElement().getNativeValue(DevicePlatform.ANDROID));
        }
        this.nativeIOSCheckbox.setSelected(getCloneElement().isIosEnabled());
        if (getCloneElement().getIosMethod() != null) {
            this.nativeIOSMethodCombo.setSelectedItem(getCloneElement().getIosMethod());
        }
        if (getCloneElement().getIosValue() != null) {
            this.nativeIOSValueField.setText(getCloneElement().getIosValue());
        }
        this.nativeBBCheckbox.setSelected(getCloneElement().isBbEnabled());
        if (getCloneElement().getBbMethod() != null) {
            this.nativeBBMethodCombo.setSelectedItem(getCloneElement().getBbMethod());
        }
        if (getCloneElement().getBbValue() != null) {
            this.nativeBBValueTextField.setText(getCloneElement().getBbValue());
        }
        this.nativeWPCheckbox.setSelected(getCloneElement().isWpEnabled());
        if (getCloneElement().getWpMethod() != null) {
            this.nativeWPMethodCombo.setSelectedItem(getCloneElement().getWpMethod());
        }
        if (getCloneElement().getWpValue() != null) {
            this.nativeWPValueTextField.setText(getCloneElement().getWpValue());
        }

        // Shows the holder's image; without a holder the panel keeps its previous image.
        if (enableColor) {
            this.imagePanel.setObjImage(getCloneElement().getHolder());
        }
        this.nativeIOSCheckbox.setSelected(getCloneElement().isIosEnabled());
        this.imagePanel.repaint();
    }

    /**
     * Attaches one listener object, built with this dialog, to each edit widget. It runs once,
     * after the widgets are filled; calling it again would register a second copy of each
     * listener.
     */
    public void registerListeners() {
        this.scanAlgoCombo.addActionListener(new ScanAlgoListener(this));
        this.nameTextField.getDocument().addDocumentListener(new ElementNameListener(this));
        this.editSizeScanButton.addActionListener(new EditSizeScanAction(this));
        this.similaritySlider.addChangeListener(new SimilaritySliderListener(this));
        this.tabbedPane.addChangeListener(new TabSelectionListener(this));
        this.textTextField.getDocument().addDocumentListener(new TextChangeListener(this));
        this.cancelButton.addActionListener(new CancelButtonListener(this));
        this.okButton.addActionListener(new OkButtonListener(this));
        this.editButton.addActionListener(new EditSelectionListener(this));
        // As in onElementSelected, the color combo gets an action only when the holder has an
        // image; setAction replaces any earlier action.
        if ((getCloneElement().getHolder() != null) && (getCloneElement().getHolder().getImage() != null)) {
            this.textColorCombo.setAction(new TextColorApplyAction(this));
        }
        this.textColorField.getDocument().addDocumentListener(new TextColorFieldListener(this));
        // The filter checkbox has two listeners: this dialog, so actionPerformed refreshes the
        // enabled states, and an item listener.
        this.textFilterCheckBox.addActionListener(this);
        this.textFilterCheckBox.addItemListener(new TextFilterCheckListener(this));
        this.textRefreshButton.addActionListener(new TextRefreshListener(this));
        this.textSensetivitySpinner.addChangeListener(new SensitivityChangeListener(this));
        this.ignoreCaseCheckBox.addActionListener(new IgnoreCaseListener(this));
        this.regexpCheckBox.addActionListener(new RegexpListener(this));
        this.webMethodCombo.addActionListener(new WebMethodListener(this));
        this.webValueField.getDocument().addDocumentListener(new WebValueDocumentListener(this));
        this.nativeMathodCombo.addActionListener(new NativeMethodListener(this));
        this.nativeIOSMethodCombo.addActionListener(new NativeIOSMethodListener(this));
        this.nativeBBMethodCombo.addActionListener(new NativeBBMethodListener(this));
        this.nativeWPMethodCombo.addActionListener(new NativeWPMethodListener(this));
        this.nativeValueField.getDocument().addDocumentListener(new NativeValueDocumentListener(this));
        this.nativeIOSValueField.getDocument().addDocumentListener(new IOSValueListener(this));
        this.nativeBBValueTextField.getDocument().addDocumentListener(new BBValueListener(this));
        this.nativeWPValueTextField.getDocument().addDocumentListener(new WPValueListener(this));
        this.imageNextButton.addActionListener(new NextImageAction(this));
        this.imagePreviusButton.addActionListener(new PreviousImageAction(this));
        this.imageDeleteButton.addActionListener(new DeleteImageAction(this));
        this.mainColorCombo.addActionListener(new MainColorAction(this));
        this.imageRelearnButton.addActionListener(new RelearnAction(this)); 
    }


    /**
     * Reports a change if a new name was accepted or the copy no longer matches the snapshot taken
     * when it was shown; shownElement must be set first, which both initEventHandling and
     * onElementSelected do.
     */
    final boolean objectChanged() {
        return contentChanged || !shownElement.isSameAs(getCloneElement());
    }

    /**
     * Saves the holders only after an invalid name was met, marks the dialog as applied rather
     * than cancelled, and validates and renames. It then calls update with the project model's
     * current element and hands that element to ElementModel.
     */
    final void saveElement() {

         ProjectModel model = ProjectModel.getInstance();
        if ((getCloneElement() != null)&&shouldSave) {
            for (ImageHolder holder : getCloneElement().getHolders()){
                holder.save();
            }
        }
        isApplied=true;
        isCancel=false;
         // A null oldName makes changeValidate check the name against the zone; because update is
         // true, an accepted name is renamed into the copy.
         changeValidate(null,true);
          update(model.getCurrentObj());
          ElementModel.getInstance().updateElement(model.getCurrentObj());
    }


    /**
     * OK is enabled only when the caller's flag is true and the name field holds some text;
     * otherwise it is disabled.
     */
    public void approve(boolean valid) {
                
        if ((valid)&&(this.nameTextField.getText()!=null)&&(!this.nameTextField.getText().isEmpty())) {

         
                this.okButton.setEnabled(true);
  
        }  
        else
        {
            this.okButton.setEnabled(false);
        }
    }
    /**
     * The label text comes from a Messages pattern filled with the value.
     */
    final void setSensitivityLable(int value) {
        this.sensitivityLabel.setText(Messages.getString("elementDialog.SensitivityLabel.valueText", new Object[]{value}));
    }

    /**
     * With an invalid name OK is disabled. A name equal to oldName is accepted as is. Any other
     * name is checked against the zone. For example, with oldName "login", typing "login" enables
     * OK without setting contentChanged, while typing "submit" when the zone holds "submit"
     * disables OK.
     */
    final void changeValidate(String oldName,boolean update) {
        String name = this.nameTextField.getText();
        boolean addObject = true;
        if (!ElementNames.isValidName(name)) {
            this.okButton.setEnabled(false);
        }  else if (oldName==null||!oldName.equals(name))
        {
        // a changed name must not collide with another element of the zone
        for (String elementName : zone.getNames()) {
            if ((name != null) && (name.equals(elementName))) {
                addObject = false;
                this.okButton.setEnabled(false);
                break;
            }
        }
        // Only a name that is not yet in the zone marks the content as changed and enables OK;
        // update decides whether it is also renamed into the copy.
        if (addObject) {
            contentChanged = true;
            this.okButton.setEnabled(true);
            if (update) {
                getCloneElement().rename(this.nameTextField.getText(),true,false); // the caller saves the zone with the element under its new name
                return;
            }
        }
    }
        else
        {
               this.okButton.setEnabled(true);        
        }
    }
    
    /**
     * Moves the copy's algorithm onto the given element's holder and passes its image through
     * ImageUtils.cloneImage. It then calls copyFrom on the copy with that element, and resets the
     * size scan when the element's algorithm is the SIZE type.
     */
    public void update(ImageElement element) {    
        // Needs the given element to have a holder whenever the copy has one, since its holder is
        // written without a null check.
        if (getCloneElement().getHolder() != null) {
            element.getHolder().setAlgorithm(getCloneElement().getHolder().getAlgorithm());
            element.getHolder().setImage(ImageUtils.cloneImage(getCloneElement().getHolder().getImage()));
        }
        
        getCloneElement().copyFrom(element);
        
        // The SIZE check reads the element's algorithm after the copy above, so it sees the
        // algorithm just set.
        if ((getCloneElement().getHolder() != null)&&element.getHolder().getAlgorithm().equals(ScanType.SIZE.getValue()))
        {
            element.getHolder().resetSizeScan();
        }
    }




    /**
     * Selects a color in the text color combo, putting it first in the palette when the image
     * lacks it. For example, palette [red, green] and blue gives [blue, red, green] with blue
     * selected. It needs the copy to have a holder with an image.
     */
    final void addColorToTextColor(int color) {
        Color[] colors = ImageUtils.getColors(getCloneElement().getHolder().getImage());
        Color newColor = new Color(color);
        boolean isExist = false;
        for (Color c : colors) {
            // Color.equals compares the full RGBA value; new Color(int) is always opaque, like the
            // palette entries it is compared to here.
            if (c.equals(newColor)) {
                isExist = true;
                break;
            }
        }
        // A color already in the palette leaves the combo's current model as it is and only
        // changes the selection.
        if (!isExist) {
            Color[] newcolors = new Color[colors.length + 1];
            System.arraycopy(colors, 0, newcolors, 1, colors.length);
            newcolors[0] = newColor;
            this.textColorCombo.setModel(new DefaultComboBoxModel<Object>(newcolors));
        }
        this.textColorCombo.setSelectedItem(newColor);
    }



    /**
     * The shared checkbox handler, which never reads the event and is also called with null. It
     * copies every enable checkbox into the copy, enables each section's widgets from its
     * checkbox, stores the four native method selections and updates the image buttons.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        boolean imageEnable = this.imageEnableCheckBox.isSelected();
        getCloneElement().setImageEnabled(imageEnable);
      
        boolean textEnabled = this.enableTextCheckBox.isSelected();
        getCloneElement().setTextEnabled(textEnabled);
        
        boolean isAndroidEnabled = this.nativeCheckbox.isSelected();
        getCloneElement().setNativeEnabled(isAndroidEnabled);
   
        boolean isIOSEnabled = this.nativeIOSCheckbox.isSelected();
        getCloneElement().setIosEnabled(isIOSEnabled);
   
        boolean isBBEnabled = this.nativeBBCheckbox.isSelected();
        getCloneElement().setBbEnabled(isBBEnabled);
    
        boolean isWPEnabled = this.nativeWPCheckbox.isSelected();
        getCloneElement().setWpEnabled(isWPEnabled);
      
        boolean isWebEnabled = this.webCheckBox.isSelected();
        getCloneElement().setWebEnabled(isWebEnabled);
  
        
        this.scanAlgoCombo.setEnabled(imageEnable);
        this.imagePanel.setEnabled(imageEnable);
        // With no algorithm selected, the size-scan button keeps its previous state.
        if (this.scanAlgoCombo.getSelectedItem() != null) {
            ScanAlgorithm algorithm = AppContext2.findAlgorithm(this.scanAlgoCombo.getSelectedItem().toString());
            this.editSizeScanButton.setEnabled((imageEnable) && (algorithm.equals(ScanType.SIZE.getValue())));
        }
        this.similaritySlider.setEnabled(imageEnable);
        this.mainColorCombo.setEnabled(imageEnable);
        this.mainColorField.setEnabled(imageEnable);
        this.editButton.setEnabled((imageEnable) && (getCloneElement().getHolder() != null));


        this.textFilterCheckBox.setEnabled(textEnabled);
        // The color widgets follow the copy's color-filter flag, not the checkbox, and are active
        // only while text is enabled too.
        boolean textColorEnable = getCloneElement().isColorFilter();
        this.textColorCombo.setEnabled((textEnabled) && (textColorEnable));
        this.textColorField.setEnabled((textEnabled) && (textColorEnable));
        this.textRefreshButton.setEnabled(textEnabled);
        this.textTextField.setEnabled(textEnabled);
        this.textFilterCheckBox.setEnabled(textEnabled);
        this.textSensetivitySpinner.setEnabled((textEnabled) && (textColorEnable));
        this.regexpCheckBox.setEnabled(textEnabled);
        this.ignoreCaseCheckBox.setEnabled(textEnabled);


        this.webMethodCombo.setEnabled(isWebEnabled);
        this.webValueField.setEnabled(isWebEnabled);
        this.nativeMathodCombo.setEnabled(isAndroidEnabled);
        this.nativeValueField.setEnabled(isAndroidEnabled);
        this.nativeIOSCheckbox.setEnabled(true);
        this.nativeIOSMethodCombo.setEnabled(isIOSEnabled);
        this.nativeIOSValueField.setEnabled(isIOSEnabled);
        this.nativeBBCheckbox.setEnabled(true);
        this.nativeBBMethodCombo.setEnabled(isBBEnabled);
        this.nativeBBValueTextField.setEnabled(isBBEnabled);
        this.nativeWPCheckbox.setEnabled(true);
        this.nativeWPMethodCombo.setEnabled(isWPEnabled);
        this.nativeWPValueTextField.setEnabled(isWPEnabled);
        // String.valueOf turns an empty selection into the text "null", which is then stored as
        // the method.
        getCloneElement().setNativeMethod(String.valueOf(this.nativeMathodCombo.getSelectedItem()));
        getCloneElement().setIosMethod(String.valueOf(this.nativeIOSMethodCombo.getSelectedItem()));
        getCloneElement().setBbMethod(String.valueOf(this.nativeBBMethodCombo.getSelectedItem()));
        getCloneElement().setWpMethod(String.valueOf(this.nativeWPMethodCombo.getSelectedItem()));



        // Example: with 3 images at index 0, Next is on and Previous off; at index 2, Next is off.
        // Delete and Relearn need at least one image, and all four buttons need image search
        // enabled.
        imageNextButton.setEnabled(hasNextObjImage()&&imageEnable);
        imagePreviusButton.setEnabled(hasPreviosObjImage()&&imageEnable);
        imageDeleteButton.setEnabled(getCloneElement().getImageCount()>0&&imageEnable);
        imageRelearnButton.setEnabled(getCloneElement().getImageCount()>0&&imageEnable);
    }

    /**
     * Only queues MidleFilterThread on the event thread and returns at once.
     */
    public void updateFilterImage() {
           SwingUtilities.invokeLater( new MidleFilterThread(this));
        
    }

    /**
     * True while a later image exists: count 2 and index 1 gives 2 > 2, so false.
     */
    private boolean hasNextObjImage() {
        return getCloneElement().getImageCount() > getCloneElement().getImageIndex() + 1;
    }

    /**
     * True for any index after the first.
     */
    private boolean hasPreviosObjImage() {
        return getCloneElement().getImageIndex() > 0;
    }


    /**
     * Scrolls the filter view to a 300 by 95 pixel window around the holder's image. Example: x
     * 100, y 50, size 40 by 20 gives the rectangle (-15, 23, 300, 95), whose center (135, 70) is
     * the image center (120, 60) moved by about 15 right and 10 down.
     */
    final void setIntoMidleFilterImage(ImageHolder holder) {
        // Does nothing without a holder, without an image, or while the color filter is unchecked.
        if ((holder == null) || (holder.getImage() == null) || (!this.textFilterCheckBox.isSelected())) {
            return;
        }
        int x = holder.getX();
        int y = holder.getY();
        int width = holder.getImage().getWidth();
        int height = holder.getImage().getHeight();
        this.filterImagePanel.scrollRectToVisible(new Rectangle(x + width / 2 - 150 + 15, y + height / 2 - 47 + 10, 300, 95));
    }

    /**
     * Selects exactly the native checkbox that matches the platform, with both iOS values counting
     * as iOS; any other platform clears all four, and null changes nothing. setSelected fires no
     * action events, so the copy's enable flags follow only when actionPerformed next runs.
     */
    public void setUninstrumented(DevicePlatform platform) {
        if (platform == null) {
            return;
        }
        this.nativeCheckbox.setSelected(platform.equals(DevicePlatform.ANDROID));
        this.nativeBBCheckbox.setSelected(platform.equals(DevicePlatform.BB));
        this.nativeWPCheckbox.setSelected(platform.equals(DevicePlatform.WP8));
        this.nativeIOSCheckbox.setSelected((platform.equals(DevicePlatform.IOS_APP)) || (platform.equals(DevicePlatform.IOS)));
    }


}
