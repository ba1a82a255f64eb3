/*
 * Runnable that creates a new ObjectsDialog on each run and makes it visible.
 */
package talberen;

final class ObjectsDialogLauncher implements Runnable {

	       @Override
	        public void run() {
	            ObjectsDialog dialog = new ObjectsDialog(null, false);
	            dialog.setVisible(true);
	        }
	    }
