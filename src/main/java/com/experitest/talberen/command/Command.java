package com.experitest.talberen.command;

import com.experitest.client.Client;

import java.util.ArrayList;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** One step of a script: a client command ("click") with its parameter values. An empty name is the blank last row. */
public class Command {
	private String name = "";
	private String method = null;
	private CommandKind kind = CommandKind.utils;
	private ReturnType returnType = ReturnType.VOID;
	private String template = null;
	private String description = null;
	private int version = 1;
	private boolean enabled = true;
	private boolean valid = true;
	private String imageId = null;
	private int x = -1, y = -1;
	private ArrayList<CommandParameter> parameters = new ArrayList<CommandParameter>();

	public Command() {
	}

	Command(String method, CommandKind kind, ReturnType returnType, String template, String description) {
		this.method = method;
		this.kind = kind;
		this.returnType = returnType;
		this.template = template;
		this.description = description;
	}

	/** Builds the display name from the method and the parameter names: "Click(Zone, Element, Index, ClickCount)". */
	void updateName() {
		StringBuilder b = new StringBuilder(Character.toUpperCase(method.charAt(0)) + method.substring(1)).append('(');
		for (int i = 0; i < parameters.size(); i++)
			b.append(i > 0 ? ", " : "").append(parameters.get(i).getName());
		name = b.append(')').toString();
	}

	public Command copy() {
		Command c = new Command();
		c.copyFrom(this, true);
		c.name = name;
		c.enabled = enabled;
		c.valid = valid;
		c.imageId = imageId;
		c.x = x;
		c.y = y;
		return c;
	}

	/** Takes the definition's method, kind and texts; with {@code withParameters} also a fresh copy of its parameters. */
	public void copyFrom(Command definition, boolean withParameters) {
		if (definition == null)
			return;
		name = definition.name;
		method = definition.method;
		kind = definition.kind;
		returnType = definition.returnType;
		template = definition.template;
		description = definition.description;
		version = definition.version;
		if (withParameters) {
			parameters = new ArrayList<CommandParameter>();
			for (CommandParameter p : definition.parameters)
				parameters.add(p.copy());
		}
	}

	/** Takes the given parameter list as the layout, keeping the values already set (matched by name, else by position). */
	public void setParameters(ArrayList<CommandParameter> definitions) {
		ArrayList<CommandParameter> merged = new ArrayList<CommandParameter>();
		for (int i = 0; i < definitions.size(); i++) {
			CommandParameter p = definitions.get(i).copy();
			CommandParameter old = getParameter(p.getName());
			if (old == null && i < parameters.size())
				old = parameters.get(i);
			if (old != null)
				p.setValue(old.getValue());
			merged.add(p);
		}
		parameters = merged;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name == null ? "" : name;
		if (this.name.isEmpty()) {
			method = null;
			parameters = new ArrayList<CommandParameter>();
		}
	}

	public void setSignature(String signature) {
		setName(signature);
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getFunctionName() {
		return method;
	}

	public String getCallName() {
		return method;
	}

	public String getClientMethod() {
		return method;
	}

	public String getClientMethodName() {
		return method;
	}

	public String getDriverMethodName() {
		return method;
	}

	public CommandKind getKind() {
		return kind;
	}

	public ReturnType getReturnType() {
		return returnType;
	}

	public String getTemplate() {
		return template;
	}

	public String getDescription() {
		return description;
	}

	/** The documentation page of the command. */
	public String getDoc() {
		return method == null ? null : name.substring(0, name.indexOf('(') < 0 ? name.length() : name.indexOf('('));
	}

	public int getVersion() {
		return version;
	}

	void setVersion(int version) {
		this.version = version;
	}

	public ArrayList<CommandParameter> getParameters() {
		return parameters;
	}

	public ArrayList<CommandParameter> getParameterList() {
		return parameters;
	}

	public ArrayList<CommandParameter> getVisibleParameters() {
		return parameters;
	}

	public ArrayList<CommandParameter> getDisplayedParameters() {
		return parameters;
	}

	public ArrayList<CommandParameter> getAllParameters() {
		return parameters;
	}

	public ArrayList<CommandParameter> getInputParameters() {
		return parameters;
	}

	public ArrayList<CommandParameter> getClientParameters() {
		return parameters;
	}

	/** The parameters in template order (the renderer reads {n} as the n-th argument). */
	public ArrayList<CommandParameter> getArguments() {
		return parameters;
	}

	public CommandParameter getParameter(String parameterName) {
		for (CommandParameter p : parameters)
			if (p.getName().equalsIgnoreCase(parameterName))
				return p;
		return null;
	}

	public Class<?>[] getParameterTypes() {
		Class<?>[] types = new Class<?>[parameters.size()];
		for (int i = 0; i < types.length; i++)
			types[i] = parameters.get(i).argumentClass();
		return types;
	}

	public Object[] getArgumentValues() {
		Object[] values = new Object[parameters.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = parameters.get(i).toArgument();
		return values;
	}

	/** Runs the step through the agent client; the client's result map (status, text, logLine...) is returned. */
	public Map<String, Object> execute(Client client) {
		return client.execute(method, getArgumentValues());
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setSelected(boolean selected) {
		setEnabled(selected);
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/** A blank row (no command chosen yet): skipped by the runs and the code writers. */
	public boolean isIgnored() {
		return method == null || name.isEmpty();
	}

	public boolean isRunnable() {
		return method != null && !name.isEmpty() && enabled && !"comment".equals(method);
	}

	public boolean isSetDevice() {
		return "setDevice".equals(method);
	}

	public boolean isTitleCommand() {
		return "setApplicationTitle".equals(method);
	}

	/** Commands whose first parameter names the device or application the following steps work on. */
	public boolean isWebRemote() {
		return isSetDevice() || isTitleCommand();
	}

	public boolean isAppiumCapability() {
		return "setCapability".equals(method);
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	/** The recorded click point on the step's image, -1 when the step was not recorded. */
	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void writeXml(Element element, Document document) {
		element.setAttribute("name", name);
		element.setAttribute("method", method == null ? "" : method);
		element.setAttribute("enabled", String.valueOf(enabled));
		if (imageId != null) {
			element.setAttribute("imageId", imageId);
			element.setAttribute("x", String.valueOf(x));
			element.setAttribute("y", String.valueOf(y));
		}
		for (CommandParameter p : parameters)
			p.writeXml(element, document);
	}

	static Command readXml(Element element) {
		Command c = new Command();
		c.name = element.getAttribute("name");
		c.method = element.getAttribute("method").isEmpty() ? null : element.getAttribute("method");
		c.enabled = !"false".equals(element.getAttribute("enabled"));
		if (element.hasAttribute("imageId")) {
			c.imageId = element.getAttribute("imageId");
			c.x = Integer.parseInt(element.getAttribute("x"));
			c.y = Integer.parseInt(element.getAttribute("y"));
		}
		NodeList list = element.getElementsByTagName("parameter");
		for (int i = 0; i < list.getLength(); i++)
			c.parameters.add(CommandParameter.readXml((Element) list.item(i)));
		return c;
	}

	@Override
	public String toString() {
		return name;
	}
}
