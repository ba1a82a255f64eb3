/*
 * A Swing table with per-cell selection that redirects any selection landing on a cell the model
 * reports as non-editable. It steps through neighbouring cells until it reaches an editable one
 * and selects that cell instead. The step direction comes from where the current editing or
 * selected cell sits relative to the requested cell, and the walk wraps around the table's edges.
 */
package talberen.scriptbuilder;

import talberen.app.widget.infra.StyledTable;

class CellNavigationTable extends StyledTable {
	
	private static final long serialVersionUID = 1L;

	public CellNavigationTable(){
		init();
	}
	
	private void init() {
		setCellSelectionEnabled(true);
	}
	
	 /**
	  * Returns without any change when the table cannot take focus, so an unfocusable table
	  * ignores clicks and keyboard moves alike.
	  */
	 public void changeSelection(int rowIndex, int columnIndex,
			 boolean toggle, boolean extend) {
		if(!isFocusable()){
			return;
		}
	    int rIndex = rowIndex;
	    int cIndex = columnIndex;
		int modelRowIndex = convertRowIndexToModel(rIndex);
		int modelColumnIndex = convertColumnIndexToModel(cIndex);
		// Editability is asked of the model, so view indices are converted first; after sorting or
		// column reordering, view and model positions can differ.
		boolean cellEditable = getModel().isCellEditable(modelRowIndex,modelColumnIndex);

	    if(cellEditable == false){
	    	int ER = getEditingRow();
	    	int EC = getEditingColumn();
	    	// Falls back to the current selection when no cell is being edited (-1).
	    	if(ER==-1){
	    		ER = getSelectedRow();
	    	}
	    	if(EC==-1){
	    		EC = getSelectedColumn();
	    	}
	    	
	    	Direction direction = null;
	    	// Example: moving from row 2 to row 3 in the same column gives Down, moving from row 3
	    	// to row 2 gives Up, and any change of column gives Right.
	    	if(EC==columnIndex && ER<rowIndex){
	    		direction = Direction.Down;
	    	}else if(EC==columnIndex && ER>=rowIndex){
	    		direction = Direction.Up;
	    	}else if(EC==columnIndex && ER==rowIndex){
	    		direction = Direction.Left;
	    	}else{
	    		direction = Direction.Right;
	    	}

	    	// walk in the chosen direction until an editable cell is found, at most once around the table
	    	int i=0;
	    	// After rows times columns plus one steps the loop stops even if no editable cell
	    	// exists, and the last visited cell is selected.
	    	int maxI = getRowCount()*getColumnCount();
	    	while(true){
	    		if(getModel().isCellEditable(modelRowIndex,modelColumnIndex)){
	    			break;
	    		}

	    		switch (direction) {
				case Up:
					rIndex--;
					if(rIndex<0){
						rIndex = getRowCount()-1;
					}
					break;
				case Down:
					rIndex++;
					if(rIndex>getRowCount()-1){
						rIndex = 0;
					}
					break;
				case Left:
					cIndex--;
					if(cIndex<0){
						cIndex = getRowCount()-1;
						rIndex--;
						if(rIndex<0){
							rIndex = getRowCount()-1;
						}
					}
					break;
				// Moves along the row; past the last column it wraps to column 0 of the next row,
				// and from the last row back to row 0.
				case Right:
					cIndex++;
					if(cIndex>getColumnCount()-1){
						cIndex = 0;
						rIndex++;
						if(rIndex>getRowCount()-1){
							rIndex = 0;
						}
					}
					break;
				}
	    		
				modelRowIndex = convertRowIndexToModel(rIndex);
				modelColumnIndex = convertColumnIndexToModel(cIndex);
	    		
	    		i++;
	    		if(i>maxI){
	    			break;
	    		}
	    	}
	    }

	  
	  super.changeSelection(rIndex, cIndex, toggle, extend);
	}
	 	

}
