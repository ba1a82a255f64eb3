/* Stand-in for the Android agent's object-properties dialog: lists the properties of the node selected in a
   UI dump (the attributes of a DOM node, else the node's text); the caller selects the node. */
package com.experitest.image.agent.android.adb.screen.ui;

import com.experitest.device.ConnectedDevice;
import com.experitest.image.dump.UIDumpData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.DefaultTableModel;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class PropertiesDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	/** Joins a property name and value in an element query: xpath=//node[@text='OK']. */
	public static final String EQL = "=";

	private final Component scene;
	private final DefaultTableModel model = new DefaultTableModel(new Object[] { "Property", "Value" }, 0);
	private final JToggleButton layoutTest = new JToggleButton("Layout test");

	public PropertiesDialog(Frame owner, UIDumpData data, ConnectedDevice device, Component scene) {
		super(owner, "Object Properties" + (device == null ? "" : " - " + device), false);
		this.scene = scene;
		layoutTest.setEnabled(device != null);
		JPanel tools = new JPanel();
		tools.add(layoutTest);
		getContentPane().add(tools, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		setSize(420, 480);
	}

	/** Shows the properties of a dump node. */
	public void setSelectedNode(Object node) {
		model.setRowCount(0);
		if (node instanceof Node) {
			Node n = (Node) node;
			model.addRow(new Object[] { "class", n.getNodeName() });
			NamedNodeMap attrs = n.getAttributes();
			for (int i = 0; attrs != null && i < attrs.getLength(); i++) {
				model.addRow(new Object[] { attrs.item(i).getNodeName(), attrs.item(i).getNodeValue() });
			}
		} else if (node != null) {
			model.addRow(new Object[] { "text", String.valueOf(node) });
		}
	}

	public boolean isLayoutTestEnabled() {
		return layoutTest.isSelected();
	}

	public void disableLayoutTest() {
		layoutTest.setSelected(false);
	}

	public void closeDialog() {
		setVisible(false);
		dispose();
		if (scene != null) {
			scene.repaint();
		}
	}
}
