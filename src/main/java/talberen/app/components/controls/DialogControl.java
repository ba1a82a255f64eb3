package talberen.app.components.controls;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import talberen.app.components.properties.Property;

/** A dialog made of a body and a row of action buttons; it is closed once, by one of its actions. */
public class DialogControl extends Property {

	private final ContainerControl root;
	private final List<ActionControl> actions = new ArrayList<ActionControl>();
	private String title;
	private Dimension size;
	private volatile boolean closed;

	public DialogControl(ContainerControl root) {
		this.root = root;
	}

	public ContainerControl getRoot() {
		return root;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		changes.firePropertyChange("title", null, title);
	}

	public Dimension getSize() {
		return size;
	}

	public void setSize(Dimension size) {
		this.size = size;
	}

	public void addAction(ActionControl action) {
		actions.add(action);
	}

	public List<ActionControl> getActions() {
		return actions;
	}

	public boolean getClose() {
		return closed;
	}

	public void close() {
		closed = true;
		changes.firePropertyChange("close", false, true);
	}
}
