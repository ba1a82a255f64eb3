/*
 * A read-only, transparent, non-focusable HTML pane for messages; its body text uses the
 * look-and-feel label font in grey, and clicked links are handed to BrowserLinkListener.
 */
package talberen;

import talberen.lnf.LookAndFeelConfig;

import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

final class HtmlMessagePane extends JEditorPane {

    HtmlMessagePane() {
        super();
        this.setEditable(false);
        this.setOpaque(false);
        this.setFocusable(false);
        this.setBorder(LookAndFeelConfig.emptyBorder);
        this.setMargin(LookAndFeelConfig.emptyBorder.getBorderInsets(this));
        this.setContentType("text/html");
        // The rules go into the editor kit's style sheet, so they apply to any HTML set
        // afterwards; a 12-point label font gives body{ font-size: 12pt; }.
        StyleSheet styleSheet = ((HTMLEditorKit) getEditorKit()).getStyleSheet();
        Font font = UIManager.getFont("Label.font");
        styleSheet.addRule("body{ font-size: " + font.getSize() + "pt; }");
        styleSheet.addRule("body{ font-family: " + font.getFamily() + "; }");
        styleSheet.addRule("body{ color: rgb(85,85,85) !important; }");
        this.addHyperlinkListener(new BrowserLinkListener(this));
    }

}
