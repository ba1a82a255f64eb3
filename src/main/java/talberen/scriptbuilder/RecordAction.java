/*
 * Toggles screen recording from a toolbar button. The first press refreshes devices and gets a
 * session originator from the recorder, then switches the UI into recording mode. The next press
 * stops recording and analyzes the recorded events, with a modal progress dialog shown on a
 * separate thread, and then restores the UI. The execution-listener callbacks disable the action
 * while a scenario executes, and a restricted license keeps it disabled. When the record.debug
 * property is true, raw events and their images are written to a timestamped folder that getEvents
 * can read back.
 */
package talberen.scriptbuilder;

import com.experitest.common.FileLocator;
import com.experitest.image.ImageUtils;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.devices.DeviceService;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.SessionOriginator;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.recorder.RecordAnalyzer;
import com.experitest.recorder.RecordEvent;
import com.experitest.recorder.Recorder;
import com.experitest.utils.Messages;
import com.google.common.util.concurrent.Uninterruptibles;

import talberen.app.controller.ApplicationController;
import talberen.app.tray.ScriptBuilderPanel;
import talberen.app.tray.TrayController;
import talberen.app.widget.infra.ToolbarButton;
import talberen.actions.ApplicationManagerAction;
import talberen.actions.BaseAction;
import talberen.DialogUtils;
import talberen.ProgressDialog2;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class RecordAction extends BaseAction implements ExecutionListener {
	/**
	 * Single shared instance. Its constructor registers it with the scenario executor, so loading
	 * the class hooks the action into execution events.
	 */
	private static RecordAction action = new RecordAction();
	/**
	 * True from a successful start in record until the end of stopRecording. It decides whether
	 * the next press starts or stops recording.
	 */
	private boolean recording = false;
	/**
	 * Set when recording starts and handed to the analyzer in stopRecording.
	 */
	private static SessionOriginator originator = SessionOriginator.UNKNOWN;
	/**
	 * Taken from the script builder on each act call. record and stopRecording both change its
	 * icon, so it must be set before either of them runs.
	 */
	ToolbarButton recordButton = null;

	private RecordAction() {
		super(Messages.getString("start.Record.Action.text"),
				"RecordAction");
		putValue(SHORT_DESCRIPTION, getName());
		putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_R,
				InputEvent.CTRL_MASK));
		ScenarioExecutor.getInstance().addListener(this);
		setEnabled(true);
	}

	public static RecordAction getInstance() {
		return action;
	}

	public boolean isRecording() {
		return recording;
	}

	public void setShortDescription(final String text) {
		putValue(SHORT_DESCRIPTION, text);
	}

	@Override
	public void act(final ActionEvent e) {
		recordButton = ScriptBuilder2.getInstance().recordButton;
		// The button is disabled for the whole start or stop call and re-enabled in finally, even
		// if the call throws.
		try {
			recordButton.setEnabled(false);
			record(e);
		} finally {
			recordButton.setEnabled(true);
		}
	}

	private void record(final ActionEvent e)
    {
        if (recording == false)
        {
        	// Refreshes the device list before counting, so a device attached since the last
        	// refresh is counted.
        	DeviceService.getInstance().refresh();
        	
        	// With no devices, offers to open the application manager modally. Whatever the
        	// answer, the code still goes on to ask the recorder for an originator.
        	if(DeviceService.getInstance().getDeviceCount() == 0){
        		
	        	int result = DialogUtils.showConfirmDialog(
				    		Messages.getString("start.Record.Dialog.message"),
				    		Messages.getString("start.Record.Dialog.title"),
				    		JOptionPane.YES_NO_OPTION);
				    	
				    	if(result == JOptionPane.YES_OPTION)
				    	{
				    		ApplicationManagerAction.getInstance().modal = true;
				    		ApplicationManagerAction.getInstance().act(null);
				    	}
        		
        	}
            // Cleared first so that if getOriginator throws, the error is reported and the null
            // check below aborts the start before any UI state changes.
            originator = null;
            try {
				originator = Recorder.getInstance().getOriginator();
			} catch (Exception e1) {
				ErrorReporter.getInstance().report(e1);
			}
            if(originator==null){
            	return;
            }
            // From here the UI shows recording: stop tooltip, stop icon, playback disabled and the
            // tray icon blinking. stopRecording restores the icon, the playback action and the
            // tray blinking.
            recording = true;
            getInstance().setShortDescription(Messages.getString("stop.Record.Action.text"));
           
            recordButton.setIcon(new ImageIcon(((Object) this).getClass().getResource(
            		"/talberen/resources/StopAction.png")));
            
            PlayAction.getInstance().setEnabled(false);
            TrayController.getInstance().startBlinking();
        }
        else
        	stopRecording();
        // Runs after both start and stop to return keyboard focus to the scenario table. It is
        // skipped only when a missing originator aborts the start.
        ScenarioManager.getInstance().getTable().requestFocusInWindow();
    }

	@Override
	public void aboutToExecuteStep(final int lineId) {

	}

	@Override
	public void continuePause() {

	}

	@Override
	public boolean executionAboutToStart() {
		setEnabled(false);
		return true;
	}

	@Override
	public void executionEnded() {
		setEnabled(true);
	}

	@Override
	public void setEnabled(final boolean b) {
		// A restricted license forces the action off whatever value is requested, including
		// requests from the constructor and the execution callbacks.
		if(LicenseInfo.getInstance().isRestricted())
			super.setEnabled(false);
		else
			super.setEnabled(b);
	}

	public void pause() {

	}

	@Override
	public void stepExecuted(final int lineId, final Map<String, Object> vars) {
	}

	@Override
	public void stop() {
	}
	
	public  void stopRecording()
	{
		// Bounds and events are read from the recorder before any UI change. They go into the
		// analyzer together with the originator saved at start.
		Rectangle bounds = Recorder.getInstance().getSession().getBounds();
		RecordEvent [] records = Recorder.getInstance().getEvents();
		
		// Only the exact value true enables the dump, into a new folder under the data directory
		// named by the current millisecond time. A write failure is printed, and stopping
		// continues.
		if ("true".equals(AppContext.getInstance().getProperty("record.debug")))
		{
		            File folder = new File(FileLocator.getDataDir(), Long.toString(System.currentTimeMillis()));
		            folder.mkdirs();
		            try {
						saveRecordsToFolder(records, folder);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
		}
        
		RecordAnalyzer analyzer = new RecordAnalyzer(records,originator,bounds);
		
		// The dialog is modal, so showing it blocks the caller. It is shown from
		// RecordProgressThread so this method can run the analysis, which receives the dialog.
		ProgressDialog2 dialog = new ProgressDialog2(ApplicationController.getInstance().getFrame(),true,true);
		dialog.setTitle(Messages.getString("analyze.Record.Dialog.title"));
		RecordProgressThread thread = new RecordProgressThread(this, "record progress", dialog);
		thread.start();

		// The finally block runs even if analysis throws. It waits for the dialog thread, then
		// disposes the dialog, clears recording and switches the frame to the code tab.
		try {
			
			TrayController.getInstance().stopBlinking();
			recordButton.setIcon(new ImageIcon(((Object) this).getClass().getResource(
					"/talberen/resources/RecordAction.png")));
			
			PlayAction.getInstance().setEnabled(true);
			analyzer.analyze(dialog);
		} finally {
			Uninterruptibles.joinUninterruptibly(thread); // the box is queued to show before it is disposed
			thread = null;
			dialog.dispose();
			dialog = null;
			// Cleared only here, so isRecording keeps reporting true until analysis and cleanup
			// are done.
			recording = false;
			ApplicationController.getInstance().getFrame().setLogCodeActiveTab(ScriptBuilderPanel.CODE_TAB_TITLE);
		}
		

	}
	
	/**
	 * Writes one line per event to data.txt, naming that event's image file or null. An image
	 * equal to one already seen reuses the first file, named img.<first index>.png. For example,
	 * events 0 and 2 sharing an image both name img.0.png.
	 */
	private void saveRecordsToFolder(RecordEvent[] records, File folder) {
		try {
			FileWriter writter = new FileWriter(new File(folder,"data.txt"));
			HashMap<Object,File> fileMapping = new HashMap<Object, File>();
			for(int i=0;i<records.length;i++){
				RecordEvent evt = records[i];
				File imgToFile = null;
				if(evt.image!=null && fileMapping.containsKey(evt.image)){
					imgToFile = fileMapping.get(evt.image);
				}
				if(imgToFile==null && evt.image!=null){
					imgToFile = new File(folder, "img." + i + ".png");;
					ImageUtils._write(evt.image.getImage(), imgToFile);
					fileMapping.put(evt.image,imgToFile);
				}
				writter.write(evt.toString(imgToFile==null? "null":imgToFile.getName()));
				writter.write("\n");
			}
			writter.close();
		} catch (Throwable t) {
			// Any failure, checked or not, propagates unchanged; stopRecording catches it and
			// prints it.
			throw rethrow(t);
		}
		
	}
	
	/**
	 * Reads back a folder written by saveRecordsToFolder, parsing each line of data.txt together
	 * with the folder. A missing file or a parse failure propagates through rethrow.
	 */
	public RecordEvent [] getEvents(File folder){
		try {
			BufferedReader reader = new BufferedReader(new FileReader(new File(folder,"data.txt")));
			String str = null;
			ArrayList<RecordEvent> events = new ArrayList<RecordEvent>();
			while((str = reader.readLine())!=null){
				events.add(RecordEvent.parse(str, folder));
			}
			reader.close();
			return events.toArray(new RecordEvent[0]); 
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	// Rethrows any exception, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown as is. The
		// RuntimeException return type only lets callers write throw rethrow(t).
		throw (T) thrown;
	}

}
