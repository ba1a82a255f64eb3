/*
 * Runnable that undoes a failed feature toggle in the checkbox on the Swing event thread.
 */
package talberen;

class CheckBoxRevertTask implements Runnable {
	final FeatureToggleWorker featureToggleWorker;

	CheckBoxRevertTask(FeatureToggleWorker featureToggleWorker) {
		this.featureToggleWorker = featureToggleWorker;
	}

	@Override
    public void run() {
        this.featureToggleWorker.checkBox.setSelected(!this.featureToggleWorker.selected);
    }
}
