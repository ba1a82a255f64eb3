/*
 * Mouse listener for the expand button that TabHeaderContainer builds, keeping that container as
 * its owner.
 */
package talberen.app.devicetabs2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ExpandClickListener extends MouseAdapter {
    final TabHeaderContainer owner;

    ExpandClickListener(TabHeaderContainer container) {
        this.owner = container;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }
}
