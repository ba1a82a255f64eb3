/*
 * Disposes the owning ParentDialog's entry when run, so the disposal can be scheduled as a task.
 */
package talberen;

class DisposeTask implements Runnable {
    final ParentDialog owner;

    DisposeTask(ParentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.entry.dispose();
    }
}
