/*
 * Starts a properties extraction for the scene shown in the viewer, after reporting the menu
 * action.
 */
package talberen;

import com.experitest.image.PropertiesExtractor;
import com.experitest.image.SceneSource;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExtractPropertiesListener implements ActionListener {
    final ScenePanel viewer;

    ExtractPropertiesListener(ScenePanel viewer) {
        this.viewer = viewer;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("extractPropertiesElementMenuItem", this);
        // Extraction runs only when the viewer holds UI dump data.
        if (viewer.getCurrentUIDumpData() != null) {
            // SceneInjector hands the extractor the viewer's current scene at the time it asks,
            // not a copy made here.
            new PropertiesExtractor(new SceneSource(new SceneInjector(this))).execute();
        }
    }
}
