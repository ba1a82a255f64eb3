/*
 * Keeps the scene view fitted to its window. When any ancestor container moves or resizes while
 * fit-to-screen is on, it zooms to fit again.
 */
package talberen;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

class FitToScreenBoundsListener implements HierarchyBoundsListener {
    final ScenePanel viewer;

    FitToScreenBoundsListener(ScenePanel viewer) {
        this.viewer = viewer;
    }

    @Override
    public void ancestorMoved(HierarchyEvent e) {
        if (this.viewer.isFitToScreen) {
            this.viewer.zoomToFit();
        }
    }

    @Override
    public void ancestorResized(HierarchyEvent e) {
        if (this.viewer.isFitToScreen) {
            this.viewer.zoomToFit();
        }
    }
}
