package com.experitest.image.layoutTest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.experitest.image.ImageEntry;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.Project;

/**
 * A layout test: elements (each a query on the UI dump and an index) and rules (relations the elements must
 * keep on the screen). Stored as XML files in the project's <code>layouts</code> folder.
 */
public class LayoutTest {
	/**
	 * Column order of an element row and its XML attribute names. keys() reads column 3 as the
	 * query and column 4 as the index.
	 */
	private static final String[] ELEMENT_FIELDS = { "id", "name", "zone", "element", "index" };
	private String name;
	private final Map<String, String[]> elements = new LinkedHashMap<String, String[]>();
	private final Map<String, String[]> tests = new LinkedHashMap<String, String[]>();
	/**
	 * Built by getElementsToInit and read by testLayout, so that call must come first.
	 */
	private Map<String, Map<ElementKey, ImageEntry>> elementsToInit = new LinkedHashMap<String, Map<ElementKey, ImageEntry>>();
	private int nextId = 1;

	public static String[] getAllElementsFields() {
		return ELEMENT_FIELDS.clone();
	}

	public static String[] getAllETestsFields() {
		TestField[] f = TestField.values();
		String[] names = new String[f.length];
		for (int i = 0; i < f.length; i++) {
			names[i] = f[i].fieldName();
		}
		return names;
	}

	public static File getLayoutsDirectory() {
		Project p = AppContext2.getInstance().getProject();
		// Without a project, "layouts" is relative to the working folder.
		return p == null ? new File("layouts") : new File(p.getDirectory(), "layouts");
	}

	private static File file(String fileName) {
		// ".xml" is added when missing, for example "home" becomes "home.xml".
		return new File(getLayoutsDirectory(), fileName.endsWith(".xml") ? fileName : fileName + ".xml");
	}

	public static String[] getAllLayoutNames() {
		// Names keep their ".xml". A missing folder lists as null, which gives an empty array.
		String[] names = getLayoutsDirectory().list((d, n) -> n.endsWith(".xml"));
		if (names == null) {
			return new String[0];
		}
		Arrays.sort(names);
		return names;
	}

