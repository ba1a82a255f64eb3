/*
 * Contract for turning a ScenarioDocument into script text with a name, display name and MIME
 * type; both feature flags default to false.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;

public interface ScriptGenerator {
    String generate(ScenarioDocument document);
    String name();
    String getDisplayName();
    String getMimeType();

    default boolean hasInlineImages() {
        return false;
    }

    default boolean hasCustomScript() {
        return false;
    }

}
