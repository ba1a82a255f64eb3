/*
 * Runnable that sets MainWindow's title from AppConstants, ApplicationController and the project
 * passed in when it runs.
 */
package talberen.app.mainwindow;

import com.experitest.config.AppConstants;
import com.experitest.talberen.model.Project;

import talberen.app.controller.ApplicationController;

class ProjectTitleUpdater implements Runnable {
    final Project project;
    final MainWindow mainWindow;

    ProjectTitleUpdater(MainWindow mainWindow, Project project) {
        this.mainWindow = mainWindow;
        this.project = project;
    }

    public void run() {
        // Checks run in priority order: simpleTitle wins, then a fixed title from
        // ApplicationController, then the project file's name; otherwise the plain product name,
        // suffix and version are used.
        if (AppConstants.simpleTitle) {
            this.mainWindow.setTitle(AppConstants.pname + AppConstants.getNameSuffix() + " " +
                    AppConstants.getVersion());
        } else if (ApplicationController.getInstance().getFixTitle() != null) {
            this.mainWindow.setTitle(ApplicationController.getInstance().getFixTitle());
        } else if (this.project != null && this.project.getProjectFile() != null) {
            this.mainWindow.setTitle(AppConstants.pname + AppConstants.getNameSuffix() + " " +
                    AppConstants.getVersion() + " - " + this.project
                            .getProjectFile().getName());
        } else {
            this.mainWindow.setTitle(AppConstants.pname + AppConstants.getNameSuffix() + " " +
                    AppConstants.getVersion());
        }
    }
}
