/*
 * Keeps a fixed ladder of zoom factors and a current index into it. The constructor builds the
 * ladder geometrically and rescales it so the default step is exactly 1.0, and the synchronized
 * methods move the index within bounds.
 */
package talberen;

import org.apache.log4j.Logger;

public class ZoomController {

    private static final Logger log = Logger.getLogger(ZoomController.class);
    private final double[] zoomLevels;
    private final int defaultZoomIndex;
    private int currentZoomIndex;

    /**
     * Each level is the previous one times (1 + factor); index ends at the last level from 1 up
     * that is below 1.0, or stays 0. With range 5, base 0.5 and factor 0.5 the levels are 0.5,
     * 0.75, 1.125, 1.6875, 2.53125, index is 1, and dividing by 0.75 gives about 0.667, 1.0, 1.5,
     * 2.25, 3.375. zoomRange must be at least 1.
     */
    public ZoomController(int zoomRange, double baseLevel,
            double factor) {
        zoomLevels = new double[zoomRange];
        int index = 0;
        zoomLevels[index] = baseLevel;
        for (int i = 1; i < zoomLevels.length; i++) {
            zoomLevels[i] = zoomLevels[i - 1] + zoomLevels[i - 1] * factor;
            if (zoomLevels[i] < 1.0) {
                index = i;
            }
        }
        double unity = 1.0 / zoomLevels[index];
        for (int i = 0; i < zoomLevels.length; i++) {
            zoomLevels[i] = zoomLevels[i] * unity;
        }
        this.defaultZoomIndex = index;
        reset();
    }

    public synchronized void reset() {
        this.currentZoomIndex = defaultZoomIndex;
    }

    public synchronized boolean canZoomIn() {
        return (currentZoomIndex + 1) < zoomLevels.length;
    }

    /**
     * A step past either end is logged and ignored.
     */
    public synchronized void zoomIn() {
        if (canZoomIn()) {
            currentZoomIndex++;
        } else {
            log.warn("Could not zoom in!");
        }
    }

    public synchronized void zoomAllIn() {
        this.currentZoomIndex = zoomLevels.length - 1;
    }

    public synchronized boolean canZoomOut() {
        return currentZoomIndex > 0;
    }

    public synchronized void zoomOut() {
        if (canZoomOut()) {
            currentZoomIndex--;
        } else {
            log.warn("Could not zoom out!");
        }
    }

    public synchronized double getZoomFactor() {
        return zoomLevels[currentZoomIndex];
    }
}
