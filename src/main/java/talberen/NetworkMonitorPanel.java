/*
 * Shows a network graph for one device inside a bordered container, optionally wrapped in a dialog
 * with a Close button. The graph is fetched from GraphManager by the device's serial number and
 * GraphType.net. asDialog ties the panel's Close button and window events to the dialog.
 * updateGraph later swaps a new graph panel into the stored container layout, and close asks
 * GraphManager to close the device's monitors. handleExport saves a given MonitorGraph as CSV text
 * or as a PNG image chosen through a file chooser.
 */
package talberen;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.io.FileUtils;

import com.experitest.device.Device;
import com.experitest.talberen.MonitorGraph;
import com.experitest.talberen.GraphManager;
import com.experitest.talberen.GraphType;
import com.experitest.utils.Messages;

@SuppressWarnings("serial")
public class NetworkMonitorPanel extends JPanel {

    /**
     * Creates the network monitor panel.
     */
    public NetworkMonitorPanel(final Device device, final boolean single) {
        // The device must be set before initComponents runs, because it reads the serial number to
        // fetch the graph; swapping these two lines would throw a NullPointerException.
        this.device = device;
        initComponents(single);
    }

    /**
     * Its serial number keys both the graph lookup in initComponents and the monitor shutdown in
     * close.
     */
    Device device;


    /**
     * The dialog is disposed on window close, and the panel's Close button also disposes it. The
     * panel is handed to MonitorWindowListener. The last pack runs after the resizable flag and
     * title are set. When single is false the Close button stays hidden, so the window can only be
     * closed through its frame.
     */
    public static JDialog asDialog(final Frame owner, final boolean modal,
            final Device device, final boolean single) {
        final NetworkMonitorPanel mainPanel = new NetworkMonitorPanel(device,
                single);
        ApprovableDialog dlg = new MonitorDialog(owner, modal, mainPanel);
        dlg.add(mainPanel);
        dlg.pack();
        dlg.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        dlg.addWindowListener(new MonitorWindowListener(mainPanel));
        // The Close button already carries CloseListener2 from initComponents, so a click runs
        // both listeners.
        mainPanel.closeButton.addActionListener(new DialogDisposeListener(dlg));
        dlg.setResizable(false);
        dlg.setTitle("Monitors");
        dlg.pack();
        return dlg;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents(final boolean single) {

        networkContainer = new JPanel();

        networkContainer.setBackground(new Color(255, 255, 255));
        networkContainer.setBorder(BorderFactory
                .createLineBorder(new Color(217, 216, 222)));
        networkLabel = new JLabel();
        // The graph's panel becomes networkPanel, the component that updateGraph later replaces.
        MonitorGraph d = GraphManager.getInstance().getMonitor(
                device.getDeviceInfo().getSerialNumber(), GraphType.net);
        networkPanel = d.getPanel();
        networkPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
                new Color(217, 216, 222)));
        d.getPanel().setPreferredSize(new Dimension(400, 250));
        networkPanel.setPreferredSize(new Dimension(400, 250));

        closeButton = new JButton();
        // The Close button is shown only when single is true; otherwise it stays hidden but
        // remains in the layout.
        closeButton.setVisible(single);
        
        networkConfigButton = new JButton();
        // The configuration and export buttons are created and wired but start hidden. The
        // configuration button is also disabled, so it does nothing even if made visible.
        networkConfigButton.setVisible(false);
        networkConfigButton.setIcon(BaseAction
                .createImageIcon("/talberen/resources/gear"));
        networkConfigButton.setToolTipText("CPU monitor configuration");
        networkConfigButton.setFocusable(false);
        networkConfigButton.addActionListener(new NetworkConfigListener(this));
        networkConfigButton.setEnabled(false);

