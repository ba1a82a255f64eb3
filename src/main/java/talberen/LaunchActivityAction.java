/*
 * Lets the user pick an activity from the selected Android device and adds a launch-activity
 * command for it to the current scenario. The device's activity dump is scanned for realActivity
 * lines, and each is split into a package and an activity name. The results are gathered in a
 * sorted set and shown in a selection dialog. Nothing is added for a non-Android device, or when
 * the dialog is cancelled or has no selection.
 */
package talberen;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device;
import com.experitest.talberen.commands.ScriptCommands;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.scriptbuilder.ScenarioManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LaunchActivityAction implements ActionListener {
    final EventRecorderDialog window;

    LaunchActivityAction(EventRecorderDialog window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseAction.externalActionPerformed("launchButton", this);
        if (!((Device) window.devicesCombo.getSelectedItem() instanceof AndroidDevice)) {
            return;
        }
        AndroidDevice device = (AndroidDevice) window.devicesCombo.getSelectedItem();
        device.prepareDevice();
        Set<ActivityInfo> activitys = new TreeSet<ActivityInfo>();
        long startTime = System.currentTimeMillis();
        String activitiesStr = device.executeShell("dumpsys activity activities", 20000);
        // Multiline mode makes $ match at each line end. The greedy first group splits at the last
        // slash, so realActivity=com.example.app/.Main gives com.example.app and .Main.
        String regex = "(?m)realActivity=(.*)\\/(.*)$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(activitiesStr);
        int start = 0;
        // Each search resumes where the last match ended, so every line is read once.
        while (matcher.find(start)) {
            ActivityInfo info = new ActivityInfo();
            info.setPackageName(matcher.group(1));
            info.setActivityName(matcher.group(2));
            // Packages starting with com.sec. are left out of the list.
            if (!info.getPackageName().startsWith("com.sec.")) {
                activitys.add(info);
            }
            start = matcher.end();
        }
        System.out.println("Get Activity Time: " + (System.currentTimeMillis() - startTime));
        ActivitySelectionDialog dialog = new ActivitySelectionDialog(ApplicationController.getInstance().getFrame(), new ArrayList<ActivityInfo>(activitys));
        dialog.setTitle(Messages.getString("eventRecording.ActivitySelectDialog.title"));
        dialog.setVisible(true);
        if (!dialog.isCancel()) {
            ActivityInfo selectedActivity = dialog.getSelectedActivity();
            if (null != selectedActivity) {
                ScenarioManager.getInstance().addCommand(
                        ScriptCommands.getInstance().launchActivity(selectedActivity.toString(), true));
            }
        }
    }
}
