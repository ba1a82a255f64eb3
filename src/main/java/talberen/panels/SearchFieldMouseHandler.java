package talberen.panels;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * Resets the cursor to default if the mouse hovers over the image and afterwards if it leaves the image button it repaints the button<br>
 * Cleans the filter if the user clicks on the cancel sign graphic when it is visible
 */
class SearchFieldMouseHandler extends MouseInputAdapter {
    final SearchTextField searchField;
    SearchFieldMouseHandler(SearchTextField field) {
        super();
        this.searchField = field;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        boolean wantsToClear = searchField.mouseOverImage(e.getX())
                && searchField.hasText(searchField.getText());
        if (wantsToClear)		// clear filter
            searchField.m_CleanFilterAction.actionPerformed(null);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        if (searchField.mouseOverImage(e.getX())) {
            if (searchField.getCursor().getType() != Cursor.DEFAULT_CURSOR)
                searchField.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } else {
            if (searchField.getCursor().getType() != Cursor.TEXT_CURSOR)
                searchField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        }
        // repaint with the image enlighted
        searchField.repaint(searchField.getImageButtonRect());
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // repaint with the delete image enlighted
        searchField.repaint(searchField.getImageButtonRect());
    }
}
