/*
 * Maps each elements-table column to the model index that the table model and dialog compare
 * column numbers against.
 */
package talberen;

public enum ElementColumn {
    SELECTED(0), NAME(1), IMAGE(2);
    public int value;
    private static final int size = ElementColumn.values().length;

    private ElementColumn(int val) {
        this.value = val;
    }

    private int getSize() {
        return ElementColumn.values().length;
    }

}
