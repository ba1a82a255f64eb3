package talberen;

import java.awt.Component;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class ElementsEnablerListener implements TableModelListener {
    final Component component;
    final LayoutDialog frame;

    ElementsEnablerListener(LayoutDialog par, Component comp) {
        frame = par;
        component = comp;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        component.setEnabled(frame.elementsTableModel.getRowCount() > 0);
    }
}
