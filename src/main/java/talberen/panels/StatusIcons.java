/*
 * Holds shared status and platform icons, each loaded once from the application's resources
 * through BaseAction.createImageIcon. As interface fields they are implicitly public, static and
 * final, so implementing classes use them by bare name.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import javax.swing.ImageIcon;

interface StatusIcons {
    ImageIcon warningIcon = BaseAction.createImageIcon("/talberen/resources/exclamation_small");
    /**
     * OnlineRowFilter classifies rows by whether an icon's description contains this path or the
     * offline path, so renaming either resource changes which rows it keeps.
     */
    ImageIcon onlineIcon = BaseAction.createImageIcon("/talberen/resources/online");
    ImageIcon notesIcon = BaseAction.createImageIcon("/talberen/resources/ObjEditAction.24");
    ImageIcon audioIcon = BaseAction.createImageIcon("/talberen/resources/AudioAction");
    ImageIcon offlineIcon = BaseAction.createImageIcon("/talberen/resources/offline");
    ImageIcon unauthorizedIcon = BaseAction.createImageIcon("/talberen/resources/unauthorized");
    ImageIcon errorDeviceIcon = BaseAction.createImageIcon("/talberen/resources/errorRemoteDevice");
    ImageIcon reservedIcon = BaseAction.createImageIcon("/talberen/resources/reserved");
    ImageIcon unreservedIcon = BaseAction.createImageIcon("/talberen/resources/unreserved");
    ImageIcon androidIcon = BaseAction.createImageIcon("/talberen/resources/android");
    ImageIcon wearAndroidIcon = BaseAction.createImageIcon("/talberen/resources/ico_wear_android");
    ImageIcon iosIcon = BaseAction.createImageIcon("/talberen/resources/ios2");
    ImageIcon wp8Icon = BaseAction.createImageIcon("/talberen/resources/wp8");

}
