/*
 * Lays out the script builder screen: a toolbar above nested split panes that hold the command
 * table, the command properties and the documentation, with a log/code tab pane along the bottom.
 * The constructor creates the tab pane before initMainPanel runs, because that method fills it and
 * setLogCodeActiveTab later searches it. The code tab is added only when the product flag and the
 * license allow it. Tabs are therefore found by title rather than by a fixed index.
 */
package talberen.app.tray;

import com.experitest.config.AppConstants;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.utils.Messages;

import talberen.app.widget.infra.ForegroundTabbedPane;
import talberen.lnf.LnfConfig;
import talberen.scriptbuilder.ScriptBuilder2;
import talberen.scriptbuilder.CodePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class ScriptBuilderPanel extends JPanel {
	public static final String LOG_TAB_TITLE = Messages.getString(
			"scriptBuilder2.LogTab.text");
	public static final String CODE_TAB_TITLE = Messages.getString(
			"scriptBuilder2.CodeTab.text");
	ScriptBuilder2 scriptView;
	JTabbedPane tabbedPane;

	public ScriptBuilderPanel(ScriptBuilder2 scriptView) {
		super(new BorderLayout());
		tabbedPane = new ForegroundTabbedPane();

		this.scriptView = scriptView;
		add(initMainPanel());
	}

	private Component initMainPanel() {
		// *** Main components ****
		// 1st split: (top)Vertical Up - (bottom)Logs
		JSplitPane verticalUpLogsSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		verticalUpLogsSplit.setName("CommandsLogSplit");
		verticalUpLogsSplit.setContinuousLayout(true);
		// A weight of 0.8 gives the upper area 80% of any extra height when the split is resized;
		// the logs get the remaining 20%.
		verticalUpLogsSplit.setResizeWeight(0.8d);

		// 2nd split: (left)Commands -
		// (right)Vertical Right:Documentation and Description
		JSplitPane horCommandsDescSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		horCommandsDescSplit.setName("CommandsParamsSplit");
		horCommandsDescSplit.setContinuousLayout(true);
		horCommandsDescSplit.setResizeWeight(0.8d);

		verticalUpLogsSplit.add(horCommandsDescSplit, JSplitPane.TOP);

		// add left component
		horCommandsDescSplit.add(scriptView.getCommandTablescroll(),
				JSplitPane.LEFT);

		JSplitPane verticalRightDesc = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		verticalRightDesc.setName("CommandPropertiesDocScroll");
		verticalRightDesc.setTopComponent(scriptView.getCommandsPropertiesSplit());
		verticalRightDesc.setBottomComponent(scriptView.getDocScroll());
		// The properties area gets 60% of any extra height and the documentation gets 40%.
		verticalRightDesc.setResizeWeight(0.6d);
		verticalRightDesc.setContinuousLayout(true);

		horCommandsDescSplit.add(verticalRightDesc, JSplitPane.RIGHT);

		// *** Log + Code tabs ***
		tabbedPane.setName("LogCodeTabs");
		// log tab
		tabbedPane.add(LOG_TAB_TITLE, new talberen.eventlog.EventLogPanel());
		// code tab
		if (!AppConstants.productM && !LicenseInfo.getInstance().isCodeViewDisabled()) {
			tabbedPane.add(CODE_TAB_TITLE, CodePanel.getInstance());
		}
		// Index 0 is always the log tab, because it is added first, whether or not the code tab
		// follows.
		tabbedPane.setBackgroundAt(0, LnfConfig.getInstance().getDesktopColor());
		tabbedPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		verticalUpLogsSplit.add(tabbedPane, JSplitPane.BOTTOM);

		// ***** Toolbar ****
		// (First) Toolbar
		// (Center) main script-view
		JPanel mainPanel = new JPanel(new BorderLayout(0, 0));
		mainPanel.setName("mainSplitContent");
		mainPanel.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));

		mainPanel.add(scriptView.getToolbar(), BorderLayout.PAGE_START);
		mainPanel.add(verticalUpLogsSplit, BorderLayout.CENTER);

		// Makes mainPanel supply the focus policy for the components inside it, rather than
		// inheriting one from an ancestor.
		mainPanel.setFocusTraversalPolicyProvider(true);

		// The order of the components defines the TAB traversal order.
		Vector<Component> components = new Vector<Component>();
		// scriptView fills the vector itself, so its method decides which components take focus
		// and in what order.
		scriptView.addToFocusCycleOrder(components);

		mainPanel.setFocusTraversalPolicy(new FocusOrderPolicy(components));
		return mainPanel;
	}

	public void setLogCodeActiveTab(String title) {
		// Linear search by title. A title that matches no tab, such as the code tab when it was
		// left out, leaves the current selection unchanged.
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			if (tabbedPane != null && tabbedPane.getTitleAt(i) != null) {
				if (tabbedPane.getTitleAt(i).equals(title)) {
					tabbedPane.setSelectedIndex(i);
					return;
				}
			}
		}
	}
}
