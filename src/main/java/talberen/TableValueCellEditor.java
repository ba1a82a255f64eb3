/*
 * Table cell editor whose editor depends on the row's "zone" column. For zones native, web or text
 * it returns a text field; for any other zone it returns a combo box listing that zone's element
 * names from ElementModel. Typing, Enter and combo selection all write to one shared string, which
 * getCellEditorValue returns.
 */
package talberen;

import com.experitest.talberen.model.ElementModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class TableValueCellEditor extends AbstractCellEditor implements
		ActionListener, TableCellEditor{
	private static final long serialVersionUID = 1L;
	/**
	 * Current edited value, shared by every editor component this instance creates; a non-String
	 * cell value leaves the previous one in place.
	 */
	private String element;
	
	@Override
	public Object getCellEditorValue() {
		return element;
	}
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Called when a combo item is chosen or Enter is pressed in the text field; any other
		// source would fail the JTextField cast.
		if (arg0.getSource() instanceof JComboBox)
			element = (String) ((JComboBox) arg0.getSource()).getSelectedItem();
		else
			element = ((JTextField)arg0.getSource()).getText();
	}
	@SuppressWarnings("unchecked")
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		if (value instanceof String)
			element =  (String) value;
		JComboBox combo = new JComboBox();
		int i;
		TableModel model = table.getModel();
		// Finds the first column named exactly "zone"; if none matches, i ends equal to the column
		// count.
		for (i = 0; i < model.getColumnCount(); i++)
			if ("zone".equals(model.getColumnName(i)))
				break;
		String treeValue;
		// no "zone" column in the table
		if(i>=model.getColumnCount()) treeValue = "";
		else treeValue = (String) table.getModel().getValueAt(row, i);
		// A null zone cell yields an empty combo box with no listener attached.
		if (treeValue == null)
			return combo;
		// The match ignores case, so a zone of "Web" becomes "web" and gets a free-text editor.
		if (Arrays.asList("native", "web", "text").contains(
				treeValue.toLowerCase())){
				final JTextField textBox = new JTextField(element);
				// The document listener keeps element in step with every keystroke, so the value
				// is current even if editing stops without Enter.
				textBox.getDocument().addDocumentListener(new DocumentListener() {
					public void insertUpdate(DocumentEvent e) { element = textBox.getText(); }
					public void removeUpdate(DocumentEvent e) { element = textBox.getText(); }
					public void changedUpdate(DocumentEvent e) { element = textBox.getText(); }
				});
				textBox.addActionListener(this);
				return textBox;
		}
		// Any other zone, including the empty string used when there is no zone column, is looked
		// up in ElementModel for its element names.
		String[] elements = ElementModel.getInstance().getZone(treeValue).getElementNames();
		for (String string : elements) {
			combo.addItem(string);
		}
		// The current value is selected before the listener is added, so this selection does not
		// fire actionPerformed.
		combo.setSelectedItem(element);
		combo.addActionListener(this);
		return combo;
	}

}
