/*
 * Calls the owner dialog's doSuggest when executed.
 */
package talberen;

class SuggestRunnable implements Runnable {
	final LayoutRuleDialog owner;

	SuggestRunnable(LayoutRuleDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.doSuggest();
	}
}
