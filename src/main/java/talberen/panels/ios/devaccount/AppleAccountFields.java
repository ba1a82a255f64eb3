/*
 * Builds an ordered map from a DeveloperAccountController's register form fields to their values:
 * the Apple ID and password as text, and the controller's keep-logged-in setting as a flag.
 */
package talberen.panels.ios.devaccount;

import com.experitest.lcmt.forms.model.FieldValue;
import com.experitest.lcmt.forms.model.FormField;

import java.util.LinkedHashMap;

/**
 * Form values for the Apple ID, password and keep-logged-in fields.
 */
class AppleAccountFields extends LinkedHashMap<FormField, FieldValue> {
    
    AppleAccountFields(DeveloperAccountController handler) {
        // handler is assigned before the puts because each put reads the form fields and values
        // through it.
        this.handler = handler;
        put(this.handler.registerPanel.userField, FieldValue.ofText(this.handler.appleId));
        put(this.handler.registerPanel.passwordField, FieldValue.ofText(this.handler.pwd));
        put(this.handler.registerPanel.keepLoggedIn, FieldValue.ofFlag(this.handler.keepLoggedIn));
    }

    final DeveloperAccountController handler;
}
