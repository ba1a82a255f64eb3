/*
 * Loads the known iOS simulators off the event thread and adds them to the simulator dialog's list
 * model. doInBackground publishes each simulator, process appends each batch on the event thread,
 * and done clears the label's icon once loading ends.
 */
package talberen;

import java.util.List;
import java.util.Optional;

import javax.swing.SwingWorker;

import com.experitest.device.DeviceManager;
import com.experitest.ios.simulator.SimulatorInfo;

class SimulatorInfoLoader extends SwingWorker<Void, SimulatorInfo> {
  final IosSimulatorDialog dialog;
  SimulatorInfoLoader(IosSimulatorDialog ios_simulator_dialog) {
    dialog = ios_simulator_dialog;
  }

  @Override
  protected Void doInBackground() {
    dialog._log.debug("Start loading simulators info");
    // A null list from the device service publishes nothing, and the worker still finishes
    // normally and calls done.
    Optional.ofNullable(DeviceManager.getInstance().getDeviceService().getSimulators()).ifPresent(t -> t.forEach(res -> {
      try {
        publish(res);
      } catch (final Exception throwable) {
        // A failure to publish one simulator is logged, and the remaining simulators are still
        // published.
        dialog._log.error("Failed to add ios simulator device", throwable);
      }
    }));
    return null;
  }

  @Override
  protected void process(List<SimulatorInfo> simInfos) {
    simInfos.forEach(res -> dialog.simulatorInfosModel.addElement(res));
  }

  @Override
  protected void done() {
    dialog.simulatorsLabel.setIcon(null);
  }
}
