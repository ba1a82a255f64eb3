/*
 * Turns an ApplicationType into an AppInfo and shows it in an AppInfoDialog. The constructor
 * builds the info, then creates the dialog, then schedules the dialog to appear. If any step
 * throws, only the message is logged as a warning and no dialog is shown.
 */
package talberen.app.appinfo;

import com.experitest.device.OsTypeNames;
import com.experitest.talberen.applications.ApplicationNames;
import com.experitest.talberen.applications.ApplicationType;

import talberen.app.applications.IconFactory;
import talberen.audio.AudioSettings;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class AppInfoLauncher {
	private AppInfo appInfo;
	private AppInfoDialog dialog;
	private static final Logger log = Logger.getLogger(AudioSettings.class);

	public AppInfoLauncher(ApplicationType app) {
		try {
			appInfo = buildAppInfo(app);
			dialog = new AppInfoDialog(appInfo);
			showView();

		} catch (Exception e) {
			log.warn(e.getMessage());
		}
	}

	private AppInfo buildAppInfo(ApplicationType app) {
		String name = ApplicationNames.getName(app);
		// A missing version is shown as "Unknown" rather than left null.
		String version = app.getVersion()!=null ? app.getVersion() : "Unknown";
		String osType = OsTypeNames.getName(app.getOs());
		ImageIcon appIcon = IconFactory.createIcon(app);
		AppInfo info = new AppInfo(name,version,osType,appIcon);
		// The list starts with OS and VERSION. Optional rows are added only when the source has a
		// value, always in the order ACTIVITY, SIZE, UPLOAD, CAMERA, NOTES, and -1 marks an absent
		// size or upload time. For example, an app with only a size and notes gives [OS, VERSION,
		// SIZE, NOTES].
		List<AppProperty> properties = createDefaultProperties();
		if (app.getMainActivity() != null) {
			info.setActivity(app.getMainActivity());
			properties.add(AppProperty.ACTIVITY);
		}
		if(app.getSize()!=-1){
			info.setSize(IconFactory.formatSize(app.getSize()));
			properties.add(AppProperty.SIZE);
		}
		if(app.getUploadTime()!=-1){
			info.setUploaded(IconFactory.formatDate(Long.valueOf(app.getUploadTime())));
			properties.add(AppProperty.UPLOAD);
		}
		
		if (app.getSimulateCameraSupported() != null){
			info.setCameraSupported(Boolean.toString(app.getSimulateCameraSupported()));
			properties.add(AppProperty.CAMERA);
		}
		
		if (app.getNotes() != null) {
			info.setNotes(app.getNotes());
			properties.add(AppProperty.NOTES);
		}
		
		// Set last, after every optional row has been added, so the table's row count covers all
		// of them.
		info.setProperties(properties);
		return info;
	}
	
	private List<AppProperty> createDefaultProperties(){
		List<AppProperty> properties = new ArrayList<AppProperty>();
		properties.add(AppProperty.OS);
		properties.add(AppProperty.VERSION);
		return properties;
	}

	public void showView() {
		// Runs on the Swing event thread, so the constructor returns before the dialog is visible.
		SwingUtilities.invokeLater(() -> {
			dialog.setVisible(true);
		});
	}

}
