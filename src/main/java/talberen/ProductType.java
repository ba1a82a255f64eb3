package talberen;

/**
 * This class enumerates product modules.
 */
public enum ProductType {
	AUTOMATION, AUTOMATION_HIDE, APPIUM_STUDIO, MANUAL, LOAD_STUDIO, SILK, SILK_HIDE, UFT
}