        exportNetworkButton = new javax.swing.JButton();
        exportNetworkButton.setVisible(false);
        exportNetworkButton.setIcon(BaseAction
                .createImageIcon("/talberen/resources/ExtractElementAction"));
        exportNetworkButton.setToolTipText("Export CPU data");
        exportNetworkButton.setFocusable(false);
        exportNetworkButton.addActionListener(new ExportNetworkListener(this));

        networkLabel.setText("Device Network");

        final GroupLayout cpuPanelLayout = new GroupLayout(networkPanel);
        networkPanel.setLayout(cpuPanelLayout);
        cpuPanelLayout.setHorizontalGroup(cpuPanelLayout.createParallelGroup(
                Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        cpuPanelLayout.setVerticalGroup(cpuPanelLayout.createParallelGroup(
                Alignment.LEADING).addGap(0, 186, Short.MAX_VALUE));

        closeButton.setText("Close");
        closeButton.addActionListener(new CloseListener2(this));

        final GroupLayout networkPanelLayout = new GroupLayout(networkPanel);
        networkPanel.setLayout(networkPanelLayout);
        networkPanelLayout
                .setHorizontalGroup(networkPanelLayout.createParallelGroup(
                        Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        networkPanelLayout.setVerticalGroup(networkPanelLayout
                .createParallelGroup(Alignment.LEADING).addGap(0, 186,
                        Short.MAX_VALUE));

        final GroupLayout networkContainerLayout = new GroupLayout(
                networkContainer);
        networkContainer.setLayout(networkContainerLayout);
        // Kept in a field so that updateGraph can call replace on it; GroupLayout.replace only
        // works for a component this layout already manages.
        cpuContainerLayout = networkContainerLayout;
        // The header row is the label, a gap that prefers 240 pixels and can grow without limit,
        // then the export and configuration buttons. The graph panel spans the full width below
        // it.
        networkContainerLayout
                .setHorizontalGroup(networkContainerLayout
                        .createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                Alignment.TRAILING,
                                networkContainerLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(networkLabel)
                                        .addPreferredGap(
                                                ComponentPlacement.RELATED,
                                                240, Short.MAX_VALUE)
                                        .addComponent(exportNetworkButton)
                                        .addPreferredGap(
                                                ComponentPlacement.RELATED)
                                        .addComponent(networkConfigButton)
                                        .addContainerGap())
                        .addComponent(networkPanel, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // The label and both buttons share a baseline row, and the graph panel takes the remaining
        // height.
        networkContainerLayout
                .setVerticalGroup(networkContainerLayout
                        .createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                networkContainerLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                networkContainerLayout
                                                        .createParallelGroup(
                                                                Alignment.BASELINE)
                                                        .addComponent(
                                                                networkLabel)
                                                        .addComponent(
                                                                networkConfigButton)
                                                        .addComponent(
                                                                exportNetworkButton))
                                        .addPreferredGap(
                                                ComponentPlacement.RELATED)
                                        .addComponent(networkPanel,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)));

        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The container keeps its preferred width on the left. A stretchable gap with a minimum of
        // zero pushes the Close button to the right edge.
        layout.setHorizontalGroup(layout
                .createParallelGroup(Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        layout.createParallelGroup(
                                                Alignment.LEADING)
                                                .addGroup(
                                                        Alignment.TRAILING,
                                                        layout.createSequentialGroup()
                                                                .addGap(0, 0,
                                                                        Short.MAX_VALUE)
                                                                .addComponent(
                                                                        closeButton))
                                                .addGroup(
                                                        layout.createSequentialGroup()
                                                                .addComponent(
                                                                        networkContainer,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        GroupLayout.DEFAULT_SIZE,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addGap(0, 0,
                                                                        Short.MAX_VALUE)))
                                .addContainerGap()));
        // Extra height goes to the gap above the Close button, which keeps the button at the
        // bottom.
        layout.setVerticalGroup(layout
                .createParallelGroup(Alignment.LEADING)
                .addGroup(
                        Alignment.TRAILING,
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(networkContainer,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED,
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(closeButton).addContainerGap()));
    }

    /**
     * Opens in the user's home directory with fileName suggested and the CSV filter preselected.
     * Returns quietly if the user cancels or declines to overwrite.
     */
    final void handleExport(final MonitorGraph e, final String fileName) {
        final JFileChooser fc = SwingHelper.createFileChooser(fileName,
                System.getProperty("user.home"), false);
        SwingHelper.removeChooserPopupMenus(fc);
        fc.setDialogTitle("Export Network Data to image / csv");

        final FileFilter csvFilter = new ExportFileFilter(this, ".csv", "CSV");
        final FileFilter pngFilter = new ExportFileFilter(this, ".png", "PNG");
        fc.addChoosableFileFilter(csvFilter);
        fc.addChoosableFileFilter(pngFilter);

        fc.setFileFilter(csvFilter);
        SwingHelper.minimizeWindowsOnDialog(fc);
        final int returnVal = fc.showDialog(ApplicationController.getInstance()
                .getFrame(), Messages.getString("save.Action.text"));
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            // A name with no dot gets the chosen filter's extension, so "traffic" under the CSV
            // filter becomes "traffic.csv". Any dot counts as a type, so "net.log" is kept as
            // typed and reaches the format error below unless a filter accepts it.
            if (noFileType(file)) {
                String format = ((ExportFileFilter) fc.getFileFilter())
                        .getExtension();
                fc.setSelectedFile(new File(fc.getSelectedFile()
                        .getAbsoluteFile() + format));
                file = fc.getSelectedFile();
            }

            if (file.exists()) {
                // Any answer other than Yes cancels the export; JOptionPane.OK_OPTION and
                // YES_OPTION share the value 0.
                if (DialogUtils.showYesNoDialog("File exist overwrite?",
                        "File Exist", JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION) {
                    return;
                }
            }

            try {
                // The filter that accepts the final file decides the format, with CSV checked
                // first; the false argument makes FileUtils replace the file's contents rather
                // than append.
                if (csvFilter.accept(file)) {
                    FileUtils.write(file, e.getCsvData(), false);
                } else if (pngFilter.accept(file)) {
                    ImageIO.write(e.getImage(), "PNG", file);
                } else {
                    new DialogUtils().showErrorMessage("Export file format error: " + file.getName(),
                            "Export Error");
                }
            } catch (Exception ex) {
                // A failure in either write appears only as an error dialog; nothing is rethrown.
                new DialogUtils().showErrorMessage("Unable to export graph: " + ex.getMessage(),
                        "Export Operation Error");

            }
        }
    }

    /**
     * Only the last path element is checked, so dots in directory names don't count.
     */
    private boolean noFileType(File file) {
        return !file.getName().contains(".");
    }

    public void close() {
        GraphManager.getInstance().closeMonitors(
                device.getDeviceInfo().getSerialNumber());
    }

    
    /**
     * The new panel is sized to 400 by 250 even when its type is ignored. Only GraphType.net is
     * handled, and passing the panel already shown does nothing. Otherwise the old panel is
     * swapped in place and the new one is remembered for the next identity check.
     */
    public void updateGraph(MonitorGraph d, GraphType type) {
        JPanel graph = d.getPanel();
        graph.setPreferredSize(new Dimension(400, 250));
        if (type == GraphType.net) {
            if (networkPanel == graph) {
                return;
            }
            cpuContainerLayout.replace(this.networkPanel, graph);
            networkPanel = graph;
        } 
    }

    /**
     * Set once by initComponents, which the constructor always runs, so updateGraph finds it
     * non-null.
     */
    private GroupLayout cpuContainerLayout; 

    /**
     * Reached from asDialog, which adds the dialog-dispose listener.
     */
    public JButton closeButton;
    private JButton networkConfigButton;
    private JPanel networkContainer;
    private JLabel networkLabel;
    /**
     * The graph panel currently shown; updateGraph compares against it by identity.
     */
    private JPanel networkPanel;
    private javax.swing.JButton exportNetworkButton;

}
