/*
 * Callback for mouse position and size changes, and for notice when a task starts and ends.
 */
package talberen;

import java.awt.Dimension;

public interface ImageSelectionListener {
    public void mouseChange(int x, int y, Dimension dim, int x1, boolean shouldPaint, Dimension newSize);

    public void taskStart();

    public void taskEnd();
}
