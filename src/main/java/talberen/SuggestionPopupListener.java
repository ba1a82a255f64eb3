/*
 * Resets the editor's suggestion state when the popup hides, clearing suggestion and suggesting so
 * the key listener stops treating Enter, Escape and the arrow keys as popup navigation.
 */
package talberen;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class SuggestionPopupListener implements PopupMenuListener {

    SuggestionPopupListener(SuggestionPopup pop, SuggestionTextArea edit) {
        this.popup = pop;
        this.textArea = edit;
    }
    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        popup.editor.suggestion = null;
        popup.editor.suggesting = false;
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
        // Cancelling clears the same two fields as hiding does, so the state is reset whichever
        // way the popup goes away.
        popup.editor.suggestion = null;
        popup.editor.suggesting = false;
    }
    final SuggestionTextArea textArea;
    final SuggestionPopup popup;
}
