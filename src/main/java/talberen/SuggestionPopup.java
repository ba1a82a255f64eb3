/*
 * Builds and manages a completion popup for a SuggestionTextArea. The constructor asks the
 * editor's provider for suggestions at an offset and prefix, shows them in a single-selection list
 * and marks the editor as suggesting. Callers step the selection with moveUp and moveDown, and
 * insertSelected writes the chosen completion into the document. hide closes the popup and clears
 * the editor's shared state.
 */
package talberen;

import java.awt.BorderLayout;
import java.awt.Point;
import java.util.Collection;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public class SuggestionPopup {

    JList<Suggestion> list;
    private JPopupMenu popupMenu;
    String prefix;
    private final int offset;

    public SuggestionPopup(final SuggestionTextArea editor,
            JTextComponent textComponent,
            final int offset,
            final String prefix,
            final Point p) {
        this.editor = editor;
        this.offset = offset;
        this.prefix = prefix;

        popupMenu = new JPopupMenu();
        popupMenu.setOpaque(false);
        popupMenu.setBorder(null);
        popupMenu.addPopupMenuListener(new SuggestionPopupListener(this, editor));

        Collection<Suggestion> suggestions = editor.suggestor
                .getSuggestions(offset, prefix);
        // With no suggestions the list stays empty, the popup is never shown and editor.suggesting
        // is left unchanged.
        if (suggestions == null) {
            list = new JList<>();
            return;
        }
        list = new JList<>(
                suggestions.toArray(new Suggestion[0]));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Preselecting the first entry lets insertSelected and the gray preview work without any
        // navigation.
        list.setSelectedIndex(0);

        JScrollPane pane = new JScrollPane(list);
        popupMenu.add(pane, BorderLayout.CENTER);
        // A provider-supplied replacement prefix overrides the typed one, which changes how many
        // leading characters insertSelected and the preview strip from each suggestion.
        if (editor.suggestor.getReplacementPrefix() != null) {
            this.prefix = editor.suggestor.getReplacementPrefix();
        }

        list.addMouseListener(new SuggestionMouseAdapter(this, editor));

        // The vertical position is p.y plus the component's baseline computed for a zero-sized
        // box.
        popupMenu.show(textComponent, p.x, textComponent.getBaseline(0,
                0) + p.y);
        editor.suggesting = true;
    }

    public void hide() {
        popupMenu.setVisible(false);
        editor.suggesting = false;
        // Only clears the editor's reference if it still points at this popup, so hiding an older
        // popup cannot drop a newer one.
        if (editor.suggestion == this) {
            editor.suggestion = null;
        }
    }

    /**
     * Inserts only the part of the selected value beyond the prefix at the stored offset: prefix
     * "pri" and value "println" insert "ntln". Returns false when nothing is selected or the
     * offset is invalid, and the invalid case also hides the popup.
     */
    public boolean insertSelected() {
        if (list.getSelectedValue() != null) {
            try {
                String replacement = list.getSelectedValue()
                        .getValue().substring(prefix.length());
                editor.getDocument().insertString(offset, replacement,
                        null);
            } catch (BadLocationException e1) {
                editor.hideSuggestion();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Clamped at the first entry, so repeated presses at index 0 stay there.
     */
    public void moveUp() {
        selectIndex(Math.max(list.getSelectedIndex() - 1, 0));
    }

    /**
     * Clamped at the last entry: with three items and index 2 selected, min(3, 2) keeps index 2.
     */
    public void moveDown() {
        selectIndex(Math.min(list.getSelectedIndex() + 1,
                list.getModel().getSize() - 1));
    }

    /**
     * Scrolls the pane so the new selection remains in view.
     */
    private void selectIndex(int idx) {
        list.setSelectedIndex(idx);
        list.ensureIndexIsVisible(idx);
    }

    final SuggestionTextArea editor;
}
