/*
 * Names each row the info dialog can show. toString returns the label shown to the user instead of
 * the constant's name.
 */
package talberen.app.appinfo;

public enum AppProperty {
    OS("Operating System"),
    VERSION("Version"),
    ACTIVITY("Main Activity"),
    SIZE("Size"),
    UPLOAD("Uploaded"),
    CAMERA("Simulate Camera Supported"),
    NOTES("Notes");

    private final String name;
    AppProperty(String name){
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
