package com.experitest.talberen.command;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The commands a script step can use (read from commands.txt), and the hub that tells the script builder's views
 * when the selected step, its name or its parameters change.
 */
public class CommandRegistry {
	private static final Logger log = Logger.getLogger(CommandRegistry.class);

	public static final String GROUP_HEADER_1 = "---- Element Commands ----";
	public static final String GROUP_HEADER_2 = "---- Text and Keyboard ----";
	public static final String GROUP_HEADER_3 = "---- Coordinates ----";
	public static final String GROUP_HEADER_4 = "---- Device ----";
	public static final String GROUP_HEADER_5 = "---- Applications ----";
	public static final String GROUP_HEADER_6 = "---- Monitoring ----";
	public static final String GROUP_HEADER_7 = "---- Layout ----";
	public static final String GROUP_HEADER_8 = "---- Utilities ----";
	public static final String GROUP_HEADER_9 = "---- Other ----";
	private static final String[] HEADERS = { GROUP_HEADER_1, GROUP_HEADER_2, GROUP_HEADER_3, GROUP_HEADER_4,
			GROUP_HEADER_5, GROUP_HEADER_6, GROUP_HEADER_7, GROUP_HEADER_8, GROUP_HEADER_9 };
	/**
	 * The separator names are aliases of the group headers.
	 */
	public static final String FIRST_SEPARATOR = GROUP_HEADER_1;
	public static final String SECOND_SEPARATOR = GROUP_HEADER_2;
	public static final String THIRD_SEPARATOR = GROUP_HEADER_3;
	public static final String FOURTH_SEPARATOR = GROUP_HEADER_4;
	public static final String FIFTH_SEPARATOR = GROUP_HEADER_5;
	public static final String SIXTH_SEPARATOR = GROUP_HEADER_6;
	public static final String SEVENTH_SEPARATOR = GROUP_HEADER_7;
	public static final String EIGHTH_SEPARATOR = GROUP_HEADER_8;
	public static final String NINTH_SEPARATOR = GROUP_HEADER_9;
	/** A separator the combo renderer also draws bold; getCommandStrings does not list it. */
	public static final String TENTH_SEPARATOR = "------------";

	/**
	 * Created eagerly, so commands.txt is read when the class is initialised.
	 */
	private static final CommandRegistry instance = new CommandRegistry();

	private final List<Command> definitions = new ArrayList<Command>();
	private final List<Integer> groupStarts = new ArrayList<Integer>();
	private final List<ScenarioListener> listeners = new CopyOnWriteArrayList<ScenarioListener>();
	private int selectedCommand = -1;

	public static CommandRegistry getInstance() {
		return instance;
	}

	private CommandRegistry() {
		// Resolved relative to this class's package.
		load(CommandRegistry.class.getResourceAsStream("commands.txt"));
	}

