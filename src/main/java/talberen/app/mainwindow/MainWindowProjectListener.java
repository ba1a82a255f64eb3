/*
 * Relays project model events to the main window. Each event goes to the window's objects dialog
 * when one exists, and the listener also updates window-level widgets: the title, the scene
 * counter and chooser, the zoom buttons, the zoom menu check icons and the first tab's title. When
 * the dialog is absent, most events are dropped, and closeProject allows the close.
 */
package talberen.app.mainwindow;

import com.experitest.image.ImageElement;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.Scene;
import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;

class MainWindowProjectListener implements com.experitest.talberen.model.ProjectListener {
    final MainWindow mainWindow;

    MainWindowProjectListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public void projectChange(Project project, Progress progress) {
        // The dialog is optional, but the application title is refreshed either way.
        if (this.mainWindow.m_ObjectsDialog != null)
            this.mainWindow.m_ObjectsDialog.projectChange(project, progress);
        this.mainWindow.updateApplicationTitle(project);
    }

    public void sceneChanged(Scene scene) {
        // The scene index is zero-based and shown one-based, so index 0 appears as "1". The
        // chooser is enabled only when at least one scene exists.
        this.mainWindow.sceneChooser.setText(SceneManager.getInstance().getCurrentSceneIndex() + 1 + "");
        this.mainWindow.sceneChooser.setEnabled((SceneManager.getInstance().getSceneCount() != 0));
        this.mainWindow.sceneCount.setText(SceneManager.getInstance().getSceneCount() + "");
        // Everything below, including the zoom buttons and zoom menu icons, is updated only when
        // the objects dialog exists.
        if (this.mainWindow.m_ObjectsDialog == null)
            return;
        this.mainWindow.m_ObjectsDialog.sceneChanged(scene);
        boolean hasScenes = (SceneManager.getInstance().getSceneCount() != 0);
        this.mainWindow.zoomOneToOneButton.setEnabled(hasScenes);
        this.mainWindow.zoomOneToTwoButton.setEnabled(hasScenes);
        this.mainWindow.zoomOneToFourButton.setEnabled(hasScenes);
        this.mainWindow.zoomToFitButton.setEnabled(hasScenes);
        // With no scene, the 1x zoom menu gets the check icon.
        if (scene == null) {
            this.mainWindow.zoom1Menu.setIcon(this.mainWindow.okIcon);
            this.mainWindow.zoom2Menu.setIcon(null);
            this.mainWindow.zoom4Menu.setIcon(null);
        } else {
            // The cast truncates the zoom factor, so 2.5 is treated as 2. Factors that truncate to
            // anything other than 1, 2 or 4, such as 3, leave all three menu icons as they were.
            switch ((int) scene.getZoomFactor()) {
                case 1:
                    this.mainWindow.zoom1Menu.setIcon(this.mainWindow.okIcon);
                    this.mainWindow.zoom2Menu.setIcon(null);
                    this.mainWindow.zoom4Menu.setIcon(null);
                    break;
                case 2:
                    this.mainWindow.zoom1Menu.setIcon(null);
                    this.mainWindow.zoom2Menu.setIcon(this.mainWindow.okIcon);
                    this.mainWindow.zoom4Menu.setIcon(null);
                    break;
                case 4:
                    this.mainWindow.zoom1Menu.setIcon(null);
                    this.mainWindow.zoom2Menu.setIcon(null);
                    this.mainWindow.zoom4Menu.setIcon(this.mainWindow.okIcon);
                    break;
            }
        }
    }

    /**
     * Zone save-all events are accepted and ignored.
     */
    public void zoneSaveAll() {
    }

    public void currentZoneChanged(ElementZone zone) {
        if (this.mainWindow.m_ObjectsDialog == null)
            return;
        this.mainWindow.m_ObjectsDialog.currentZoneChanged(zone);
    }

    public void zoneChanged(ElementZone zone) {
        if (this.mainWindow.m_ObjectsDialog == null)
            return;
        this.mainWindow.m_ObjectsDialog.zoneChanged(zone);
    }

    public void objectSelectionChanged(ImageElement[] elements) {
        if (this.mainWindow.m_ObjectsDialog == null)
            return;
        this.mainWindow.m_ObjectsDialog.objectSelectionChanged(elements);
    }

    /**
     * With no objects dialog there is nothing to ask, so the close goes ahead (true).
     */
    public boolean closeProject(boolean prompt) {
        if (this.mainWindow.m_ObjectsDialog == null)
            return true;
        return this.mainWindow.m_ObjectsDialog.closeProject(prompt);
    }

    public void testChanged(String testName) {
        if (this.mainWindow.m_ObjectsDialog != null)
            this.mainWindow.m_ObjectsDialog.testChanged(testName);
        // Tab 0's title is the localized prefix followed by the test name, and it is set whether
        // or not the dialog exists.
        this.mainWindow._mainPanel.setTitleAt(0,
                Messages.getString("testTab.prefix") + testName);
    }
}
