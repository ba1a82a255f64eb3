/*
 * Replays the current recording from EventRecorderDialog on its current device. The
 * androidRecording flag picks the branch and currentDevice is cast to match, so it must hold an
 * AndroidDevice or an IosDevice accordingly.
 */
package talberen;

import com.experitest.device.AndroidDevice;
import com.experitest.device.IosDevice;
import com.experitest.image.agent.appiphone.IphoneRecorder;
import com.experitest.talberen.model.AppContext2;

import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

class PlayActionListener implements ActionListener {
    final EventRecorderDialog recorder;
    PlayActionListener(EventRecorderDialog recorder) {
        this.recorder = recorder;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("playButton", this);
        if (recorder.androidRecording){
            AndroidDevice device = (AndroidDevice)recorder.currentDevice;
            device.prepareReplay();
            // Android replay needs a device-side temp directory; when the config has no tmp.dir
            // value, /sdcard is used.
            String tmpPath = AppContext2.getInstance().getConfig().getValue("tmp.dir");
            if (tmpPath==null) {
                tmpPath = "/sdcard";
            }
            ((AndroidDevice)recorder.currentDevice).replayEvents(recorder.currentBuffer,tmpPath);

        }else{
            IosDevice device = (IosDevice)recorder.currentDevice;
            try {
                // iOS replay goes through the shared IphoneRecorder with the device handle; an
                // IOException is only printed.
                IphoneRecorder.getInstance().play(null, device.getHandle());
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
}
