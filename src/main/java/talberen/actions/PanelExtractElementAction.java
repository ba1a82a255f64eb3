/*
 * Runs ExtractElementAction's extraction against a given ScreenPanel instead of the main canvas.
 * It does this by overriding the selection, image, frame, scene and originator hooks. Unlike the
 * shared instance, each one starts enabled.
 */
package talberen.actions;

import com.experitest.image.ImageUtils;
import com.experitest.talberen.model.ImageHolder;
import com.experitest.talberen.model.SessionOriginator;

import talberen.SelectionTool;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class PanelExtractElementAction extends ExtractElementAction {
    com.experitest.image.agent.android.adb.screen.ui.ScreenPanel panel;

    public PanelExtractElementAction(com.experitest.image.agent.android.adb.screen.ui.ScreenPanel panel) {
        this.panel = panel;
        setEnabled(true);
    }

    @Override
    public SelectionTool getSelectionBox() {
        return panel.getSelectionBox();
    }

    @Override
    public Rectangle getAutoSelectedElement() {
        return panel.getAutoSelectedElement();
    }

    @Override
    public BufferedImage getImage() {
        return ImageUtils.cloneImage(panel.getScreenImage());
    }

    @Override
    public Frame getParentFrame() {
        return panel.getFrameParent();
    }

    @Override
    public ImageHolder getScene() {
        // Returning null makes selectionDone register the image as a new scene, with this panel's
        // originator, before the element data is stored.
        return null;
    }

    @Override
    public SessionOriginator getOriginator() {
        return panel.getOriginator();
    }
}
