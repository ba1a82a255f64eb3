/*
 * Shows a device's connectivity status as a sortable, single-selection table of five columns
 * inside a bordered scroll pane, and sets the owning dialog's title. The constructor first builds
 * the table and its model, then lays them out, because layout wraps the existing table. The width
 * and renderer settings rely on the fixed column-index constants.
 */
package talberen.panels;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import com.experitest.common.VersionInfo;
import com.experitest.device.ConnectivityStatus;
import com.experitest.utils.Messages;

import talberen.ApprovableDialog;
import talberen.app.widget.infra.StyledTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

public class ConnectivityStatusPanel extends JPanel {

	private static final long serialVersionUID = -4084352884804984653L;

	static Logger log = VersionInfo.getLogger(ConnectivityStatusPanel.class);
	static final String[] COLUMN_NAMES = Messages.getStringArray("connStatus.ColumnNames[]");
	/**
	 * View column indices 0 to 4; getColumn throws if the model reports fewer than five columns.
	 */
	private static final int COL_PROPERTY_NAME = 0;
	private static final int COL_PROPERTY_VALUE = 1;
	private static final int COL_PROPERTY_DETAILS = 2;
	private static final int COL_PROPERTY_EXECUTION_TIME = 3;
	private static final int COL_PROPERTY_UPDATED_AT = 4;

	ConnectivityStatus deviceConnStatus;

	private JTable deviceTable;
	private AbstractTableModel connectivityStatusModel;

	public ConnectivityStatusPanel(JDialog dialog, ConnectivityStatus deviceConnStatus){
		this.deviceConnStatus = deviceConnStatus;
		// Order matters: initComponents creates deviceTable, which buildLayout then puts in a
		// scroll pane; swapping them would give the scroll pane a null table.
		initComponents();
		buildLayout();
		initEventHandling();
		dialog.setTitle(Messages.getString("deviceConnectivity.Status.Dialog.title"));
		
	}

	private void initComponents(){
		deviceTable = new StyledTable();
		// An 800 by 700 pixel preferred viewport sets the initial table area, and
		// fillsViewportHeight lets the table background cover space below the last row.
		deviceTable.setPreferredScrollableViewportSize(new Dimension(800, 700));
		deviceTable.setFillsViewportHeight(true);
		deviceTable.setBorder(ApprovableDialog.EMPTY_BORDER);

		connectivityStatusModel = new PropertyTableModel(this);

		deviceTable.setModel(connectivityStatusModel);
		// The text renderer covers every column first; the next line then overrides only the value
		// column with the status renderer.
		deviceTable.setDefaultRenderer(Object.class, StyledTable.TextAndBorderRenderer);
		deviceTable.getColumnModel().getColumn(COL_PROPERTY_VALUE).setCellRenderer(new StatusCellRenderer(this));
		// The sorter is built on the model just set. Once the user sorts, view row indices can
		// differ from model indices, so code reading a selected row must convert with
		// convertRowIndexToModel.
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>( deviceTable.getModel() );
		deviceTable.setRowSorter(sorter);
		deviceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		deviceTable.getColumnModel().getColumn(COL_PROPERTY_NAME).setPreferredWidth(200);
		deviceTable.getColumnModel().getColumn(COL_PROPERTY_VALUE).setPreferredWidth(100);
		deviceTable.getColumnModel().getColumn(COL_PROPERTY_DETAILS).setPreferredWidth(100);
		deviceTable.getColumnModel().getColumn(COL_PROPERTY_EXECUTION_TIME).setPreferredWidth(100);
		deviceTable.getColumnModel().getColumn(COL_PROPERTY_UPDATED_AT).setPreferredWidth(100);
	}

	private void buildLayout(){
		setLayout(new BorderLayout());		
		setBorder(ApprovableDialog.EMPTY_BORDER);
		JScrollPane scrollPane = new JScrollPane(deviceTable);
		scrollPane.setViewportBorder(ApprovableDialog.EMPTY_BORDER);
		scrollPane.setBorder(new LineBorder(ApprovableDialog.LINE_BORDER.getLineColor()));
		deviceTable.getTableHeader().setBackground(ApprovableDialog.CONTENT_BACKGROUND);
		deviceTable.setBackground(ApprovableDialog.CONTENT_BACKGROUND);
		
		JPanel pnl = new JPanel();
		pnl.setOpaque(false);

		// One growing column. The rows are a gap, a default-height row, another gap and a filling
		// row that grows. The scroll pane sits in row 4 so it takes all spare height, and row 2
		// stays empty.
		FormLayout formLayout = new FormLayout("default:grow", 
				"$lgap, " + //first row
						"default, " + 
						"$lgap, "
						+ "fill:default:grow");

		pnl.setLayout(formLayout);
		pnl.add(scrollPane, CC.xy(1, 4)); 
		this.add(pnl,BorderLayout.CENTER);

	}

	private void initEventHandling(){
	}

}
