package talberen;

/** Renders the recent project folders of the project switch dialog. */
class ProjectPathRenderer extends PathListRenderer {
	private static final long serialVersionUID = 1L;
}
