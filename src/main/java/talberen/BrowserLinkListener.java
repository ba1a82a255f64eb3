/*
 * Opens a clicked hyperlink from an HtmlMessagePane in the desktop's default browser, after first
 * calling SwingHelper.minimizeTopWindows.
 */
package talberen;

import java.awt.Desktop;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class BrowserLinkListener implements HyperlinkListener {

    final HtmlMessagePane pane;

    BrowserLinkListener(HtmlMessagePane pane) {
        super();
        this.pane = pane;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only ACTIVATED events, which are clicks, act; the ENTERED and EXITED hover events are
        // ignored.
        if (HyperlinkEvent.EventType.ACTIVATED.equals(e.getEventType())) {
            try {
                SwingHelper.minimizeTopWindows();
                Desktop.getDesktop().browse(e.getURL().toURI());
            } catch (Exception ex) {
                // Any failure, such as a URL that is not a valid URI or a platform without desktop
                // browsing, is logged as a warning rather than thrown into the Swing event thread.
                SwingHelper._log.warn("Failure. Could not open url:" + e.getURL(), ex);
            }
        }
    }
}
