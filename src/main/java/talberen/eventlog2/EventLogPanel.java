/*
 * Shows an event logger's entries in a filtered, auto-scrolling Swing list, with a search field,
 * an in-filter field, freeze, clean, export and close controls. The constructor builds the
 * widgets, then wires their listeners. The filtered wrapper and a change handler subscribe to the
 * logger's list model only while the panel is displayable (addNotify/removeNotify). Search text
 * both filters the list and, with the freeze flag, decides whether the logger is frozen. Scrolling
 * to the newest entry is gated by tail and always runs on the event dispatch thread.
 */
package talberen.eventlog2;

import com.experitest.device.Device;
import com.experitest.talberen.events.EventLogger;

import talberen.ApprovableDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class EventLogPanel extends JPanel
{
	/**
	 * Filtered view over the logger's list model; the JList displays this wrapper, not the
	 * logger's model itself.
	 */
	private FilteredListModel<ListModel> listModel;
	/**
	 * Gates every automatic scroll to the last entry; scrollIfNeed, scrollLaterIfRequired and
	 * addNotify all check it.
	 */
	private boolean tail = true;
	/**
	 * Combined with the search text in checkFreeze to decide whether the logger is frozen.
	 */
	boolean freeze = false;
	EventLogger logger = null;
	private EventCellRenderer cellRenderer = null;
	private ListChangeHandler listHandler;
	Device device;
	private boolean showClose = true;
	private JButton cleanButton;
	private JButton closeButton;
	JList eventsList;
	private JButton exportButton;
	private JTextField filterField;
	private JCheckBox freezeCheckBox1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JTextField searchField;

	/**
	 * Wraps a panel with both filter fields on one row and a visible Close button in an
	 * EventLogDialog; closing the window or pressing Close disposes the dialog, and the window
	 * listener is given the same logger.
	 */
	public static JDialog asDialog(Frame frame, boolean modal, EventLogger logger, Device device)
	{
		ApprovableDialog dialog = new EventLogDialog(frame, modal);
		EventLogPanel panel = new EventLogPanel(logger, device, true, true);
		dialog.add(panel);
		dialog.pack();
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.addWindowListener(new LoggerWindowListener(logger));
		panel.closeButton.addActionListener(new DialogDisposeListener(dialog));
		return dialog;
	}

	/**
	 * Widgets must exist before registerEvents attaches document and action listeners to them, so
	 * initComponents runs first.
	 */
	public EventLogPanel(EventLogger logger, Device device,
			boolean filters, boolean showClose) {
		this.logger = logger;
		this.device = device;
		this.showClose = showClose;
		initComponents(filters);
		registerEvents();
	}

	public EventLogger getLogger()
	{
		return this.logger;
	}

	private void initComponents(boolean filters)
	{
		this.jLabel1 = new JLabel();
		this.filterField = new JTextField();
		this.eventsList = new JList();
		this.closeButton = new JButton();
		this.exportButton = new JButton();
		this.cleanButton = new JButton();
		this.freezeCheckBox1 = new JCheckBox();
		this.jLabel2 = new JLabel();
		this.searchField = new JTextField();
		this.jPanel1 = new JPanel();

		// The same background colour value is applied here, to jPanel1 and to the freeze checkbox
		// so they blend.
		setBackground(new Color(16185078));

		this.jLabel1.setText("In Filter:");

		ListModel baseModel = this.logger.getListModel();
		// The wrapper is detached again straight after, so it is not subscribed until addNotify
		// registers it, matching the removal in removeNotify.
		this.listModel = new EventListModel(baseModel);
		baseModel.removeListDataListener(this.listModel);

		// Replaces the plain JList created above; the list needs the panel and the filtered model.
		this.eventsList = new DragSelectList(this, this.listModel);

		// Gives the filtered model a handle on the list it feeds.
		this.listModel.setList(this.eventsList);
		this.jScrollPane1 = new JScrollPane(this.eventsList);

		this.cellRenderer = new EventCellRenderer();
		this.eventsList.setCellRenderer(this.cellRenderer);
		this.eventsList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

		// The search field is still empty here, so the filter is cleared, the logger's frozen
		// state is set from freeze alone, and a tail scroll is scheduled.
		applyFilter();

		this.closeButton.setText("Close");
		this.exportButton.setText("Export");
		this.cleanButton.setText("Clean");
		this.freezeCheckBox1.setText("Freeze");
		this.freezeCheckBox1.setSelected(this.freeze);
		this.jLabel2.setText("Search:");

		layoutView(filters);

		this.jPanel1.setBackground(new Color(16185078));
		this.freezeCheckBox1.setBackground(new Color(16185078));
	}

	private void registerEvents()
	{
		this.searchField.getDocument().addDocumentListener(new FilterDocumentListener(this));
		this.filterField.getDocument().addDocumentListener(new FilterDocumentListener2(this));
		this.exportButton.addActionListener(new OpenLogFolderListener(this));
		this.freezeCheckBox1.addActionListener(new FreezeToggleListener(this));
		this.cleanButton.addActionListener(new ClearLogListener(this));
	}

	/**
	 * Frozen when the checkbox flag is set or any search text is present, e.g. freeze false and
	 * search "abc" gives true; clearing the text unfreezes unless the flag is set.
	 */
	final void checkFreeze() {
		boolean fr = (this.freeze) || (!this.searchField.getText().isEmpty());
		this.logger.setFrozen(fr);
	}

	/**
	 * Each attach re-subscribes the filtered model and a fresh ListChangeHandler, refreshes
	 * renderer colours, and jumps to the last entry when tailing.
	 */
	public void addNotify()
	{
		super.addNotify();
		this.cellRenderer.updateColors();
		ListModel model = this.logger.getListModel();
		model.addListDataListener(this.listModel);
		model.addListDataListener(this.listHandler = new ListChangeHandler(this));
		if (this.tail)
			scrollToTail();
	}

	/**
	 * Unsubscribes exactly the two listeners added in addNotify; dropping the handler lets the
	 * next addNotify create a new one.
	 */
	public void removeNotify()
	{
		super.removeNotify();
		ListModel model = this.logger.getListModel();
		model.removeListDataListener(this.listModel);
		model.removeListDataListener(this.listHandler);
		this.listHandler = null;
	}

	/**
	 * Freeze is re-evaluated before filtering because a non-empty search freezes the logger; an
	 * empty field is passed as an empty filter.
	 */
	final void applyFilter()
	{
		String filter = this.searchField.getText();
		checkFreeze();
		this.listModel.setFilter(filter.length() == 0 ? "" : filter);
		scrollIfNeed();
	}

	/**
	 * Unlike the search field, this text goes to the logger itself rather than to the list's
	 * filter.
	 */
	final void applyInFilter() {
		String filter = this.filterField.getText();
		this.logger.setInFilter(filter);
	}

	private void scrollIfNeed() {
		if (this.tail) {
			Runnable run = new ScrollToTailTask2(this);
			// Runs at once on the dispatch thread, otherwise queued there, because Swing scrolling
			// must happen on that thread.
			if (EventQueue.isDispatchThread())
				run.run();
			else
				EventQueue.invokeLater(run);
		}
	}

	/**
	 * Empty list does nothing; with 5 entries it reveals index 4.
	 */
	final void scrollToTail()
	{
		int eventCount = this.eventsList.getModel().getSize();
		if (eventCount != 0)
			ensureIndexIsVisible(eventCount - 1);
	}

	public void ensureIndexIsVisible(int index)
	{
		// getCellBounds gives null for an index outside the list, so an invalid index is silently
		// ignored.
		Rectangle bound = this.eventsList.getCellBounds(index, index);
		if (bound != null)
			this.eventsList.scrollRectToVisible(bound);
	}

	private void layoutView(boolean filters)
	{
		// Both fields keep at least 225 by 20 pixels whichever arrangement is chosen.
		this.filterField.setMinimumSize(new Dimension(225, 20));
		this.searchField.setMinimumSize(new Dimension(225, 20));

		// With filters, the two labels and fields sit on one row; otherwise they stack in two rows
		// with labels in one column and fields in another.
		if (filters) {
			GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
			this.jPanel1.setLayout(jPanel1Layout);
			jPanel1Layout
					.setHorizontalGroup(jPanel1Layout
							.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(
									jPanel1Layout
											.createSequentialGroup()
											.addComponent(this.jLabel1)
											.addPreferredGap(
													LayoutStyle.ComponentPlacement.UNRELATED)
											.addComponent(this.filterField,
													GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(
													LayoutStyle.ComponentPlacement.UNRELATED)
											.addComponent(this.jLabel2)
											.addPreferredGap(
													LayoutStyle.ComponentPlacement.UNRELATED)
											.addComponent(this.searchField, GroupLayout.PREFERRED_SIZE,
													225, GroupLayout.PREFERRED_SIZE)
											.addGap(0, 200, Short.MAX_VALUE)));

			// Links the two fields so they share one width despite the 222 and 225 preferred
			// sizes.
			jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { this.filterField,
					this.searchField });

			jPanel1Layout
					.setVerticalGroup(jPanel1Layout
							.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(
									jPanel1Layout
											.createParallelGroup(
													GroupLayout.Alignment.BASELINE)
											.addComponent(this.jLabel1)
											.addComponent(this.filterField, GroupLayout.PREFERRED_SIZE,
													GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											.addComponent(this.jLabel2)
											.addComponent(this.searchField, GroupLayout.PREFERRED_SIZE,
													GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
		} else {
			GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
			this.jPanel1.setLayout(jPanel1Layout);
			jPanel1Layout
					.setHorizontalGroup(jPanel1Layout
							.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(
									jPanel1Layout
											.createSequentialGroup()
											.addGroup(
													jPanel1Layout
															.createParallelGroup(
																	GroupLayout.Alignment.LEADING)
															.addComponent(
																	this.jLabel1)
															.addComponent(
																	this.jLabel2))
											.addPreferredGap(
													LayoutStyle.ComponentPlacement.UNRELATED)
											.addGroup(
													jPanel1Layout
															.createParallelGroup(
																	GroupLayout.Alignment.LEADING)
															.addComponent(
																	this.searchField,
																	GroupLayout.PREFERRED_SIZE, 225, GroupLayout.PREFERRED_SIZE)
															.addComponent(
																	this.filterField,
																	GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE))
											.addGap(0, 482, Short.MAX_VALUE)));

			jPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { this.filterField,
					this.searchField });

			jPanel1Layout
					.setVerticalGroup(jPanel1Layout
							.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(
									jPanel1Layout
											.createSequentialGroup()
											.addGroup(
													jPanel1Layout
															.createParallelGroup(
																	GroupLayout.Alignment.BASELINE)
															.addComponent(
																	this.jLabel1)
															.addComponent(
																	this.filterField,
																	GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
											.addPreferredGap(
													LayoutStyle.ComponentPlacement.RELATED,
													7, Short.MAX_VALUE)
											.addGroup(
													jPanel1Layout
															.createParallelGroup(
																	GroupLayout.Alignment.BASELINE)
															.addComponent(
																	this.jLabel2)
															.addComponent(
																	this.searchField,
																	GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));
		}

		// Outer layout: filter row on top, the list's scroll pane taking the remaining height
		// (preferred 283), and a button row beneath it.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.TRAILING)
												.addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(this.jScrollPane1)
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		this.freezeCheckBox1)
																.addGap(18, 18,
																		18)
																.addComponent(
																		this.cleanButton)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(
																		this.exportButton)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED,
																		GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(
																		this.closeButton)))
								.addContainerGap()));

		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(this.jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(this.closeButton)
												.addComponent(this.cleanButton)
												.addComponent(this.freezeCheckBox1)
												.addComponent(this.exportButton))
								.addContainerGap()));

		// Applied after layout so a hidden Close button leaves no visible control in the row.
		this.closeButton.setVisible(this.showClose);
	}

	/**
	 * Same tail gating as scrollIfNeed, but uses a different scroll task through the shared
	 * dispatch-thread helper.
	 */
	final void scrollLaterIfRequired()
	{
		if (this.tail)
			runInDispatchThread(new ScrollToTailTask(this));
	}

	/**
	 * Runs r synchronously when already on the dispatch thread, otherwise queues it there for
	 * later.
	 */
	public static void runInDispatchThread(Runnable r) {
		if (EventQueue.isDispatchThread())
			r.run();
		else
			EventQueue.invokeLater(r);
	}
}
