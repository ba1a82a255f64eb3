/*
 * Once started, this thread sleeps two seconds and then brings the application controller's frame
 * to the front.
 */
package talberen.scriptbuilder;

import com.experitest.utils.ThreadUtils;

import talberen.app.controller.ApplicationController;

class FocusRestorer extends Thread {
    final ScenarioExecutor runner;


    FocusRestorer(ScenarioExecutor runner) {
        this.runner=runner;
    }

    @Override
    public void run() {
        ThreadUtils.sleep(2000);
        ApplicationController.getInstance().getFrame().toFront();
    }
}
