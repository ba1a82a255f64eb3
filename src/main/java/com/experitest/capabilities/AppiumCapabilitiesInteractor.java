package com.experitest.capabilities;

import com.experitest.image.agent.appium.AppCapabilityType;
import com.experitest.image.agent.appium.AppiumCapabilities;
import com.experitest.image.agent.appium.AppiumManager;
import com.experitest.talberen.applications.ApplicationType;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The Appium capabilities view: edits the capabilities of the selected application in the given panel. */
public class AppiumCapabilitiesInteractor {
	private final JPanel view;
	private final JLabel title = new JLabel();
	private final Map<AppCapabilityType, JComponent> editors = new EnumMap<AppCapabilityType, JComponent>(AppCapabilityType.class);
	private AppiumManager manager;
	private ApplicationType app;
	private boolean updating;

	public AppiumCapabilitiesInteractor(JPanel view) {
		this.view = view;
		JPanel fields = new JPanel(new GridLayout(0, 1, 2, 2));
		fields.setOpaque(false);
		for (final AppCapabilityType type : AppCapabilityType.values()) {
			String name = type.name().toLowerCase().replace('_', ' ');
			if (type.defaultVal instanceof Boolean) {
				final JCheckBox box = new JCheckBox(name);
				box.setOpaque(false);
				box.addActionListener(e -> changed(type, box.isSelected()));
				editors.put(type, box);
				fields.add(box);
			} else {
				final JTextField text = new JTextField();
				text.addActionListener(e -> changed(type, text.getText()));
				editors.put(type, text);
				fields.add(new JLabel(name));
				fields.add(text);
			}
		}
		view.add(title, BorderLayout.NORTH);
		view.add(fields, BorderLayout.CENTER);
		show(null, null);
	}

	public void setManager(AppiumManager manager) {
		this.manager = manager;
	}

	private void changed(AppCapabilityType type, Object value) {
		if (!updating && manager != null && app != null) {
			manager.setAppCapabilityValue(app, type, value);
		}
	}

	/** Shows the capabilities of the application; with none, the editors are disabled. */
	public void show(ApplicationType app, AppiumCapabilities capabilities) {
		this.app = app;
		updating = true;
		try {
			title.setText(app == null ? "No application selected" : app.getName());
			for (Map.Entry<AppCapabilityType, JComponent> e : editors.entrySet()) {
				Object v = capabilities == null ? e.getKey().defaultVal : capabilities.get(e.getKey());
				if (e.getValue() instanceof JCheckBox) {
					((JCheckBox) e.getValue()).setSelected(Boolean.parseBoolean(String.valueOf(v)));
				} else {
					((JTextField) e.getValue()).setText(String.valueOf(v));
				}
				e.getValue().setEnabled(app != null);
			}
		} finally {
			updating = false;
		}
		view.revalidate();
		view.repaint();
	}
}
