/*
 * Runnable that removes a fixed tab index from a TabbedTabHost's tabbed pane when executed.
 */
package talberen.app.devicetabs2;

class TabRemover implements Runnable {
    final int index;
    final TabbedTabHost tabHost;

    TabRemover(TabbedTabHost host, int index) {
        this.tabHost = host;
        this.index = index;
    }

    @Override
    public void run() {
        tabHost.tabbedPane.remove(index);
    }
}
