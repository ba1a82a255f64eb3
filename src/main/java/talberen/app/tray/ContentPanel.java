/*
 * Panel that holds one inner panel filling its center. Callers hand their component to setContent,
 * which places it in the center of that inner panel. setToolbar leaves the panel unchanged.
 */
package talberen.app.tray;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class ContentPanel extends JPanel {

    JPanel content;

    public ContentPanel() {
        super(new BorderLayout());
        initGui();
    }

    private void initGui() {
        setLayout(new BorderLayout());
        content = new JPanel(new BorderLayout());
        // Lets enclosing layouts that respect minimum sizes shrink the inner panel down to 10 by
        // 10.
        content.setMinimumSize(new Dimension(10, 10));
        add(content, BorderLayout.CENTER);
    }

    public void setContent(JComponent panel) {
        content.add(panel, BorderLayout.CENTER);
    }

    public void setToolbar(JToolBar toolBar) {
    }

}
