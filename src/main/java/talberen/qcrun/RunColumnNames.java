/*
 * Vector whose backing array is replaced with a clone of RunSelectionDialog.columnNames after
 * capacity-sized construction.
 */
package talberen.qcrun;

import java.util.Vector;

class RunColumnNames extends Vector<String>
{
	final RunSelectionDialog dialog;

	RunColumnNames(RunSelectionDialog dialog, int initialCapacity)
	{
		super(initialCapacity);
		this.dialog = dialog;
		this.elementData = RunSelectionDialog.columnNames.clone();
		this.elementCount = this.elementData.length;
	}
}
