/*
 * Builds the same ordered map of Apple ID and password text as AppleAccountFields, but fills the
 * keep-logged-in field with a fixed unchecked flag.
 */
package talberen.panels.ios.devaccount;

import com.experitest.lcmt.forms.model.FieldValue;
import com.experitest.lcmt.forms.model.FormField;

import java.util.LinkedHashMap;

/**
 * Form values for the Apple ID and password fields, with keep-logged-in unchecked.
 */
class AppleAccountFieldsUnchecked extends LinkedHashMap<FormField, FieldValue> {
    
    AppleAccountFieldsUnchecked(DeveloperAccountController handler) {
        this.handler = handler;
        put(this.handler.registerPanel.userField, FieldValue.ofText(this.handler.appleId));
        put(this.handler.registerPanel.passwordField, FieldValue.ofText(this.handler.pwd));
        // The flag is always false here, whatever the controller's keepLoggedIn holds; this is the
        // only entry that differs from AppleAccountFields.
        put(this.handler.registerPanel.keepLoggedIn, FieldValue.ofFlag(false));
    }

    final DeveloperAccountController handler;
}
