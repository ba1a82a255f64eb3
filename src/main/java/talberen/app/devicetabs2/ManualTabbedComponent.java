package talberen.app.devicetabs2;

import javax.swing.JTabbedPane;

/**
 * {@link JTabbedPane} used by the tab hosts
 */
public class ManualTabbedComponent extends JTabbedPane {
}
