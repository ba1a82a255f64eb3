package talberen.app.components.events;

/** Told when a collapsible panel is expanded or collapsed. */
public interface ExpandListener {

	void expandChanged(boolean expanded);
}
