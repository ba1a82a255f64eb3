/*
 * Runs the owner's runSuggest on the selected-element rows in the background, then on the event
 * thread stores the result in the owner's suggested field and selects those relations.
 */
package talberen;

import com.experitest.image.layoutTest.RelationRule;

import java.util.EnumSet;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

class SuggestWorker extends SwingWorker<EnumSet<RelationRule>, Object> {
	final LayoutRuleDialog owner;

	SuggestWorker(LayoutRuleDialog owner) {
		this.owner = owner;
	}

	protected EnumSet<RelationRule> computeSuggestions() {
		String[][] apps = owner.selectedElementsModel.model.toArray(new String[owner.selectedElementsModel.model.size()][]);
		return owner.ltd.runSuggest(apps.clone());
	}

	@Override
	protected void done() {
		// the suggest results as set of the relations
		try {
			owner.suggested = get();
		} catch (InterruptedException e) {
			owner.suggested = null;
		} catch (ExecutionException e) {
			owner.suggested = null;
		}
		
		// An interruption or an exception in the computation leaves suggested null and the
		// relation selection untouched.
		if (owner.suggested != null) {
			owner.relationsListModel.setSelected(owner.suggested);
		}
	}

	@Override
	protected EnumSet<RelationRule> doInBackground() {
		return computeSuggestions();
	}
}
