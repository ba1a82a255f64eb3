/*
 * Clears the mock location of the device held by the owner's dialog and shows a long toast. Any
 * exception becomes an error message that gives its class name and text.
 */
package talberen;

class ClearLocationTask implements Runnable {
	ClearLocationTask(final LocationClearListener clearListener) {
		this.owner = clearListener;
	}

	final LocationClearListener owner;
	
    @Override
    public void run() {
        try {
        	owner.dialog.m_Device.clearLocation();
        	DialogUtils.showLongToast(
					"Device mock location cleared. Device now uses real location values.");
        } catch (final Exception e) {
            new DialogUtils().showErrorMessage("Clear Location failed.\n" + e.getClass().getName() + ":\n" + e.getMessage(), "Error");
        }
    }
}
