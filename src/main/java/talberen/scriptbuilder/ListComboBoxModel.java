/*
 * Combo-box model whose size and items come straight from the held list rather than the
 * superclass's own item store, so the list's current contents are what a combo shows.
 */
package talberen.scriptbuilder;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

class ListComboBoxModel extends DefaultComboBoxModel<Object> {
	private static final long serialVersionUID = 5613690482493715964L;
	final List tempList;
	final CommandTableEditor commandTableEditor;
	
	  ListComboBoxModel(CommandTableEditor commandTableEditor, List tempList) {
	    super();
		this.commandTableEditor = commandTableEditor;
		this.tempList = tempList;
	  }
	  
	  @Override
	  public int getSize() {
	    return tempList.size();
	  }
	  
	  @Override
	  public Object getElementAt(int index) {
	    return tempList.get(index);
	  }
}
