/*
 * A combo-box cell editor for one command parameter whose committed value comes from the element
 * combo's editor: an element item becomes the value matching the parameter's type, and anything
 * else, such as typed text, is returned unchanged.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.element.ElementItem;
import com.experitest.talberen.command.CommandParameter;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

class ParameterComboCellEditor extends DefaultCellEditor {
	final JComboBox elementCombo;
	final CommandParameter currentParameter;
	final CommandTableEditor commandTableEditor;

	ParameterComboCellEditor(CommandTableEditor commandTableEditor, JComboBox c, JComboBox e,
			CommandParameter currentParameter) {
		super(c);
		this.commandTableEditor = commandTableEditor;
		elementCombo = e;
		this.currentParameter = currentParameter;
	}

	public Object getCellEditorValue() {
		Object o = elementCombo.getEditor().getItem();
		if(o instanceof ElementItem){
			return ((ElementItem)o).getValueFor(currentParameter.getType());
		}else{
        	return o;
		}
	}
}
