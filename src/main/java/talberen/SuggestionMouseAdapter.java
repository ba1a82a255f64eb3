/*
 * Double-click handler for the suggestion popup: it inserts the selected entry and then closes the
 * popup through the popup's editor; single clicks do nothing.
 */
package talberen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SuggestionMouseAdapter extends MouseAdapter {

    SuggestionMouseAdapter(SuggestionPopup pop, SuggestionTextArea txt) {
        this.popup = pop;
        this.textArea = txt;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            popup.insertSelected();
            popup.editor.hideSuggestion();
        }
    }
    final SuggestionTextArea textArea;
    final SuggestionPopup popup;
}
