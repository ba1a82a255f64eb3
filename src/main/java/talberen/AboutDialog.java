/*
 * Shows a modal About window with two tabs: product title, version with an optional release date,
 * vendor and a homepage link on the first, and license text read from a classpath resource on the
 * second. The constructor fetches version data first, then initComponents creates every widget and
 * both tab panes, buildLayout places them and sizes the window, and initEventHandling wires the
 * close and link buttons. Each step reads fields the one before it set, so their order cannot
 * change.
 */
package talberen;

import com.experitest.config.AppConstants;
import com.experitest.image.ResourceAnchor;
import com.experitest.talberen.model.FileUtils;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.ForegroundTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class AboutDialog extends ApprovableDialog {

    /**
     * Constructs a new AboutDialog.
     *
     * @param owner the owner of the dialog to be created
     */
    public AboutDialog(Frame owner) {
        super(owner, true);

        // Version and release date must be read before initComponents, which puts them in the
        // title and version label; if the lookup throws, both keep their null defaults.
        try {
        	version = LicenseInfo.getInstance().getVersion();
        	releaseDate = LicenseInfo.getInstance().getReleaseDate();
        } catch (Exception e) {
        } //ignore
        initComponents();
        buildLayout();
        initEventHandling();
    }

    // -------------------------------------------------------- Private Methods

    /**
     * Initializes the various components.
     */
    private void initComponents() {


        setTitle(Messages.getString("aboutBox.Tab1.text") + " "+ AppConstants.pname + AppConstants.getNameSuffix() + " " + version);
        setModal(true);

        imageLabel = new JLabel();
        if (AppConstants.silk) {
            imageLabel.setIcon(BaseAction.createImageIcon("/talberen/resources/silklogo"));
        } else {
            imageLabel.setIcon(BaseAction.createImageIcon("/talberen/resources/about"));
        }
        appTitleLabel = new JLabel();
        Font appTitleFont = appTitleLabel.getFont();
        // The title font is the label's default made bold and two points larger, e.g. 12 pt
        // becomes 14 pt bold.
        appTitleLabel.setFont(appTitleFont.deriveFont(Font.BOLD, appTitleFont.getSize() + 2f));
        // The name suffix is appended only when pname equals that one literal; any other product
        // name is shown alone.
        String appTitle = "SeeTest".equals(AppConstants.pname) ? AppConstants.pname + AppConstants.getNameSuffix() : AppConstants.pname;
        appTitleLabel.setText(appTitle);
        versionLbl = new JLabel(Messages.getString("aboutBox.VersionLabel.text"));
        versionLabel = new JLabel();
        // One bold font derived here is shared by the version and vendor labels.
        Font boldFont = versionLabel.getFont().deriveFont(Font.BOLD);
        versionLabel.setFont(boldFont);
        // The release date is shown in parentheses only when it is non-null and non-empty; version
        // 9.1 with date D displays as "9.1 ( D )".
        if (releaseDate != null && !releaseDate.isEmpty()) {
        	versionLabel.setText(version + " ( " + releaseDate + " )");
        }else {
        	versionLabel.setText(version);
    	}
        vendorLbl = new JLabel(Messages.getString("aboutBox.VendorLabel.text"));
        appVendorLabel = new JLabel();
        appVendorLabel.setFont(boldFont);
        appVendorLabel.setText(AppConstants.silk ? "Partnerco" : "Vendorco");
        homepageLbl = new JLabel(Messages.getString("aboutBox.HomepageLabel.text"));
        browsButton = new ConnectivityLink();
        // This text is only the visible caption; BrowseListener opens the URL returned by
        // AppContext2, not this string.
        browsButton.setText(AppConstants.silk ? "www.partnerco.example" : "www.vendorco.example");
        licenseLbl = new JLabel(Messages.getString("aboutBox.LicenseLabel.text"));
        licensesArea = new JTextArea();
        licensesArea.setEditable(false);
        licensesArea.setEnabled(false);
        // Columns and rows set the text area's preferred size, which the scroll pane and pack()
        // use to size the licenses tab.
        licensesArea.setColumns(32);
        licensesArea.setRows(8);
        String text = null;
        try {
            // The license text comes through the class loader of ResourceAnchor; on IOException
            // the trace is printed and the area receives a null text.
            text = FileUtils.read(ResourceAnchor.class.getClassLoader().getResourceAsStream("talberen/license_text.txt"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        licensesArea.setText(text);
        // Tabs are built only after every label and the text area exist, because the pane builders
        // add those fields directly.
        tabbedPane = new ForegroundTabbedPane();
        tabbedPane.addTab(Messages.getString("aboutBox.Tab1.text"),
                buildAboutPane());
        tabbedPane.addTab(Messages.getString("aboutBox.Tab2.text"),
                buildLicensesPane());

        closeButton = new JButton(Messages.getString("close.Action.text"));

    }

    /**
     * Builds the layout.
     */
    private void buildLayout() {
        JPanel dialogPane = (JPanel) getContentPane();
        dialogPane.setBorder(DIALOG_BORDER);
        dialogPane.setLayout(new BorderLayout());

        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(CONTENT_BORDER);
        content.setBackground(CONTENT_BACKGROUND);
        content.add(tabbedPane, BorderLayout.CENTER);
        dialogPane.add(content, BorderLayout.CENTER);

        // The glue column soaks up spare width, so the close button in column 2 sits at the right
        // edge.
        FormLayout buttonsLayout = new FormLayout("$glue, $button", "pref");
        JPanel buttonPane = new JPanel(buttonsLayout);
        buttonPane.setBorder(BUTTONS_BORDER);

        buttonPane.add(closeButton, CC.xy(2, 1));
        dialogPane.add(buttonPane, BorderLayout.SOUTH);

        // pack() sizes the window from the finished content before it is fixed in size and
        // centered, since centering needs the final size.
        pack();
        setResizable(false);
        // Centering uses the main frame from ApplicationController, not the owner passed to the
        // constructor.
        setLocationRelativeTo(ApplicationController.getInstance().getFrame());
    }

    /**
     * Creates and returns the "About" pane.
     *
     * @return the "About" pane
     */
    private Component buildAboutPane() {
        // Rows expand to: gap 1, title 2, gap 3, version 4, gap 5, vendor 6, gap 7, homepage 8,
        // gap 9; column 1 holds captions and column 3 holds values and grows.
        FormLayout layout = new FormLayout("default, $rgap, default:grow",
                "$pgap, 3*(default, $rgap), default, $rgap");
        JPanel pane = new JPanel(layout);
        pane.setOpaque(false);
        pane.add(appTitleLabel, CC.xy(1, 2));
        pane.add(versionLbl, CC.xy(1, 4));
        pane.add(versionLabel, CC.xy(3, 4));
        pane.add(vendorLbl, CC.xy(1, 6));
        pane.add(appVendorLabel, CC.xy(3, 6));
        pane.add(homepageLbl, CC.xy(1, 8));
        // LEFT alignment keeps the link at its preferred width instead of stretching across the
        // growing column.
        pane.add(browsButton, CC.xy(3, 8, CC.LEFT, CC.DEFAULT));

        return pane;
    }

    /**
     * Creates and returns the "Licenses" pane.
     *
     * @return the "Licenses" pane
     */
    private Component buildLicensesPane() {
        // Row 4 is fill:grow, so the scroll pane placed there takes all extra height below the
        // caption in row 2.
        FormLayout layout = new FormLayout("default:grow",
                "$pgap, default, $rgap, fill:default:grow, $rgap");
        JPanel pane = new JPanel(layout);
        pane.setOpaque(false);
        pane.add(licenseLbl, CC.xy(1, 2));
        JScrollPane scroll = new JScrollPane(licensesArea);
        scroll.setBorder(LINE_BORDER);
        scroll.setViewportBorder(EMPTY_BORDER);
        pane.add(scroll, CC.xy(1, 4));

        return pane;
    }

    /**
     * Initializes the event handling.
     */
    private void initEventHandling() {
        // Closing the window disposes it, matching what the close button's listener does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // As default button, the close button also fires when Enter is pressed in the dialog.
        getRootPane().setDefaultButton(closeButton);
        browsButton.addActionListener(new BrowseListener(this));
        closeButton.addActionListener(new CloseListener(this));

    }

    // ------------------------------------------------------ Instance Fields
    private String version = null;
	private String releaseDate = null;

    private JLabel homepageLbl;
    private JButton browsButton;
    private JLabel imageLabel;
    private JLabel appTitleLabel;
    private JLabel versionLbl;
    private JLabel versionLabel;
    private JLabel vendorLbl;
    private JLabel appVendorLabel;
    private JLabel licenseLbl;
    private JTextArea licensesArea;
    private JTabbedPane tabbedPane;
    private JButton closeButton;
}
