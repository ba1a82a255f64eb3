/*
 * Renders list cells so that a simulator device shows as its simulator's name, then " iOS ", then
 * its version; every other value goes to the default rendering unchanged.
 */
package talberen.ui.devices;

import com.experitest.device.ios.SimulatorDevice;
import com.experitest.ios.simulator.Simulator;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class DeviceCellRenderer extends DefaultListCellRenderer
{
    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        Object valToUse = value;
        if (null != value && value instanceof SimulatorDevice)
        {
            Simulator deviceInfo = ((SimulatorDevice) value).getSimulator();
            // A simulator named N with version V is shown as "N iOS V".
            valToUse = deviceInfo.name + " iOS " + deviceInfo.version;
        }
        // The base renderer applies the selection and focus styling and sets the label text from
        // valToUse.
        return super.getListCellRendererComponent(list, valToUse, index, isSelected, cellHasFocus);
    }
}
