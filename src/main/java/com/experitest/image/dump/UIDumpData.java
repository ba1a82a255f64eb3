package com.experitest.image.dump;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.experitest.device.Device;
import com.experitest.device.dump.DumpNode;
import com.experitest.image.agent.android.adb.screen.ui.PropertiesDialog;
import com.experitest.image.properties.PropertiesHandler;

/** The UI hierarchy of a scene (parsed from the device's XML dump), with a selected node shown on the scene. */
public class UIDumpData implements PropertiesHandler {
	private final DumpNode root;
	private DumpNode selected;
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private final List<DumpListener> listeners = new CopyOnWriteArrayList<DumpListener>();
	private Device target;

	public UIDumpData(DumpNode root) {
		this.root = root;
	}

	/** The device the dump was taken from. */
	@Override
	public Device getTarget() {
		return target;
	}

	public void setTarget(Device target) {
		this.target = target;
	}

	/** Forgets the closed dialog and what was registered with it. */
	@Override
	public void release(PropertiesDialog dialog) {
		attributes.values().removeIf(v -> v == dialog);
		listeners.remove(dialog);
		Object panel = attributes.remove("panel");
		listeners.remove(panel);
	}

	/** Parses an XML hierarchy dump. */
	public static UIDumpData parse(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		return new UIDumpData(toNode(doc.getDocumentElement()));
	}

	private static DumpNode toNode(Node e) {
		DumpNode n = new com.experitest.device.dump.DumpElement(e.getNodeName());
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; attrs != null && i < attrs.getLength(); i++) {
			n.setAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		}
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getNodeType() == Node.ELEMENT_NODE) {
				n.addChild(toNode(c));
			}
		}
		return n;
	}

	public DumpNode getRoot() {
		return root;
	}

	public DumpNode getSelectedNode() {
		return selected;
	}

	public void setSelectedNode(DumpNode node) {
		selected = node;
		for (DumpListener l : listeners) {
			l.setSelectedNode(node);
		}
	}

	public void addDumpListener(DumpListener l) {
		listeners.add(l);
	}

	public void removeDumpListener(DumpListener l) {
		listeners.remove(l);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	/** Keeps a value with the dump (the properties dialog and the panel showing it); a listener is also registered. */
	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
		if (value instanceof DumpListener && !listeners.contains(value)) {
			listeners.add((DumpListener) value);
		}
	}

	/** Selects the deepest node whose area holds the point (window coordinates at the given zoom). */
	public DumpNode selectNodeAt(int x, int y, double zoom) {
		DumpNode n = deepestAt(root, (int) (x / zoom), (int) (y / zoom));
		setSelectedNode(n);
		return n;
	}

	private static DumpNode deepestAt(DumpNode node, int x, int y) {
		for (int i = node.getChildren().size() - 1; i >= 0; i--) {
			DumpNode c = node.getChildren().get(i);
			Rectangle b = c.getBounds();
			if (b == null || b.contains(x, y)) {
				DumpNode d = deepestAt(c, x, y);
				if (d != null && (d.getBounds() != null && d.getBounds().contains(x, y))) {
					return d;
				}
			}
		}
		Rectangle b = node.getBounds();
		return b != null && b.contains(x, y) ? node : null;
	}

	/** Draws the selected node's area on the scene. */
	public void paint(Graphics2D g, double zoom, Rectangle scene, int offsetX, int offsetY) {
		if (selected == null || selected.getBounds() == null) {
			return;
		}
		Rectangle b = selected.getBounds().intersection(scene);
		g.setColor(Color.RED);
		g.setStroke(new BasicStroke((float) Math.max(1, 2 * zoom)));
		g.drawRect(offsetX + (int) (b.x * zoom), offsetY + (int) (b.y * zoom), (int) (b.width * zoom), (int) (b.height * zoom));
	}
}
