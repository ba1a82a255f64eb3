/*
 * Mouse handler on the collapse tile. It switches a CollapsiblePanel between full and hidden-state
 * content, resizes it, flips isTabExpanded and rebuilds the header. Order matters: removeAll also
 * drops the old header, so the header is added again at the end using the new state.
 */
package talberen.app.devicetabs2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class CollapsiblePanelToggleListener extends MouseAdapter {

	final CollapsiblePanel source;

	CollapsiblePanelToggleListener(CollapsiblePanel source) {
		this.source = source;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		JComponent cont = source.getHidableContent();
		JComponent parent = source;
		
		// Collapse
		if (source.isTabExpanded){
			cont.setVisible(false);
			this.source.expandButton.setIcon(this.source.getIcon(this.source.isTabExpanded));
			
			// Size
			if (source.owner!=null){
				// Keeps the collapsed panel about 50 pixels wide. With a parent 1000 pixels wide,
				// d is 0.05 for a left panel and 0.95 for a right one.
				double d = 50d / source.owner.getParent().getWidth();
				d = "right".equalsIgnoreCase(source.position)? 1d - d : d;
				source.owner.setDividerLocation(d);
			} else {
				parent.setPreferredSize(new Dimension(CollapsiblePanel.hiddenStateSize));
			}
			
			parent.removeAll();
			source.showHiddenStateContent();
		}
		// Expand 
		else {
			cont.setVisible(true);
			this.source.expandButton.setIcon(this.source.getIcon(this.source.isTabExpanded));			
			
			// Size
			if (source.owner!=null){
				source.owner.setDividerLocation(this.source.splitProportion);
			} else {
				parent.setPreferredSize(new Dimension(this.source.getDefaultSize(), 0));
			}
			
			parent.removeAll();
			source.expandHidableContent();
		}
		// Flipped only after the icon was chosen from the old value, and before the tooltip and
		// header read the new one.
		source.isTabExpanded = !source.isTabExpanded;
		source.setExpandButtonTooltip();
		parent.invalidate();
		parent.revalidate();
		source.add(source.getExpandableHeader(source.isTabExpanded), BorderLayout.NORTH);
	}
}
