/*
 * Disposes the worker's progress, read when run; DeviceOpenWorker queues it on the event dispatch
 * thread after a non-timeout failure.
 */
package talberen.actions;

class DisposeProgressOnErrorRunnable implements Runnable {

    final DeviceOpenWorker worker;

    DisposeProgressOnErrorRunnable(DeviceOpenWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.progress.dispose();
    }
}
