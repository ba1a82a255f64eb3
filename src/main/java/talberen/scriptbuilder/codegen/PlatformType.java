/*
 * Lists device platforms. UNKNOWN is only the field initializer in DeviceSettings.
 */
package talberen.scriptbuilder.codegen;

enum PlatformType {
    ANDROID, IOS, UNKNOWN 
}
