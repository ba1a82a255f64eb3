/*
 * Abstract SwingWorker base that yields an Object result and publishes String progress chunks.
 */
package talberen.app.task;

import javax.swing.SwingWorker;

public abstract class BackgroundTask extends SwingWorker<Object, String> {

	private String message = null;


}
