package talberen.app.applications;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import com.experitest.device.DevicePlatform;
import com.experitest.talberen.applications.ApplicationType;

import talberen.app.widget.infra.StyledTable;
import talberen.lnf.LnfConfig;

/**
 * The applications pane: one row per registered application, as the table controller gives them. Selecting a
 * row tells the controller; a double click shows the application info; the context menu copies the name or
 * extracts the language files.
 */
public class ApplicationsTable extends StyledTable implements ApplicationTableView {

	final ApplicationTableController controller;
	private final AppsModel model = new AppsModel();

	class AppsModel extends AbstractTableModel {
		public int getRowCount() {
			return controller.getRowCount();
		}

		public int getColumnCount() {
			return controller.getColumnNames().length;
		}

		@Override
		public String getColumnName(int column) {
			return controller.getColumnNames()[column];
		}

		public Object getValueAt(int row, int column) {
			return controller.getValueAt(row, column);
		}
	}

	public ApplicationsTable(ApplicationTableController controller) {
		this.controller = controller;
		setModel(model);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				controller.fireApplicationSelected();
			}
		});
		setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				if (column == 0 && value instanceof ApplicationType) {
					DevicePlatform platform = ((ApplicationType) value).getPlatform();
					setText(platform == null ? "" : platform.getDisplayName());
					setIcon(IconFactory.createIcon((ApplicationType) value));
				} else {
					setIcon(null);
				}
				boolean enabled = controller.isRowEnabled(convertRowIndexToModel(row));
				c.setForeground(enabled ? (isSelected ? table.getSelectionForeground() : table.getForeground())
						: LnfConfig.getInstance().getDisabledForegroundColor());
				setBorder(StyledTable.LABEL_BORDER);
				return c;
			}
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				popup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				popup(e);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e) && getSelectedAppRow() >= 0) {
					ApplicationsTable.this.controller.showAppInfoDialog(getSelectedAppRow());
				}
			}
		});
	}

	void popup(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		int row = rowAtPoint(e.getPoint());
		if (row < 0) {
			return;
		}
		setRowSelectionInterval(row, row);
		Map<String, String> texts = controller.getActionTexts();
		JPopupMenu menu = new JPopupMenu();
		menu.add(new CopyNameAction(this, texts.get("copyNameAction"), "CopyNameAction"));
		menu.add(new ExtractLanguageAction(this, texts.get("extractLanguageAction"), "ExtractLanguageAction"));
		menu.show(this, e.getX(), e.getY());
	}

	public int getSelectedAppRow() {
		int row = getSelectedRow();
		return row < 0 ? -1 : convertRowIndexToModel(row);
	}

	public void selectApplication(int row) {
		if (row >= 0 && row < model.getRowCount()) {
			int view = convertRowIndexToView(row);
			setRowSelectionInterval(view, view);
			scrollRectToVisible(getCellRect(view, 0, true));
		} else {
			clearSelection();
		}
	}

	public void notifyApplicationModified() {
		int selected = getSelectedAppRow();
		model.fireTableDataChanged();
		selectApplication(selected);
	}

	public void notifyApplicationVersionModified() {
		model.fireTableRowsUpdated(0, Math.max(0, model.getRowCount() - 1));
	}

	public void fillTable() {
		model.fireTableStructureChanged();
	}

	public void clearTable() {
		clearSelection();
		model.fireTableDataChanged();
	}
}
