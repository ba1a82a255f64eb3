/*
 * Action that empties the search field it was built with by passing null as the new text whenever
 * it fires.
 */
package talberen.panels;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClearFilterAction extends AbstractAction {
        final SearchTextField searchField;

                ClearFilterAction(SearchTextField field) {
            super();
            this.searchField = field;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
                searchField.setText(null);
        }
}
