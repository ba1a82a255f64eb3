/*
 * Runnable that removes a fixed tab index from a SplitTabHost's tabbed pane when executed.
 */
package talberen.app.devicetabs2;

class SplitTabRemover implements Runnable {
    final int index;
    final SplitTabHost tabHost;

    SplitTabRemover(SplitTabHost host, int index) {
        this.tabHost = host;
        this.index = index;
    }

    @Override
    public void run() {
        tabHost.tabbedPane.remove(index);
    }
}
