/*
 * Disposes the worker's progress, read when run; DeviceOpenWorker queues it on the event dispatch
 * thread after the open times out.
 */
package talberen.actions;

class DisposeProgressOnTimeoutRunnable implements Runnable {

    final DeviceOpenWorker worker;

    DisposeProgressOnTimeoutRunnable(DeviceOpenWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.progress.dispose();
    }
}
