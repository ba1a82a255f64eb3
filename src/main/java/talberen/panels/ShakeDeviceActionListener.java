/*
 * On a click, reports the action and hands a new shake action for the listener's device to the
 * shared DeviceActionManager.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShakeDeviceActionListener implements ActionListener {
  final com.experitest.device.Device device;

  ShakeDeviceActionListener(com.experitest.device.Device device) {
    this.device = device;
  }

  public void actionPerformed(ActionEvent event) {
    BaseAction.externalActionPerformed("shakeDeviceAction", this);
    // A fresh action object is built for each click, so every click adds its own action.
    com.experitest.image.deviceactions.actions.ShakeDeviceAction action = new com.experitest.image.deviceactions.actions.ShakeDeviceAction(device);
    com.experitest.image.deviceactions.DeviceActionManager.INSTANCE.addNewAction(action);
  }
}