	private void load(InputStream in) {
		if (in == null) {
			log.error("commands.txt not found");
			return;
		}
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				if (line.startsWith("@")) {
					// An '@' line starts a group at the index of the next definition. Groups take
					// the HEADERS in order.
					groupStarts.add(definitions.size());
					continue;
				}
				// With -1, trailing empty fields are kept, so a line with no parameters still has
				// `f[5]`. Line form: name|kind|return|f3|f4|TYPE:name=default,...
				String[] f = line.split("\\|", -1);
				Command c = new Command(f[0], CommandKind.valueOf(f[1]), ReturnType.valueOf(f[2]), f[3], f[4]);
				if (!f[5].isEmpty()) {
					for (String p : f[5].split(",")) {
						String[] typeName = p.split(":", 2);
						// The default is optional. "TYPE:x=5" gives parameter x with default "5",
						// and "TYPE:x" gives default "".
						String[] nameValue = typeName[1].split("=", 2);
						c.getParameters().add(new CommandParameter(nameValue[0], ParameterType.valueOf(typeName[0]),
								nameValue.length > 1 ? nameValue[1] : ""));
					}
				}
				c.updateName();
				definitions.add(c);
			}
		} catch (Exception e) {
			// A bad line stops the reading; definitions read before it are kept.
			log.error("Failed to read the command catalogue", e);
		}
	}

	/** The combo entries: an empty entry, then each group's header followed by its commands. */
	public String[] getCommandStrings(int version) {
		List<String> list = new ArrayList<String>();
		list.add("");
		for (int g = 0; g < groupStarts.size(); g++) {
			// Groups past the ninth reuse the last header. Definitions before the first '@' are
			// never listed.
			list.add(HEADERS[Math.min(g, HEADERS.length - 1)]);
			int end = g + 1 < groupStarts.size() ? groupStarts.get(g + 1) : definitions.size();
			for (int i = groupStarts.get(g); i < end; i++) {
				Command c = definitions.get(i);
				// A version of 0 or less lists every command. Otherwise a command is listed only
				// if its version is no higher than the one given.
				if (version <= 0 || c.getVersion() <= version)
					list.add(c.getName());
			}
		}
		return list.toArray(new String[0]);
	}

	/** The definition with this display name (or method name); {@code parameterCount} -1 accepts any count. */
	public Command findCommand(String name, int parameterCount) {
		if (name == null)
			return null;
		// Display names are tried before method names, and the first match in file order wins.
		for (Command c : definitions)
			if (c.getName().equalsIgnoreCase(name) && (parameterCount < 0 || c.getParameters().size() == parameterCount))
				return c;
		for (Command c : definitions)
			if (c.getMethod().equalsIgnoreCase(name) && (parameterCount < 0 || c.getParameters().size() == parameterCount))
				return c;
		return null;
	}

	/** Every definition by method name (the overloads of a method share one entry). */
	public HashMap<String, ArrayList<Command>> getCommandsByMethod() {
		HashMap<String, ArrayList<Command>> map = new HashMap<String, ArrayList<Command>>();
		for (Command c : definitions)
			map.computeIfAbsent(c.getMethod(), k -> new ArrayList<Command>()).add(c);
		return map;
	}

	/** Reads the steps of a scenario file (the XML that ScenarioDocument writes). */
	public static ArrayList<Command> parseCommands(String content) {
		ArrayList<Command> list = new ArrayList<Command>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			org.w3c.dom.Document doc = factory.newDocumentBuilder()
					.parse(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
			// Finds command elements at any depth, in document order.
			NodeList nodes = doc.getDocumentElement().getElementsByTagName("command");
			for (int i = 0; i < nodes.getLength(); i++)
				list.add(Command.readXml((Element) nodes.item(i)));
		} catch (Exception e) {
			// Any parse failure surfaces as an unchecked exception.
			throw new RuntimeException("Invalid script file: " + e.getMessage(), e);
		}
		return list;
	}

	public void register(ScenarioListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public int getSelectedCommand() {
		return selectedCommand;
	}

	public void setSelectedCommand(int index) {
		// Listeners are notified even when the index is unchanged.
		selectedCommand = index;
		fireCommandSelectionChanged(index);
	}

	public void selectRow(int index) {
		setSelectedCommand(index);
	}

	public void fireCommandSelectionChanged(int index) {
		for (ScenarioListener l : listeners)
			l.commandSelectionChanged(index);
	}

	/** The user chose a command for the selected step. */
	public void selectCommand(String name) {
		for (ScenarioListener l : listeners)
			l.commandNameChanged(name);
	}

	/** The selected step's parameters changed. */
	public void notifyCommandChanged() {
		for (ScenarioListener l : listeners)
			l.currentCommandParamsChanged();
	}

	/** The step at {@code index} was rewritten: the views reload it. */
	public void fireCommandChanged(int index) {
		// Selection is announced first and parameters second, so views load the step before its
		// parameters.
		fireCommandSelectionChanged(index);
		notifyCommandChanged();
	}

	public void notifyScenarioChanged() {
		for (ScenarioListener l : listeners)
			l.scenarioLoaded();
	}

	/** The scenario was saved. */
	public void refresh() {
		for (ScenarioListener l : listeners)
			l.scenarioSaved();
	}

	public void refreshView() {
		for (ScenarioListener l : listeners)
			l.commandTableChanged("refresh");
	}

	public void log(String message) {
		log.debug(message);
	}
}
