package talberen.panels;

/**
 * Waits a few seconds, then cleans up the screen frame's resources.<br>
 */
class ResourceCleanupThread extends Thread {
    final WindowCloseHandler owner;
    ResourceCleanupThread(WindowCloseHandler owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void run() {
        try { Thread.sleep(3000); } catch (InterruptedException ignore) {}
        owner.frame.cleanResources();
    }
}
