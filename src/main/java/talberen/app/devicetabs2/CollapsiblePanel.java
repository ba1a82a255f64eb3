/*
 * Base for side panels, inside a JSplitPane or standalone, that fold down to a narrow strip and
 * unfold again. Subclasses supply the full content, the strip content and a default width.
 * buildLayout places a header with a toggle tile, and CollapsiblePanelToggleListener swaps the
 * center between getHidableContent and getHiddenStateContent, rebuilding the header each time.
 * isTabExpanded is the shared state the listener flips. position decides which icon is shown and
 * which end of the split the panel collapses toward.
 */
package talberen.app.devicetabs2;

import com.experitest.device.Device;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

import talberen.actions.BaseAction;
import talberen.app.uiutils.Theme;
import talberen.app.uiutils.UiUtils;

public abstract class CollapsiblePanel extends JPanel {

	private static final long serialVersionUID = 863454341361662237L;
	
	private final static ImageIcon expandIcon = BaseAction
			.createImageIcon("/talberen/resources/expand_device_info");

	private final static ImageIcon collapseIcon = BaseAction
			.createImageIcon("/talberen/resources/collapse_device_info");
	
	/**
	 * Preferred size used when a panel with no split pane owner collapses. Its 50-pixel width
	 * matches the 50 that the toggle listener uses to place the split divider.
	 */
	static final Dimension hiddenStateSize = new Dimension(50, 0);
	protected JPanel expandHolder = new JPanel();
	protected ActionTile expandButton;

	public boolean isTabExpanded = true;
	
	private final String title;

	public final JSplitPane owner;
	
	/**
	 * Compared case-insensitively with "left" for the icon and with "right" for the divider. Any
	 * other value behaves as left for the divider and as right for the icon.
	 */
	public final String position;
	
	/**
	 * Divider location restored on expand, passed as a proportion to
	 * JSplitPane.setDividerLocation(double).
	 */
	protected final double splitProportion;
	
	
	protected abstract JComponent getHidableContent();

	public abstract JComponent getHiddenStateContent();
	
	public abstract void eraseHiddenStateContent();
	
	public abstract void rebuildHiddenStateContent(Device d);
	
	public abstract int getDefaultSize();
	
	public CollapsiblePanel(String title, JSplitPane owner, String position, double splitProportion) {
		this.title = title;
		this.owner = owner;
		this.position = position;
		this.splitProportion = splitProportion;
	}
	
	/**
	 * For a left panel, true gives expandIcon and false gives collapseIcon; a right panel gets the
	 * reverse. Callers pass the opposite of the state being shown. buildLayout passes false while
	 * the panel is expanded, and the listener passes the pre-flip state.
	 */
	final ImageIcon getIcon(boolean isTabExpanded) {
		if (isTabExpanded) {
			if ("left".equalsIgnoreCase(this.position)) {
				return expandIcon;
			} else {
				return collapseIcon;
			}
		} else {
			if ("left".equalsIgnoreCase(this.position)) {
				return collapseIcon;
			} else {
				return expandIcon;
			}
		}
	}

	/**
	 * Builds a new header each call and stores it in expandHolder. The expanded form has the
	 * title, the tile at the east and a 7-pixel separator below; the collapsed form has only the
	 * tile. Adding the tile here moves it out of any earlier header, since a Swing component has
	 * one parent.
	 */
	public JPanel getExpandableHeader(boolean isTabExpanded) {
		expandHolder = new JPanel(new BorderLayout());
		if (isTabExpanded) {
			expandHolder.add(UiUtils.createHeaderPane(this.title),
					BorderLayout.CENTER);
			expandHolder.add(expandButton, BorderLayout.EAST);
			final JLabel separator = new JLabel();
			separator.setBackground(Theme.PANEL_BACKGROUND);
			separator.setOpaque(true);
			separator.setPreferredSize(new Dimension(1, 7));
			expandHolder.add(separator, BorderLayout.SOUTH);
		} else {
			expandHolder.add(expandButton, BorderLayout.CENTER);
		}
		return expandHolder;
	}
	
	/**
	 * Must run before any toggle, because it creates expandButton, which getExpandableHeader and
	 * setExpandButtonTooltip use. It adds only the expanded header, not the center content.
	 */
	protected void buildLayout (){
		this.setLayout(new BorderLayout());
		this.expandButton = new ActionTile(null, this.getIcon(false) , SwingConstants.CENTER);
		this.expandButton.setBackground(null);
		this.expandButton.setPreferredSize(new Dimension(24,24));
		setExpandButtonTooltip();
		this.expandButton.addMouseListener(new CollapsiblePanelToggleListener(this));
		this.add(this.getExpandableHeader(true), BorderLayout.NORTH);
	}
		
	/**
	 * Styles a strip button as a 40 by 40 square, centered on the X axis, for the collapsed strip.
	 */
	protected void decorateCollapsedStateButton(JComponent button, String tooltip){
		button.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		button.setToolTipText(tooltip);
		button.setFont(Theme.SEMIBOLD_FONT);
		button.setBorder(BorderFactory.createEmptyBorder());
		button.setPreferredSize(new Dimension(40,40));
		button.setMaximumSize(new Dimension(40,40));
		button.setBackground(Theme.PANEL_BACKGROUND);			
	}

	public boolean isTabExpanded() {
		return isTabExpanded;
	}

	public void setTabExpanded(boolean isTabExpanded) {
		this.isTabExpanded = isTabExpanded;
	}

	public JPanel getExpandHolder() {
		return expandHolder;
	}

	/**
	 * Adds to the center. Callers clear the panel first, as the toggle listener does with
	 * removeAll.
	 */
	public void expandHidableContent() {
		this.add(this.getHidableContent(), BorderLayout.CENTER);
	}
	
	public void showHiddenStateContent() {
		this.add(this.getHiddenStateContent(), BorderLayout.CENTER);
	}
	
	/**
	 * Reads isTabExpanded, so the listener calls it only after flipping the state.
	 */
	public void setExpandButtonTooltip(){
		this.expandButton.setToolTipText(this.isTabExpanded ? "Collapse Pane" : "Expand Pane");
	}
}
