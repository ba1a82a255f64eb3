/*
 * White panel that stacks added components top to bottom at their preferred heights.
 */
package talberen.app.components.collapsible;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ListPanel extends JPanel {
    
    /** List component. */
    private JPanel container;
    
    /**
     * Construct a new object.
     */
    public ListPanel() {
        buildLayout();
    }
    
    private void buildLayout() {
        setLayout(new BorderLayout());
        container = new JPanel();
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
        // NORTH keeps the stack at the top at its preferred height instead of letting it stretch
        // over the whole panel.
        add(container, BorderLayout.NORTH);
        setBackground(Color.WHITE);
    }
    
    public void addToContainer(JComponent component){
    	container.add(component);
    	this.revalidate();
    }
    
    public void clearAllItems() {
		// No revalidate follows, so the new layout appears on the next revalidation, such as the
		// next addToContainer call.
		container.removeAll();
	}
}