	/** A layout name not used yet: layout_1, layout_2, ... */
	public static String getNewFreeName() {
		List<String> used = Arrays.asList(getAllLayoutNames());
		int i = 1;
		// Compared with ".xml" because the listed names carry the extension.
		while (used.contains("layout_" + i + ".xml")) {
			i++;
		}
		return "layout_" + i;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// ---- elements

	private String newId() {
		// Elements and rules share one id sequence; ids already taken, also by loaded rows, are
		// skipped.
		while (elements.containsKey(String.valueOf(nextId)) || tests.containsKey(String.valueOf(nextId))) {
			nextId++;
		}
		return String.valueOf(nextId++);
	}

	public String addNewElement() {
		String id = newId();
		// A new element has zone NATIVE, an empty query and index 0.
		elements.put(id, new String[] { id, "element" + id, "NATIVE", "", "0" });
		return id;
	}

	/** Adds an element found by the XPath; returns its id. */
	public String createNewElementFromXPath(String elementName, String xpath, boolean isWeb) {
		String id = newId();
		elements.put(id, new String[] { id, elementName, isWeb ? "WEB" : "NATIVE", xpath, "0" });
		return id;
	}

	public String[][] getAllElementsData() {
		// Rows are copied, so callers cannot change the layout through them.
		return copy(elements);
	}

	public String[] getSingleElementData(String id) {
		String[] e = elements.get(id);
		return e == null ? null : e.clone();
	}

	public void setElementsData(String id, String field, String value) {
		set(elements, ELEMENT_FIELDS, id, field, value);
	}

	public void removeElement(String id) {
		elements.remove(id);
	}

	/** Names of the rules that use any of these elements. */
	public Set<String> getElementsUsed(String[] ids) {
		Set<String> used = new LinkedHashSet<String>();
		for (String[] t : tests.values()) {
			// The elements field holds element ids separated by spaces.
			List<String> els = Arrays.asList(t[TestField.ELEMENTS.ordinal()].split(" "));
			for (String id : ids) {
				if (els.contains(id)) {
					used.add(t[TestField.NAME.ordinal()]);
				}
			}
		}
		return used;
	}

	// ---- rules

	public String addNewTest() {
		String id = newId();
		// Fields other than name, elements, relations and id stay null; write stores them as
		// empty.
		String[] t = new String[TestField.values().length];
		t[TestField.NAME.ordinal()] = "rule" + id;
		t[TestField.ELEMENTS.ordinal()] = "";
		t[TestField.RELATIONS.ordinal()] = "";
		t[TestField.ID.ordinal()] = id;
		tests.put(id, t);
		return id;
	}

	public String[][] getAllRulesData() {
		return copy(tests);
	}

	public String[] singleRuleData(String id) {
		String[] t = tests.get(id);
		return t == null ? null : t.clone();
	}

	public void setTestsData(String id, String field, String value) {
		set(tests, getAllETestsFields(), id, field, value);
	}

	public void removeTest(String id) {
		tests.remove(id);
	}

	private static String[][] copy(Map<String, String[]> m) {
		String[][] out = new String[m.size()][];
		int i = 0;
		for (String[] v : m.values()) {
			out[i++] = v.clone();
		}
		return out;
	}

	private static void set(Map<String, String[]> m, String[] fields, String id, String field, String value) {
		String[] row = m.get(id);
		// Field names are matched lower-cased. An unknown field or id is ignored, and a null value
		// is stored as empty.
		int i = Arrays.asList(fields).indexOf(field == null ? "" : field.toLowerCase());
		if (row != null && i >= 0) {
			row[i] = value == null ? "" : value;
		}
	}

	// ---- running

	/** For each rule, its elements (query and index) with no place found yet; the caller fills the places in. */
	public Map<String, Map<ElementKey, ImageEntry>> getElementsToInit() {
		// A new map each call, so places filled in before are dropped.
		elementsToInit = new LinkedHashMap<String, Map<ElementKey, ImageEntry>>();
		for (String[] t : tests.values()) {
			Map<ElementKey, ImageEntry> m = new LinkedHashMap<ElementKey, ImageEntry>();
			for (ElementKey k : keys(t)) {
				m.put(k, null);
			}
			elementsToInit.put(t[TestField.ID.ordinal()], m);
		}
		return elementsToInit;
	}

	private List<ElementKey> keys(String[] test) {
		List<ElementKey> keys = new ArrayList<ElementKey>();
		// Ids are split on whitespace; ids with no element row are skipped.
		for (String id : test[TestField.ELEMENTS.ordinal()].trim().split("\\s+")) {
			String[] e = elements.get(id);
			if (e != null) {
				int index;
				try {
					// An index that is not a number counts as 0.
					index = Integer.parseInt(e[4].trim());
				} catch (NumberFormatException ex) {
					index = 0;
				}
				keys.add(new ElementKey(e[3], index));
			}
		}
		return keys;
	}

	/**
	 * Checks each rule with the places filled into {@link #getElementsToInit()}: per rule id, "Layout" (the rule
	 * name), "Layout_elements" (its elements) and, per relation, whether it holds.
	 */
	public Map<String, Map<String, ?>> testLayout() {
		Map<String, Map<String, ?>> out = new LinkedHashMap<String, Map<String, ?>>();
		for (String[] t : tests.values()) {
			String id = t[TestField.ID.ordinal()];
			Map<ElementKey, ImageEntry> found = elementsToInit.get(id);
			List<ElementKey> keys = keys(t);
			ElementRule[] rules = new ElementRule[keys.size()];
			for (int i = 0; i < rules.length; i++) {
				rules[i] = new ElementRule(keys.get(i).toString());
				// With no map for the rule, or no place for a key, the element has a null image.
				rules[i].setImage(found == null ? null : found.get(keys.get(i)));
			}
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("Layout", t[TestField.NAME.ordinal()]);
			r.put("Layout_elements", t[TestField.ELEMENTS.ordinal()]);
			for (String rel : t[TestField.RELATIONS.ordinal()].trim().split("\\s+")) {
				if (!rel.isEmpty()) {
					// Each relation name must be a RelationRule constant; any other name makes
					// valueOf throw IllegalArgumentException.
					r.put(rel, RelationRule.valueOf(rel).holds(rules));
				}
			}
			out.put(id, r);
		}
		return out;
	}

	// ---- files

	/** Makes an empty layout file of this name if there is none. */
	public void fileFromTemplate(String fileName) {
		File f = file(fileName);
		if (!f.exists()) {
			LayoutTest empty = new LayoutTest();
			empty.setName(fileName);
			// The new file holds an empty layout named after the file.
			empty.saveXML(fileName);
		}
	}

	public void deleteFile(String fileName) {
		File f = file(fileName);
		if (f.exists() && !f.delete()) {
			throw new IllegalStateException("Cannot delete " + f);
		}
	}

	public void saveXML(String fileName) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("layout");
			// Without a name, the file name is stored instead.
			root.setAttribute("name", name == null ? fileName : name);
			doc.appendChild(root);
			write(doc, root, "elements", "element", ELEMENT_FIELDS, elements);
			write(doc, root, "tests", "test", getAllETestsFields(), tests);
			File f = file(fileName);
			f.getParentFile().mkdirs();
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(f));
		} catch (Exception e) {
			throw new IllegalStateException("Cannot save layout " + fileName + ": " + e.getMessage(), e);
		}
	}

	private static void write(Document doc, Element root, String group, String tag, String[] fields, Map<String, String[]> rows) {
		Element g = doc.createElement(group);
		root.appendChild(g);
		for (String[] row : rows.values()) {
			Element e = doc.createElement(tag);
			for (int i = 0; i < fields.length; i++) {
				e.setAttribute(fields[i], row[i] == null ? "" : row[i]);
			}
			g.appendChild(e);
		}
	}

	public void loadFromXML(String fileName) {
		// Rows are cleared first, so a missing file leaves the layout empty. nextId is not reset.
		elements.clear();
		tests.clear();
		File f = file(fileName);
		if (!f.exists()) {
			return;
		}
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Documents with a DOCTYPE are rejected, so no DTD or external entity is read.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = dbf.newDocumentBuilder().parse(f);
			// Rows are found by tag anywhere in the document, not only under their group.
			read(doc.getElementsByTagName("element"), ELEMENT_FIELDS, elements);
			read(doc.getElementsByTagName("test"), getAllETestsFields(), tests);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read layout " + f + ": " + e.getMessage(), e);
		}
	}

	private void read(NodeList nl, String[] fields, Map<String, String[]> rows) throws IOException {
		int idCol = Arrays.asList(fields).indexOf("id");
		for (int i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);
			String[] row = new String[fields.length];
			for (int j = 0; j < fields.length; j++) {
				// A missing attribute reads as an empty string.
				row[j] = e.getAttribute(fields[j]);
			}
			// Of two rows with the same id, the later one is kept.
			rows.put(row[idCol], row);
			try {
				// The counter moves past the highest numeric id; for example, ids 3 and 7 give 8
				// next.
				nextId = Math.max(nextId, Integer.parseInt(row[idCol]) + 1);
			} catch (NumberFormatException ex) {
				// ids that are not numbers do not move the counter
			}
		}
	}
}
