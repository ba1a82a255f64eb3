/*
 * Keyboard handling for a suggestion-enabled text area. Ctrl+Space or typing '.' asks for
 * suggestions. While a popup is open (suggestion is non-null), Enter, Escape, Up and Down choose
 * an entry, close the popup or move through it. Those keys are consumed on press and the work is
 * done on release, so the text area itself never acts on them.
 */
package talberen;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class SuggestionKeyListener implements KeyListener {
    final SuggestionTextArea textArea;

    SuggestionKeyListener(SuggestionTextArea textArea) {
        this.textArea = textArea;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        if (e.getKeyChar() == ' '
                && e.isControlDown()) {
            textArea.showSuggestionLater();
        } else if (textArea.suggestion != null
                && e.getKeyChar() == '\n') {
            // Keeps the typed newline out of the text while the popup is open.
            e.consume();
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER
                && textArea.suggestion != null) {
            // Enter is consumed and the popup closed only when insertSelected reports success;
            // otherwise the release passes through.
            if (textArea.suggestion.insertSelected()) {
                e.consume();
                textArea.hideSuggestion();
            }
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE
                && textArea.suggestion != null) {
            e.consume();
            textArea.hideSuggestion();
        } else if (e.getKeyCode() == KeyEvent.VK_DOWN
                && textArea.suggestion != null) {
            textArea.suggestion.moveDown();
            e.consume();
        } else if (e.getKeyCode() == KeyEvent.VK_UP
                && textArea.suggestion != null) {
            textArea.suggestion.moveUp();
            e.consume();
        } else if (e.getKeyChar() == '.') {
            textArea.showSuggestionLater();
        } else if (textArea.suggestion != null) {
            textArea.showSuggestionLater();
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (textArea.suggestion != null
                && (e.getKeyCode() == KeyEvent.VK_ENTER
                || e.getKeyCode() == KeyEvent.VK_UP
                || e.getKeyCode() == KeyEvent.VK_DOWN
                || e.getKeyCode() == KeyEvent.VK_ESCAPE)) {
            e.consume();
        }
    }
}
