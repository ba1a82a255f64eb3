/*
 * Resizes the scene viewer so that the scene image fits with its offset as a margin on every side.
 */
package talberen;

import java.awt.Rectangle;

class ImageResizeTask implements Runnable {
    final ScenePanel viewer;

    ImageResizeTask(ScenePanel viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        try {
            // Width is offset.x*2 plus the image width, and height works the same way. For
            // example, offset (10,20) and a 300x500 image give 320x540.
            this.viewer.setBounds(new Rectangle(0, 0,
                    viewer.sceneOffset.x * 2 + this.viewer.currentSceneImg.getWidth(),
                    viewer.sceneOffset.y * 2 + this.viewer.currentSceneImg.getHeight()));
        } catch (NullPointerException e) {
            // A missing image or offset shows an error message instead of resizing.
            new DialogUtils().showMessage("Error: failed to resize image", "Change your mind and reality will fallow");
        }
    }
}
