package com.experitest.device.ios.profile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads XML property lists (Info.plist, the plist inside a CMS-signed .mobileprovision).
 * Values become Map, List, String, Long, Double, Boolean, Date or byte[]. Binary plists are not read.
 */
public final class Plist {
	private Plist() {
	}

	/** The <code>&lt;?xml ... &lt;/plist&gt;</code> part of a signed file, or the data itself if it is plain XML. */
	public static byte[] extractXml(byte[] data) throws IOException {
		// ISO-8859-1 maps each byte to exactly one char and back, so the binary signature around
		// the XML survives and the offsets match the bytes.
		String s = new String(data, StandardCharsets.ISO_8859_1);
		int start = s.indexOf("<?xml");
		// This takes the first closing tag; if it comes before the XML start, or is missing, the
		// data is rejected.
		int end = s.indexOf("</plist>");
		if (start < 0 || end < start) {
			throw new IOException("No XML property list found (binary plists are not supported)");
		}
		return s.substring(start, end + "</plist>".length()).getBytes(StandardCharsets.ISO_8859_1);
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> parseDict(byte[] data) throws IOException {
		Object root = parse(extractXml(data));
		if (!(root instanceof Map)) {
			throw new IOException("The property list root is not a dictionary");
		}
		return (Map<String, Object>) root;
	}

	public static Object parse(byte[] xml) throws IOException {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setValidating(false);
			// With external DTD loading and entities off, the plist DOCTYPE is not fetched and
			// parsing stays local.
			f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			f.setFeature("http://xml.org/sax/features/external-general-entities", false);
			f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Element plist = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
			// The value is the first element under the root; a root with no element child gives
			// null.
			for (Node n = plist.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					return value((Element) n);
				}
			}
			return null;
		} catch (IOException e) {
			// IOExceptions pass through unchanged; any other failure, including a bad number or
			// date, is wrapped as an IOException.
			throw e;
		} catch (Exception e) {
			throw new IOException("Invalid property list: " + e.getMessage(), e);
		}
	}

	private static Object value(Element e) {
		// The trimmed text is used for numbers, dates and data. Strings and unknown tags keep
		// their text untrimmed.
		String text = e.getTextContent().trim();
		switch (e.getTagName()) {
			case "dict":
				Map<String, Object> map = new LinkedHashMap<>();
				String key = null;
				for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (!(n instanceof Element)) {
						continue;
					}
					Element c = (Element) n;
					// Each key pairs with the next value element. A value with no key before it is
					// skipped, and for a repeated key the later value wins. The order of the keys
					// is kept.
					if ("key".equals(c.getTagName())) {
						key = c.getTextContent();
					} else if (key != null) {
						map.put(key, value(c));
						key = null;
					}
				}
				return map;
			case "array":
				List<Object> list = new ArrayList<>();
				for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element) {
						list.add(value((Element) n));
					}
				}
				return list;
			case "true":
				return Boolean.TRUE;
			case "false":
				return Boolean.FALSE;
			case "integer":
				return Long.valueOf(text);
			case "real":
				return Double.valueOf(text);
			case "date":
				// The date must be an ISO-8601 instant ending in Z.
				return Date.from(java.time.Instant.parse(text));
			case "data":
				// The MIME decoder skips the line breaks and indentation inside data blocks.
				return Base64.getMimeDecoder().decode(text);
			default:
				return e.getTextContent();
		}
	}

	/** Writes a value as an XML plist fragment (for printing entitlements). */
	public static String toXml(Object v, String indent) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof Map) {
			sb.append(indent).append("<dict>\n");
			for (Map.Entry<?, ?> en : ((Map<?, ?>) v).entrySet()) {
				sb.append(indent).append("\t<key>").append(en.getKey()).append("</key>\n").append(toXml(en.getValue(), indent + "\t"));
			}
			sb.append(indent).append("</dict>\n");
		} else if (v instanceof List) {
			sb.append(indent).append("<array>\n");
			for (Object o : (List<?>) v) {
				sb.append(toXml(o, indent + "\t"));
			}
			sb.append(indent).append("</array>\n");
		} else if (v instanceof Boolean) {
			sb.append(indent).append((Boolean) v ? "<true/>" : "<false/>").append('\n');
		} else if (v instanceof Long) {
			sb.append(indent).append("<integer>").append(v).append("</integer>\n");
		} else if (v instanceof byte[]) {
			sb.append(indent).append("<data>").append(Base64.getEncoder().encodeToString((byte[]) v)).append("</data>\n");
		} else if (v instanceof Date) {
			sb.append(indent).append("<date>").append(((Date) v).toInstant()).append("</date>\n");
		} else {
			sb.append(indent).append("<string>").append(v).append("</string>\n");
		}
		return sb.toString();
	}
}
