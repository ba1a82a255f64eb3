/*
 * Initial values for the bottom form section. It is an insertion-ordered map that seeds the team
 * field with a null value.
 */
package talberen.panels.ios.devaccount;

import com.experitest.lcmt.forms.model.FieldValue;
import com.experitest.lcmt.forms.model.FormField;

import java.util.LinkedHashMap;

class BottomSectionValues extends LinkedHashMap<FormField, FieldValue> {
	final RegisterAccountPanel owner;

	BottomSectionValues(RegisterAccountPanel owner) {
		this.owner = owner;
		put(owner.teamField, null);
	}
}
