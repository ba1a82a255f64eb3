package talberen.app.devicetabs2;

/**
 * Listens to visibility changes of sliding panels
 */
public interface SlidingListener {
    /**
     * Fires on state change
     * 
     * @param visibility new visibility level
     */
    void stateChanged(String name, boolean visibility);
}
