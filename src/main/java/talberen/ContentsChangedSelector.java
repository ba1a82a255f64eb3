/*
 * Reapplies the owner dialog's stored selection indices to its selected-elements list when run.
 */
package talberen;

class ContentsChangedSelector implements Runnable {
	final LayoutRuleDialog owner;

	ContentsChangedSelector(LayoutRuleDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.selectedElements.setSelectedIndices(owner.indices);
	}
}
