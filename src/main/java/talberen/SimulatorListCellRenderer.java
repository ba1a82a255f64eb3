/*
 * Shows each simulator in a list as its name, then "iOS", then its version, keeping the default
 * list look.
 */
package talberen;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import com.experitest.ios.simulator.SimulatorInfo;

class SimulatorListCellRenderer extends DefaultListCellRenderer {
  final IosSimulatorDialog dialog;
  SimulatorListCellRenderer(IosSimulatorDialog ios_simulator_dialog) {
    dialog = ios_simulator_dialog;
  }

  @Override
  public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
      boolean cellHasFocus) {
    String newValue;
    if (null != value) {
      final SimulatorInfo simInfo = (SimulatorInfo)value;
      // For example, a name of "iPhone 8" with version "12.0" renders as "iPhone 8 iOS 12.0".
      newValue = simInfo.name + " iOS " + simInfo.version;
    } else {
      // A null entry renders as an empty label.
      newValue = "";
    }
    return super.getListCellRendererComponent(list, newValue, index, isSelected, cellHasFocus);
  }

}
