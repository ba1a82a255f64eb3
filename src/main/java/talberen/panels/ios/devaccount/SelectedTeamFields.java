/*
 * Builds a one-entry ordered map from the controller's register form team field to the given team
 * id, wrapped as a field value.
 */
package talberen.panels.ios.devaccount;

import com.experitest.lcmt.forms.model.FieldValue;
import com.experitest.lcmt.forms.model.FormField;

import java.util.LinkedHashMap;

/**
 * Form value for the selected team field.
 */

class SelectedTeamFields extends LinkedHashMap<FormField, FieldValue> {
    
    SelectedTeamFields(DeveloperAccountController handler, String selectedTeamId) {
        // Both fields are set before the put, which reads the team field through handler.
        this.handler = handler;
        this.selectedTeamId = selectedTeamId;
        put(this.handler.registerPanel.teamField, FieldValue.ofValue(this.selectedTeamId));
    }
    
    final String selectedTeamId;
    final DeveloperAccountController handler;
}
