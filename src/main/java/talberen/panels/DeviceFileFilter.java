/*
 * A file chooser filter that delegates to DeviceMenuActions, per action type and device platform.
 * It shows every directory and only the matching files, and its description text comes from the
 * same place.
 */
package talberen.panels;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import com.experitest.device.DevicePlatform;
import com.experitest.image.deviceactions.actions.DeviceActionType;

final class DeviceFileFilter extends FileFilter {
    final DeviceActionType fileType;
    final DevicePlatform deviceType;

    DeviceFileFilter(DeviceActionType type, DevicePlatform platform) {
        this.fileType = type;
        this.deviceType = platform;
    }

    @Override
    public boolean accept(File file) {
        // Directories always pass so the user can still move through folders whatever the file
        // type.
        if (file.isDirectory()) {
            return true;
        }
        return DeviceMenuActions.acceptFile(this.fileType, file.getName(), this.deviceType);
    }

    @Override
    public String getDescription() {
        return DeviceMenuActions.describeFileFilter(this.fileType, this.deviceType);
    }
}
