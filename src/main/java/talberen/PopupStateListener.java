/*
 * Keeps the viewer's popupIsOpen flag in step with its popup menu. The flag is true while the menu
 * is showing and false once it hides or is cancelled.
 */
package talberen;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupStateListener implements PopupMenuListener {
    final ScenePanel viewer;

    PopupStateListener(ScenePanel viewer) {
        this.viewer = viewer;
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        this.viewer.popupIsOpen = true;
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        this.viewer.popupIsOpen = false;
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
        // A cancel is handled like a hide, so the flag cannot stay true after a cancelled popup.
        this.viewer.popupIsOpen = false;
    }
}
