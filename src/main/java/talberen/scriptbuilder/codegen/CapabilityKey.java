/*
 * Names the capabilities used in generated scripts. Each entry pairs the raw capability string
 * with the constant expression to emit in Java and in .NET output. A null flavor means no constant
 * expression is given for that language.
 */
package talberen.scriptbuilder.codegen;

public enum CapabilityKey  {
    
    /**
     * These seven entries carry only the raw string, with no constant in either language.
     */
    REPORT_DIRECTORY("reportDirectory",null, null),
    REPORT_FORMAT("reportFormat",null, null),
    TEST_NAME("testName",null, null),
    USERNAME("user",null, null),
    PASSWORD("password",null, null),
    PROJECT_NAME("projectName",null,null),
    ACCESS_KEY("accessKey", null, null),
    
    UDID("udid", "MobileCapabilityType.UDID", "MobileCapabilityType.Udid"),
    /**
     * The browser entries have a Java constant only, and no .NET one.
     */
    CHROME("chrome", "MobileBrowserType.CHROMIUM", null),
    SAFARI("safari", "MobileBrowserType.SAFARI", null),
    APP("app","MobileCapabilityType.APP", "MobileCapabilityType.App"),
    APP_PACKAGE("appPackage", "AndroidMobileCapabilityType.APP_PACKAGE", "AndroidMobileCapabilityType.AppPackage"),
    APP_ACTIVITY("appActivity", "AndroidMobileCapabilityType.APP_ACTIVITY", "AndroidMobileCapabilityType.AppActivity"),
    BUNDLE_ID("bundleId", "IOSMobileCapabilityType.BUNDLE_ID", "IOSMobileCapabilityType.BundleId"),
    NO_REST("noReset", "MobileCapabilityType.NO_RESET",null),
    
    INSTRUMENT_APP("instrumentApp",null,null),
    PLATFORM_NAME("platformName",null,null);
    
    
    
    private String javaFlavor;
    private String dotNetFlavor;
    private String prop;
  
    /**
     * The arguments come as raw name, then Java, then .NET, which is not the order the fields are
     * declared in.
     */
    CapabilityKey(String prop, String javaFlavor, String dotNetFlavor) {
        this.prop = prop;
        this.javaFlavor = javaFlavor;
        this.dotNetFlavor = dotNetFlavor;
    }
    
    
    public String getValue() {
        return prop;
    }
    
    public String getJavaFlavor() {
        return javaFlavor;
    }
    
    public String getDotNetFlavor() {
        return dotNetFlavor;
    }
    
}
