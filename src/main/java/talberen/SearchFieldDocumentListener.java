/*
 * Keeps the import dialog's table filtered as the user types. Every insert, removal or attribute
 * change in the search field re-applies the filter with the field's whole current text.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchFieldDocumentListener implements DocumentListener {
  final ImportElementDialog dialog;
  SearchFieldDocumentListener(ImportElementDialog import_element_dialog) {
    dialog = import_element_dialog;
  }

  @Override
  public void removeUpdate(DocumentEvent evt) {
    dialog.model.updateFilter(dialog.searchTextField.getText());
  }

  @Override
  public void insertUpdate(DocumentEvent evt) {
    dialog.model.updateFilter(dialog.searchTextField.getText());
  }

  @Override
  public void changedUpdate(DocumentEvent arg0) {
    // Attribute changes leave the text as it was, yet the filter is still re-run with the same
    // text.
    dialog.model.updateFilter(dialog.searchTextField.getText());
  }

}
