package com.experitest.talberen.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.experitest.talberen.commands.ScriptCommands;

/** A script's steps written as scenario XML ({@code <commands><command ...>}) read back the same. */
class ScenarioXmlTest {

	@Test
	void stepsSurviveTheScenarioXml() throws Exception {
		// "&" and "<" must be escaped in the XML and read back unchanged.
		Command click = ScriptCommands.getInstance().create("click", "Default", "Login & <go>", 2, 1);
		click.setLocation(40, 90);
		click.setImageId("img7");
		// The non-ASCII é and the tab must survive; a tab in an attribute value turns into a space
		// on reading unless it is written escaped.
		Command text = ScriptCommands.getInstance().create("sendText", "héllo\tworld");
		text.setEnabled(false);
		List<Command> steps = List.of(click, text);

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement("commands");
		doc.appendChild(root);
		for (Command c : steps) {
			Element e = doc.createElement("command");
			c.writeXml(e, doc);
			root.appendChild(e);
		}
		StringWriter xml = new StringWriter();
		// The default transformer turns the DOM into the text the parser reads.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(xml));

		ArrayList<Command> read = CommandRegistry.parseCommands(xml.toString());
		assertEquals(2, read.size());
		for (int i = 0; i < 2; i++) {
			assertEquals(steps.get(i).getName(), read.get(i).getName());
			assertEquals(steps.get(i).getMethod(), read.get(i).getMethod());
			assertEquals(steps.get(i).isEnabled(), read.get(i).isEnabled());
			// Parameter lists are compared through their toString.
			assertEquals(steps.get(i).getParameters().toString(), read.get(i).getParameters().toString());
		}
		assertEquals("Login & <go>", read.get(0).getParameter("Element").getValue());
		assertEquals(40, read.get(0).getX());
		assertEquals(90, read.get(0).getY());
		assertEquals("img7", read.get(0).getImageId());
		assertFalse(read.get(1).isEnabled());
		// Truncated XML must be rejected with an exception, not read as an empty list.
		assertThrows(RuntimeException.class, () -> CommandRegistry.parseCommands("<commands><command"));
	}
}
