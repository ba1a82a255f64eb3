/*
 * On window close, releases the viewer's properties dialog through the handler, then turns device
 * control off for the target of the current scene's properties handler.
 */
package talberen;

import com.experitest.device.control.DeviceControl;
import com.experitest.image.properties.PropertiesHandler;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SceneWindowAdapter extends WindowAdapter {
    final ScenePanel viewer;
    final PropertiesHandler closer;

    SceneWindowAdapter(ScenePanel viewer, PropertiesHandler closer) {
        this.viewer = viewer;
        this.closer = closer;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        this.closer.release(viewer.pdialog);
        // This needs a current scene whose properties handler is a PropertiesHandler.
        DeviceControl.setActive(((PropertiesHandler) viewer.currentScene.getPropertiesHandler()).getTarget(), false);
    }
}
