/*
 * Reserves the device selected in the panel's table on a background thread. After the base class
 * has refreshed the device list, it selects that same device in the table again.
 */
package talberen.panels;

import com.experitest.image.agent.remote.Device;

import talberen.actions.ShowRemoteDevicesAction;

class ReserveDeviceTask extends ProgressBarWorker {
  public ReserveDeviceTask(RemoteDevicesPanel panel) {
    super(panel, "Reserve device from cloud server");
    outer = panel;
  }

  @Override
  protected void doAction() {
    // A negative index means no row is selected. No reservation is made then, and selectedDevice
    // stays null.
    int modelIndex = outer.getSelectedDeviceModelRow();
    if (modelIndex >= 0 && outer.remoteDevices != null) {
      selectedDevice = outer.remoteDevices.get(modelIndex);
      boolean viewAsSuperDevice = ShowRemoteDevicesAction.isAdvanceModeView;
      this.outer.interactor.reserveDevice(viewAsSuperDevice, selectedDevice, outer.mWindow,
          this.progressBar);
    }
  }

  @Override
  protected void done() {
    super.done();
    int viewIndex;
    try {
      // The device is looked up in the refreshed list by equality. A null list throws, which is
      // treated the same as not found (-1).
      viewIndex = this.outer.remoteDevices.indexOf(selectedDevice);
    } catch (Exception e) {
      viewIndex = -1;
    }
    if (viewIndex != -1) {
      // indexOf gives a model index, which is converted to a view row because the table's view
      // order can differ from the model's.
      int converted = this.outer.deviceTable.convertRowIndexToView(viewIndex);
      this.outer.deviceTable.setRowSelectionInterval(converted, converted);
    }
  }

  private Device selectedDevice = null;
  final RemoteDevicesPanel outer;

}
