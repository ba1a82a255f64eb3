package com.experitest.talberen.model;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;
import com.experitest.image.ObjectContainer;
import com.experitest.utils.Progress;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import java.lang.reflect.InvocationTargetException;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * The elements of the current zone as a table (name, the element, what it is found by), filtered by a search
 * text; keeps the selection, the current element, and moves elements up and down in the zone.
 */
public class ProjectModel extends AbstractTableModel implements ProjectListener, ListSelectionListener {
	private static final long serialVersionUID = 1L;
	private static final String[] COLUMNS = { "Name", "Kind", "Image" };
	private static ProjectModel instance;

	private final List<ImageElement> rows = new ArrayList<ImageElement>();
	private String filter = "";
	private transient ListSelectionModel selectionModel;
	private ImageElement currentObj;

	public static synchronized ProjectModel getInstance() {
		if (instance == null) {
			instance = new ProjectModel();
			AppContext2.getInstance().addProjectListener(instance);
		}
		return instance;
	}

	private void reload() {
		rows.clear();
		ImageItem zone = ElementModel.getInstance().getCurrentZone();
		if (zone != null) {
			String f = filter.toLowerCase();
			for (ImageElement e : zone.getElements()) {
				if (f.isEmpty() || (e.getName() != null && e.getName().toLowerCase().contains(f))) {
					rows.add(e);
				}
			}
		}
		if (currentObj != null && !rows.contains(currentObj)) {
			currentObj = null;
		}
	}

	/** Reloads the rows from the current zone and tells the table, on the Swing thread; the current element stays current. */
	@Override
	public void fireTableDataChanged() {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(this::fireTableDataChanged);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				throw new IllegalStateException(e.getCause());
			}
			return;
		}
		reload();
		ImageElement current = currentObj;
		super.fireTableDataChanged();
		// the table clears its selection on a data change; the current element stays selected
		select(rows.indexOf(current));
	}

	public void updateFilter(String text) {
		filter = text == null ? "" : text.trim();
		fireTableDataChanged();
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	public Object getValueAt(int row, int column) {
		ImageElement e = rows.get(row);
		switch (column) {
		case 0:
			return e.getName();
		default:
			// the kind icons (column 1) and the image (column 2) are drawn from the element
			return e;
		}
	}

	public ImageElement getElementAt(int row) {
		return rows.get(row);
	}

	public int getObjectIndex(ImageElement element) {
		return rows.indexOf(element);
	}

	// ---- selection

	public void setSelectionModel(ListSelectionModel selectionModel) {
		this.selectionModel = selectionModel;
	}

	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting() || selectionModel == null) {
			return;
		}
		List<ImageElement> selected = getSelected();
		currentObj = selected.isEmpty() ? null : selected.get(0);
		AppContext2.getInstance().setSelectedElements(selected.toArray(new ImageElement[0]));
	}

	private List<ImageElement> getSelected() {
		List<ImageElement> selected = new ArrayList<ImageElement>();
		if (selectionModel != null) {
			for (int i = 0; i < rows.size(); i++) {
				if (selectionModel.isSelectedIndex(i)) {
					selected.add(rows.get(i));
				}
			}
		}
		return selected;
	}

	public Set<ObjectContainer> getCurrentlySelectedObjectContainers() {
		return new LinkedHashSet<ObjectContainer>(getSelected());
	}

	public void clearSelection() {
		if (selectionModel != null) {
			selectionModel.clearSelection();
		}
		currentObj = null;
	}

	public ImageElement getCurrentObj() {
		return currentObj;
	}

	private void select(int row) {
		if (row < 0 || row >= rows.size()) {
			return;
		}
		currentObj = rows.get(row);
		final ListSelectionModel sm = selectionModel;
		if (sm != null) {
			if (SwingUtilities.isEventDispatchThread()) {
				sm.setSelectionInterval(row, row);
			} else {
				SwingUtilities.invokeLater(() -> sm.setSelectionInterval(row, row));
			}
		}
	}

	/** Browsing from one element to the next needs more than one element in the table. */
	public boolean canSelect() {
		return rows.size() > 1;
	}

	public void next() {
		select(rows.indexOf(currentObj) + 1);
	}

	public void prev() {
		select(rows.indexOf(currentObj) - 1);
	}

	/** Elements can be edited when they belong to the current zone. */
	public boolean isObjEditable(ImageElement element) {
		ImageItem zone = ElementModel.getInstance().getCurrentZone();
		return zone != null && zone.getElements().contains(element);
	}

	// ---- order in the zone

	public boolean hasUp() {
		ImageItem zone = ElementModel.getInstance().getCurrentZone();
		return currentObj != null && zone != null && zone.getElements().indexOf(currentObj) > 0;
	}

	public boolean hasDown() {
		ImageItem zone = ElementModel.getInstance().getCurrentZone();
		if (currentObj == null || zone == null) {
			return false;
		}
		int i = zone.getElements().indexOf(currentObj);
		return i >= 0 && i < zone.getElements().size() - 1;
	}

	private void move(int delta) {
		ImageItem zone = ElementModel.getInstance().getCurrentZone();
		if (zone == null || currentObj == null) {
			return;
		}
		List<ImageElement> list = zone.getModifiableElements();
		int i = list.indexOf(currentObj);
		int j = i + delta;
		if (i < 0 || j < 0 || j >= list.size()) {
			return;
		}
		ImageElement moved = currentObj;
		list.set(i, list.get(j));
		list.set(j, moved);
		zone.setDirty(true);
		zone.save();
		fireTableDataChanged();
		select(rows.indexOf(moved));
		AppContext2.getInstance().zoneChanged(zone);
	}

	public void up() {
		move(-1);
	}

	public void down() {
		move(1);
	}

	// ---- project events

	public void projectChange(Project project, Progress progress) {
		currentObj = null;
		fireTableDataChanged();
	}

	public void currentZoneChanged(ElementZone zone) {
		currentObj = null;
		fireTableDataChanged();
	}

	public void zoneChanged(ElementZone zone) {
		fireTableDataChanged();
	}

	public void sceneChanged(Scene scene) {
	}

	public void zoneSaveAll() {
	}
}
