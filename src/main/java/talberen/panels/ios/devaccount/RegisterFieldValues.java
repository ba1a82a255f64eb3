/*
 * Initial values for the login form: empty user and password, and keep-logged-in false. It reads
 * the owner's fields, so those must be created first.
 */
package talberen.panels.ios.devaccount;

import com.experitest.lcmt.forms.model.FieldValue;
import com.experitest.lcmt.forms.model.FormField;

import java.util.LinkedHashMap;

class RegisterFieldValues extends LinkedHashMap<FormField, FieldValue> {
	final RegisterAccountPanel owner;

	RegisterFieldValues(RegisterAccountPanel owner) {
		this.owner = owner;
		put(owner.userField, FieldValue.of(""));
		put(owner.passwordField, FieldValue.of(""));
		put(owner.keepLoggedIn, FieldValue.of(false));

	}

}
