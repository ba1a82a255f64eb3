/*
 * Listener that sends the text currently in MainWindow's sceneChooser to SceneManager.goToScene;
 * it does not call BaseAction.externalActionPerformed.
 */
package talberen.app.mainwindow;

import com.experitest.talberen.model.SceneManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SceneNameListener implements ActionListener {
    final MainWindow mainWindow;

    SceneNameListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public void actionPerformed(ActionEvent event) {
        SceneManager.getInstance().goToScene(this.mainWindow.sceneChooser.getText());
    }
}
