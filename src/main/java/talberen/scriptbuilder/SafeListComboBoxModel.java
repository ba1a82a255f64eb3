/*
 * Combo-box model that reads from the held list like ListComboBoxModel, but returns an empty
 * string for any index at or past the list's end instead of throwing; for example, index 3 of a
 * three-item list gives "".
 */
package talberen.scriptbuilder;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

class SafeListComboBoxModel extends DefaultComboBoxModel<Object> {
    final List values;
    final CommandTableEditor commandTableEditor;
    
      SafeListComboBoxModel(CommandTableEditor commandTableEditor, List values) {
        super();
        this.commandTableEditor = commandTableEditor;
        this.values = values;
      }
      
      @Override
      public int getSize() {
        return values.size();
      }
      
      @Override
      public Object getElementAt(int index) {
	        if (index >= values.size()) {
	        	return "";
	        }
	        return values.get(index);
      }
}
