/*
 * Builds the ordered login-section map from the worker's loaded account: Apple ID, password, then
 * keep-logged-in flag. A null password shows as an empty string. The owner's three fields must
 * already exist, as they are the keys.
 */
package talberen.panels.ios.devaccount;

import com.experitest.lcmt.forms.model.FormField;
import com.experitest.lcmt.forms.model.FieldValue;

import java.util.LinkedHashMap;

class LoginFormValues extends LinkedHashMap<FormField, FieldValue> {
	final AccountLoadWorker worker;
	final String appleId;
	final boolean keepLogin;

	LoginFormValues(final AccountLoadWorker argWorker, final String argAppleId, final boolean argKeepLogin) {
		super();

		worker = argWorker;
		appleId = argAppleId;
		keepLogin = argKeepLogin;

		put(worker.owner.userField, FieldValue.ofString(appleId));
		put(worker.owner.passwordField, FieldValue.ofString((worker.password == null) ? "" : worker.password));
		put(worker.owner.keepLoggedIn, FieldValue.ofBoolean(keepLogin));
	}
}
