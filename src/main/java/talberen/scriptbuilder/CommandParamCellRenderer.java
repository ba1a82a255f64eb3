/*
 * Renders list entries, each an application type, as a label with a device icon and a name. The
 * parameter type given at construction chooses which display name each entry shows.
 */
package talberen.scriptbuilder;

import com.experitest.device.DeviceIcons;
import com.experitest.talberen.applications.ApplicationType;
import com.experitest.talberen.command.ParameterType;
import talberen.actions.BaseAction;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class CommandParamCellRenderer extends JLabel implements ListCellRenderer<Object> {
	private static final long serialVersionUID = 1L;
	private ParameterType type = null;

	public CommandParamCellRenderer(ParameterType type) {
		// Without opacity a JLabel does not paint its background, so the per-cell colors below
		// would not show.
		setOpaque(true);
		this.type = type;
		setHorizontalAlignment(LEFT);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Every value is cast to ApplicationType, so the list must hold only those. The same label
		// is reconfigured and returned for each cell.
		ApplicationType app = (ApplicationType) value;
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
		ImageIcon icon = null;
		// The icon path is built from the app's platform, category and model, with the false flag
		// passed as is.
		icon = BaseAction.createImageIcon(DeviceIcons.getIconPath(app.getPlatform(), app.getCategory(),
				app.getModel(), false));
		String name = app.getDisplayName(type);
		setIcon(icon);
		setText(name);
		setFont(list.getFont());
		return this;
	}
}
