/*
 * Maps the owner's team combo box to the given team id as the bottom section's initial value;
 * teamField must already be created.
 */
package talberen.panels.ios.devaccount;

import com.experitest.lcmt.forms.model.FormField;
import com.experitest.lcmt.forms.model.FieldValue;

import java.util.LinkedHashMap;

class TeamFormValues extends LinkedHashMap<FormField, FieldValue> {
	final AccountLoadWorker worker;
	final String teamId;

	TeamFormValues(final AccountLoadWorker argWorker, final String argTeamId) {
		super();

		worker = argWorker;
		teamId = argTeamId;

		put(worker.owner.teamField, FieldValue.ofObject((Object) teamId));
	}
}
