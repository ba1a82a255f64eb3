/*
 * Shows live CPU and memory charts for one device as two stacked, equally sized boxes, each with
 * an export button and a configuration button. Chart panels come from GraphManager, keyed by the
 * device serial number and a GraphType, so other code holding the same graph sees the same data.
 * The constructor builds the layout, subscribes to the device's monitor for samples unless
 * monitoring is disabled in the settings, and registers with DeviceManager for status changes.
 * onNewSample routes each package's readings into the cpu and mem graphs, and deviceStatusChange
 * re-subscribes and swaps in current graph panels when the device reopens. close hands the graphs
 * back to GraphManager and stops status notifications.
 */
package talberen;

import com.experitest.device.Device;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceStatus;
import com.experitest.device.DeviceUtils;
import com.experitest.talberen.GraphManager;
import com.experitest.talberen.MonitorGraph;
import com.experitest.talberen.GraphType;
import com.experitest.talberen.MonitorGraph;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.DeviceSetting;
import com.experitest.monitor.DeviceMonitorSample;
import com.experitest.monitor.MeasurementType;
import com.experitest.monitor.MonitorManager;
import com.experitest.monitor.SampleListener;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.io.FileUtils;

public class DeviceMonitorPanel extends JPanel implements DeviceListener, SampleListener {

	private static final long serialVersionUID = 1036447229632527338L;
	/**
	 * When true, a status change to Open re-subscribes to samples but leaves the displayed graph
	 * panels as they are.
	 */
	private final boolean isDialog; 
	/**
	 * Kept as fields so updateGraph can call replace on them to swap a graph panel in place after
	 * layout.
	 */
	private GroupLayout cpuContainerLayout;
	private GroupLayout memoryContainerLayout;
	private JButton cpuConfigButton;
	private JPanel cpuContainer;
	private JLabel cpuLabel;
	/**
	 * The CPU graph panel currently shown; updateGraph compares against it by identity to skip a
	 * swap that would change nothing.
	 */
	private JPanel cpuPanel;
	private JButton exportCpuButton;
	private JButton exportMemoryButton;
	private JButton memoryConfigButton;
	private JPanel memoryContainer;
	private JLabel memoryLabel;
	private JPanel memoryPanel;
	/**
	 * Package-private so listeners and tasks can reach the device serial number through the panel.
	 */
	Device device;
	

	/**
	 * The device must be assigned before initComponents, which reads its serial number to fetch
	 * the graphs.
	 */
	public DeviceMonitorPanel(Device device,boolean isDialog) {
		this.device = device;
		this.isDialog = isDialog;
		initComponents(isDialog);
		// With MONITORING_DISABLE set, no sample listener is added here, so onNewSample gets no
		// samples through this subscription.
		if (!AppContext.getInstance().hasSetting(DeviceSetting.MONITORING_DISABLE)){
			MonitorManager.getInstance().getMonitor(device.getDeviceInfo().getSerialNumber()).addListener(this);
		}
		DeviceManager.getInstance().addListener(this);
	}

