package talberen.app.components.collapsible;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A mouse listener which updates the the collapsible panel state.
 */
class ExpandToggleListener extends MouseAdapter {

    /** owner panel. */
    final CollapsiblePanel owner;

    /**
     * Construct a new mouse listener.
     * @param owner owner collapsible panel.
     */
    ExpandToggleListener(CollapsiblePanel owner) {
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseClicked(MouseEvent e) {
    	owner.expand(!owner.isExpanded);
    	if (owner.expandListener!=null)
    		owner.expandListener.expandChanged(owner.isExpanded);
    }	
    
    
    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseEntered(MouseEvent e) {
    	owner.setTitlePanelBorder(true);
    }
    
    
    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseAdapter#mouseExited(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseExited(MouseEvent e) {
    	owner.setTitlePanelBorder(false);
    }
	
}
