/*
 * Reapplies the owner dialog's stored selection indices to its selected-elements list when run.
 */
package talberen;

class IntervalAddedSelector implements Runnable {
	final LayoutRuleDialog owner;

	IntervalAddedSelector(LayoutRuleDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.selectedElements.setSelectedIndices(owner.indices);
	}
}