	/**
	 * Builds each box as a white container with a light border holding a title label, export and
	 * config buttons, and the graph panel from GraphManager. Both graph panels get a preferred
	 * size of 400 by 250.
	 */
	private void initComponents(boolean isDialog) {

		cpuContainer = new JPanel();
		cpuContainer.setBackground(new Color(255, 255, 255));
		cpuContainer.setBorder(BorderFactory.createLineBorder(new Color(217,
				216, 222)));

		memoryContainer = new JPanel();
		memoryContainer.setBackground(new Color(255, 255, 255));
		memoryContainer.setBorder(BorderFactory.createLineBorder(new Color(217,
				216, 222)));

		cpuLabel = new JLabel();
		// The local graph variable is reused below for the memory graph, so the CPU graph is
		// reached only through cpuPanel after this point.
		MonitorGraph graph = GraphManager.getInstance().getGraph(
				device.getDeviceInfo().getSerialNumber(), GraphType.cpu);
		cpuPanel = graph.getPanel();
		cpuPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
				new Color(217, 216, 222)));
		graph.getPanel().setPreferredSize(new Dimension(400, 250));
		cpuPanel.setPreferredSize(new Dimension(400, 250));

		memoryLabel = new JLabel();

		cpuConfigButton = new JButton();
		cpuConfigButton.setIcon(BaseAction
				.createImageIcon("/talberen/resources/gear"));
		cpuConfigButton.setToolTipText("CPU monitor configuration");
		cpuConfigButton.setFocusable(false);
		cpuConfigButton.addActionListener(new CpuConfigListener(this));

		memoryConfigButton = new JButton();
		memoryConfigButton.setIcon(BaseAction
				.createImageIcon("/talberen/resources/gear"));
		memoryConfigButton.setToolTipText("Memory monitor configuration");
		memoryConfigButton.setFocusable(false);
		graph = GraphManager.getInstance().getGraph(
				device.getDeviceInfo().getSerialNumber(), GraphType.mem);
		memoryPanel = graph.getPanel();
		memoryPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
				new Color(217, 216, 222)));
		memoryConfigButton.addActionListener(new MemoryConfigListener(this));

		graph.getPanel().setPreferredSize(new Dimension(400, 250));
		memoryPanel.setPreferredSize(new Dimension(400, 250));
		
		exportCpuButton = new JButton();
		exportCpuButton.setIcon(BaseAction
				.createImageIcon("/talberen/resources/ExtractElementAction"));
		exportCpuButton.setToolTipText("Export CPU data");
		exportCpuButton.setFocusable(false);
		exportCpuButton.addActionListener(new CpuExportListener(this));
		
		exportMemoryButton = new JButton();
		exportMemoryButton.setIcon(BaseAction
				.createImageIcon("/talberen/resources/ExtractElementAction"));
		exportMemoryButton.setToolTipText("Export Memory data");
		exportMemoryButton.setFocusable(false);
		exportMemoryButton.addActionListener(new MemoryExportListener(this));

		cpuLabel.setText("CPU");

		// Gives the graph panel its own GroupLayout holding only a stretchable gap, with a
		// preferred width of 0 and a preferred height of 186, which replaces any layout the panel
		// already had.
		GroupLayout cpuPanelLayout = new GroupLayout(cpuPanel);
		cpuPanel.setLayout(cpuPanelLayout);
		cpuPanelLayout.setHorizontalGroup(cpuPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
		cpuPanelLayout.setVerticalGroup(cpuPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGap(0, 186, Short.MAX_VALUE));

		memoryLabel.setText("Memory");

		cpuContainerLayout = new GroupLayout(cpuContainer);
		cpuContainer.setLayout(cpuContainerLayout);
		// Horizontally: the label on the left, then a gap that prefers 283 pixels and can grow,
		// pushing the export and config buttons to the right. The graph panel spans the full width
		// beneath them.
		cpuContainerLayout
				.setHorizontalGroup(cpuContainerLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								cpuContainerLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(cpuLabel)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED,
												283, Short.MAX_VALUE)
										.addComponent(exportCpuButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(cpuConfigButton)
										.addContainerGap())
						.addComponent(cpuPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// Vertically: the label and both buttons share one baseline row, and the graph panel below
		// takes the remaining height.
		cpuContainerLayout
				.setVerticalGroup(cpuContainerLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								cpuContainerLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												cpuContainerLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(cpuLabel)
														.addComponent(
																cpuConfigButton)
														.addComponent(exportCpuButton))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(cpuPanel,
												GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		GroupLayout memoryPanelLayout = new GroupLayout(memoryPanel);
		memoryPanel.setLayout(memoryPanelLayout);
		memoryPanelLayout
				.setHorizontalGroup(memoryPanelLayout.createParallelGroup(
						GroupLayout.Alignment.LEADING).addGap(0, 0,
						Short.MAX_VALUE));
		memoryPanelLayout.setVerticalGroup(memoryPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						186, Short.MAX_VALUE));

		memoryContainerLayout = new GroupLayout(memoryContainer);
		memoryContainer.setLayout(memoryContainerLayout);
		// Same arrangement as the CPU box, but with a preferred gap of 265 after the label.
		memoryContainerLayout
				.setHorizontalGroup(memoryContainerLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								memoryContainerLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(memoryLabel)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED,
												265, Short.MAX_VALUE)
										.addComponent(exportMemoryButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(memoryConfigButton)
										.addContainerGap())
						.addComponent(memoryPanel, GroupLayout.Alignment.TRAILING,
								GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE));
		memoryContainerLayout
				.setVerticalGroup(memoryContainerLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								memoryContainerLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												memoryContainerLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(memoryLabel)
														.addComponent(
																memoryConfigButton)
														.addComponent(exportMemoryButton))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(memoryPanel,
												GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The outer layout stacks both containers at their preferred sizes. Trailing stretchable
		// gaps absorb any extra width.
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.LEADING)
												.addGroup(
														GroupLayout.Alignment.TRAILING,
														layout.createSequentialGroup()
																.addGap(0, 0,
																		Short.MAX_VALUE))
												.addGroup(
														layout.createSequentialGroup()
																.addGroup(
																		layout.createParallelGroup(
																				GroupLayout.Alignment.LEADING)
																				.addComponent(
																						cpuContainer,
																						GroupLayout.PREFERRED_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE)
																				.addComponent(
																						memoryContainer,
																						GroupLayout.PREFERRED_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE))
																.addGap(0, 0,
																		Short.MAX_VALUE)))
								.addContainerGap()));
		// Linking the sizes makes both containers as wide as the wider one, and the vertical link
		// below does the same for height.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				cpuContainer, memoryContainer });
		// CPU box on top, an unrelated-sized gap, then the memory box, with a growing gap
		// underneath so extra height collects below the boxes.
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(cpuContainer,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(memoryContainer,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE).addContainerGap()));
		layout.linkSize(SwingConstants.VERTICAL, new Component[] {
				cpuContainer, memoryContainer });
	}

	/**
	 * Asks for a target file starting in the user's home directory, with CSV preselected and PNG
	 * available, and writes either the graph's CSV text or its image. The key is passed on to
	 * SwingHelper.createFileChooser. Failures are reported in dialogs and never thrown.
	 */
	final void handleExport(MonitorGraph graph, String key) {
        JFileChooser fc = SwingHelper.createFileChooser(key,System.getProperty("user.home"),false);
        SwingHelper.removeChooserPopupMenus(fc);
        fc.setDialogTitle("Export Memory to image / csv");
        final FileFilter csvFilter = new ExportFileFilter(this, ".csv","CSV");
        FileFilter pngFilter = new ExportFileFilter(this, ".png","PNG");
        fc.addChoosableFileFilter(csvFilter);
        fc.addChoosableFileFilter(pngFilter);
        
        fc.setFileFilter(csvFilter); 
        SwingHelper.minimizeWindowsOnDialog(fc);
        int res=fc.showSaveDialog(ApplicationController.getInstance().getFrame());
        if (res == JFileChooser.APPROVE_OPTION ) {
            File f = fc.getSelectedFile();
            
           // A name without any dot, such as report, gets the extension of the filter active in
           // the dialog appended. The cast relies on that filter being one of the two
           // ExportFileFilters added above.
           if (noFileType(f)){
        	   fc.setSelectedFile(new File(fc.getSelectedFile().getAbsoluteFile()+((ExportFileFilter)fc.getFileFilter()).getExtension()));
        	   f=fc.getSelectedFile();
           }
            // Any answer other than 0 from the overwrite prompt returns without writing.
            if (f.exists()) {
                if (DialogUtils.showYesNoDialog("File exist overwrite?",
                        "File Exist", 0) != 0) {
                    return;
                }
            
           }
            
           try{
            	// The format is chosen by testing the final file against the CSV filter first and
            	// then the PNG filter, not by which filter was selected in the dialog. A name that
            	// neither filter accepts only produces an error dialog.
            	if (csvFilter.accept(f)){
            		// Passing false replaces any existing contents instead of appending.
            		FileUtils.write(f, graph.getCsvData(),false);
            	}else if (pngFilter.accept(f)){
            		ImageIO.write(graph.getImage(), "PNG", f);
            	}
            	else{
            		new DialogUtils().showErrorMessage("Export file format error: "+f.getName(), "Export Error");
            	}
            }catch(Exception ex){
            	new DialogUtils().showErrorMessage("Unable to export graph: "+ex.getMessage(), "Export Operation Error");
            }
        }
        
	}
	
	/**
	 * Only the presence of a dot matters, so a name like my.report already counts as typed and
	 * gets no extension added.
	 */
	private boolean noFileType(File f) {
		return !f.getName().contains(".");
		
	}
	
	/**
	 * Releases every graph GraphManager holds for this serial number and stops device status
	 * callbacks for this panel.
	 */
	public void close(){
		GraphManager.getInstance().closeGraph(device.getDeviceInfo().getSerialNumber());
		DeviceManager.getInstance().removeListener(this);
	}
	
	/**
	 * Puts the given graph's panel in place of the shown CPU or memory panel inside its
	 * container's layout. The preferred size is set before the identity check, so it applies even
	 * when no swap happens. Types other than cpu and mem are ignored.
	 */
	public void updateGraph(MonitorGraph graph,GraphType type){
		JPanel panel = graph.getPanel();
		panel.setPreferredSize(new Dimension(400, 250));
		if (type == GraphType.cpu){
			if (cpuPanel == panel){
				return;
			}
			cpuContainerLayout.replace(cpuPanel, panel);
			// The field must follow the replacement so the next replace call finds the component
			// now in the layout.
			cpuPanel = panel;
		}else if (type == GraphType.mem){
			
			if (memoryPanel == panel){
				return;
			}
			memoryContainerLayout.replace(memoryPanel, panel);
			memoryPanel = panel;
		}
	}
	
	/**
	 * A factor of zero or less is treated as 1, so the division can never be by zero; for example,
	 * 2048.0 with factor 1024 adds 2.0, and with factor 0 it adds 2048.0. Adding while holding the
	 * series' lock serializes it with any other code that synchronizes on the same graph. The
	 * caller must pass a non-null value because it is unboxed for the division.
	 */
	private void addDoubleToGraph(Double value,String remoteApp,Date time,MonitorGraph series,int factor){
		if (factor <= 0){
			factor = 1;
		}
		synchronized(series){
			series.addValue(value/factor,time,remoteApp);
		}
	}

	@Override
	public void onNewSample(DeviceMonitorSample sample) {
		// The graphs are looked up again on every sample, so readings go to whatever graphs
		// GraphManager holds right now, such as one just reconfigured.
		Date d = sample.getTime();
		MonitorGraph cpuSeries = GraphManager.getInstance().getGraph(device.getDeviceInfo().getSerialNumber(),GraphType.cpu);
		MonitorGraph memorySeries = GraphManager.getInstance().getGraph(device.getDeviceInfo().getSerialNumber(),GraphType.mem);

		// Fixed at 1, so memory readings are added unscaled.
		int memoryFactor = 1;
		
		Set<String> allPackages = sample.getAllPackages();
		// Each package present in the sample may carry a CPU reading, a memory reading, both or
		// neither. Missing readings are skipped.
		for (String remoteApp : allPackages){
			Map<MeasurementType, Double> measurements = sample.getPackageMeasurements(remoteApp);
			
			// CPU
			Double value = measurements.get(MeasurementType.CPU);
			
			if (value != null){
				// The aggregate package named total is labelled cpu in the CPU graph, while every
				// other package keeps its own name as its label.
				addDoubleToGraph(value,"total".equals(remoteApp)?"cpu":remoteApp, d, cpuSeries,1);
			}
			
			value = measurements.get(MeasurementType.MEMORY);
			
			if (value != null){
				// Likewise, total appears as mem in the memory graph.
				addDoubleToGraph(value,"total".equals(remoteApp)?"mem":remoteApp, d, memorySeries,memoryFactor);
			}
		}
		
		
	}

	/**
	 * Adding, removing, recording stops and edits are ignored; only status changes affect this
	 * panel.
	 */
	@Override
	public void deviceAdded(Device df) {

	}

	@Override
	public void deviceRemoved(Device df) {

	}

	@Override
	public void stopRecording(Device df) {

	}

	/**
	 * Events for other devices return at once. For this device, Open re-adds the sample listener
	 * unless monitoring is disabled and, outside dialog mode, swaps in the graphs GraphManager now
	 * holds. Any other status removes the sample listener.
	 */
	@Override
	public void deviceStatusChange(Device df, DeviceStatus as) {
		if (!DeviceUtils.isSameDevice(device, df)){
			return;
		}
		if (as == DeviceStatus.Open){
			if (!AppContext.getInstance().hasSetting(DeviceSetting.MONITORING_DISABLE)){
				MonitorManager.getInstance().getMonitor(df.getDeviceInfo().getSerialNumber()).addListener(this);
			}
			if (!isDialog){
			
				MonitorGraph graph = GraphManager.getInstance().getGraph(
					df.getDeviceInfo().getSerialNumber(), GraphType.cpu);
				// Fetching the graphs anew here picks up any graph GraphManager created while the
				// device was not open.
				updateGraph(graph,GraphType.cpu);
				graph = GraphManager.getInstance().getGraph(
					df.getDeviceInfo().getSerialNumber(), GraphType.mem);
				updateGraph(graph,GraphType.mem);
		
			}
		}else{
			MonitorManager.getInstance().getMonitor(df.getDeviceInfo().getSerialNumber()).removeListener(this);
		}
	}

	@Override
	public void deviceEdited(Device df) {

	}

}
