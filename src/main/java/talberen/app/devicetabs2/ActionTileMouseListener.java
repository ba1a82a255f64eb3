/*
 * Gives an ActionTile a hover outline: entering draws a one-pixel line border and leaving restores
 * a one-pixel empty border, so the tile's content does not move.
 */
package talberen.app.devicetabs2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;

import talberen.app.uiutils.Theme;

class ActionTileMouseListener implements MouseListener {
    final ActionTile tile;

    ActionTileMouseListener(ActionTile actionTile) {
        this.tile = actionTile;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // Disabled tiles are skipped, so they never show the outline.
        if (tile.isEnabled()) {
            tile.setBorder(BorderFactory.createLineBorder(Theme.DEFAULT_BORDER_COLOR, 1));
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (tile.isEnabled()) {
            tile.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }
}
