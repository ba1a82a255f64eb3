/*
 * Thread that waits two seconds, then returns every frame the application has created to its
 * normal state and repaints the main application frame.
 */
package talberen.scriptbuilder;

import talberen.app.controller.ApplicationController;

import java.awt.Frame;

class FrameRestoreThread extends Thread {
    final ScenarioManager manager;

    FrameRestoreThread(ScenarioManager manager, String threadName) {
        super(threadName);
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            sleep(2000L);
        } catch (InterruptedException e) {
        }

        Frame[] frames = Frame.getFrames();
        int frameCount = frames.length;

        for (int index = 0; index < frameCount; ++index) {
            Frame frame = frames[index];
            // State 0 is Frame.NORMAL, so any minimized frame is restored.
            frame.setState(0);
        }

        ApplicationController.getInstance().getFrame().repaint();
    }
}
