/*
 * Toolbar button that keeps its code panel and shows its tooltip 400 pixels to the left of its own
 * origin.
 */
package talberen.scriptbuilder;

import talberen.app.widget.infra.ToolbarButton;

import java.awt.Point;
import java.awt.event.MouseEvent;

class CodePanelLinkButton extends ToolbarButton {
	final CodePanel codePanel;

	CodePanelLinkButton(CodePanel codePanel) {
		this.codePanel = codePanel;
	}

	@Override
	public Point getToolTipLocation(MouseEvent event) {
		return new Point(-400, 0);
	}
}
