package com.experitest.image.search;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.experitest.device.dump.DumpElement;
import com.experitest.device.dump.DumpNode;
import com.experitest.image.ImageEntry;
import com.experitest.image.ImageHolder;

/**
 * Finds elements in a UI dump by a query: <code>xpath=...</code>, or <code>attribute=value</code> (for example
 * <code>text=OK</code>), or a plain text.
 */
public class ImageFinder {
	private static final ImageFinder INSTANCE = new ImageFinder();

	public static ImageFinder getInstance() {
		return INSTANCE;
	}

	/**
	 * @param onlyVisible skip nodes without a screen area
	 * @param exact attribute values must match exactly (else they must contain the value)
	 */
	public DumpElement[] findDumpElements(String query, DumpElement root, boolean onlyVisible, boolean exact) {
		List<DumpElement> found = new ArrayList<DumpElement>();
		if (query == null || root == null) {
			return new DumpElement[0];
		}
		int eq = query.indexOf('=');
		String key = eq > 0 ? query.substring(0, eq).trim() : "text";
		String value = eq > 0 ? query.substring(eq + 1).trim() : query.trim();
		if (key.equals("xpath")) {
			found.addAll(byXpath(value, root));
		} else {
			collect(root, key, value, exact, found);
		}
		if (onlyVisible) {
			found.removeIf(e -> e.getBounds() == null || e.getBounds().isEmpty());
		}
		return found.toArray(new DumpElement[0]);
	}

	private static void collect(DumpNode n, String key, String value, boolean exact, List<DumpElement> out) {
		String v = n.getAttribute(key);
		if (v != null && (exact ? v.equals(value) : v.contains(value)) && n instanceof DumpElement) {
			out.add((DumpElement) n);
		}
		for (DumpNode c : n.getChildren()) {
			collect(c, key, value, exact, out);
		}
	}

	private static List<DumpElement> byXpath(String xpath, DumpElement root) {
		List<DumpElement> out = new ArrayList<DumpElement>();
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Map<org.w3c.dom.Node, DumpNode> map = new IdentityHashMap<org.w3c.dom.Node, DumpNode>();
			doc.appendChild(toDom(doc, root, map));
			NodeList nl = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, doc, XPathConstants.NODESET);
			for (int i = 0; i < nl.getLength(); i++) {
				DumpNode n = map.get(nl.item(i));
				if (n instanceof DumpElement) {
					out.add((DumpElement) n);
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("Bad xpath: " + xpath, e);
		}
		return out;
	}

	private static Element toDom(Document doc, DumpNode n, Map<org.w3c.dom.Node, DumpNode> map) {
		Element e = doc.createElement(n.getTag().replaceAll("[^A-Za-z0-9_.-]", "_"));
		for (Map.Entry<String, String> a : n.getAttributes().entrySet()) {
			e.setAttribute(a.getKey().replaceAll("[^A-Za-z0-9_.-]", "_"), a.getValue());
		}
		map.put(e, n);
		for (DumpNode c : n.getChildren()) {
			e.appendChild(toDom(doc, c, map));
		}
		return e;
	}

	/**
	 * The index-th element matching the query, as a found entry (its area on the screen).
	 * @throws IllegalStateException if there is no such element
	 */
	public ImageEntry findImage(int index, Rectangle area, boolean onlyInArea, Object reporter, String query, DumpElement root) {
		List<DumpElement> found = new ArrayList<DumpElement>();
		for (DumpElement e : findDumpElements(query, root, true, true)) {
			if (!onlyInArea || area == null || area.contains(e.getBounds())) {
				found.add(e);
			}
		}
		if (index < 0 || index >= found.size()) {
			throw new IllegalStateException("Element " + query + " (index " + index + ") was not found");
		}
		Rectangle b = found.get(index).getBounds();
		ImageHolder h = new ImageHolder();
		h.setX(b.x);
		h.setY(b.y);
		h.setWidth(b.width);
		h.setHeight(b.height);
		return new ImageEntry(h, new Point(b.x, b.y), null);
	}
}
