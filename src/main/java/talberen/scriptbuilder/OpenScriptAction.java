/*
 * A single shared action, Ctrl+O with mnemonic O, that opens a saved script. It first offers to
 * save unsaved changes, then shows a file chooser rooted at the project's scenarios folder and
 * loads the chosen file through the scenario manager. The same guard-then-load path is available
 * for a known file, and the folder's .xml files can be listed in sorted order. Its enabled state
 * is forced off when the license blocks script editing and turned off when a run is about to
 * start.
 */
package talberen.scriptbuilder;

import com.experitest.config.AppConstants;

import talberen.SwingHelper;
import talberen.DialogUtils;
import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import com.experitest.utils.Messages;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.model.AppContext2;
import com.experitest.licenseutil.LicenseInfo;

public class OpenScriptAction extends BaseAction implements ExecutionListener {
	
	public static OpenScriptAction getInstance(){
		return action;
	}
	/**
	 * Initialised when the class loads, which happens before getInstance can run, so getInstance
	 * returns the built instance despite the declaration order.
	 */
	private static OpenScriptAction action = new OpenScriptAction();

	//Constructor. use getInstance()
	private OpenScriptAction() {
		super(Messages.getString("open.Test.Action.text")+"...","OpenScriptAction");
		ScenarioExecutor.getInstance().addListener(this);
		putValue(Action.SHORT_DESCRIPTION, getName());
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_O));
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
		this.setUseWorker(false); //instructs the base class not to use worker thread
		setEnabled(true);
		if(LicenseInfo.getInstance().isScriptEditingBlocked()) {
			setEnabled(false);	
		}
	}


	public void act(ActionEvent e){
		
		if (!canCountinueAfterScriptChanged()){
			return;
		}
		JFileChooser fileChooser = SwingHelper.createPlainFileChooser();
		// mkdirs makes sure the scenarios folder exists, so the chooser opens there even in a
		// fresh project; it has no effect when the folder already exists.
		File root = new File(AppContext2.getInstance().getProject().getProjectDirectory(), "scenarios");
		root.mkdirs();
		fileChooser.setCurrentDirectory(root);
		fileChooser.setDialogTitle(Messages.getString("open.Test.FileDialog.title"));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setFileFilter(new ScenarioFileFilter(this));
        SwingHelper.removeChooserPopupMenus(fileChooser);
        SwingHelper.minimizeWindowsOnDialog(fileChooser);
        int returnVal = fileChooser.showDialog (ApplicationController.getInstance().getFrame() , 
        			Messages.getString("open.Test.FIleDialog.Approve.Action.text")); //$NON-NLS-1$
        if(returnVal == JFileChooser.APPROVE_OPTION){
        	File newScenarioFile = fileChooser.getSelectedFile();
    		// The loading flag is set only for the duration of loadFromFile.
    		ScenarioManager.getInstance().setLoading(true);
    		ScenarioManager.getInstance().loadFromFile(newScenarioFile);
    		ScenarioManager.getInstance().setLoading(false);
        }
        
    }

	public void aboutToExecuteStep(int commandIndex) {
	}
	

	/* (non-Javadoc)
	 * @see com.experitest.talberen.command.ExecutionListener#executionAboutToStart()
	 */
	public boolean executionAboutToStart() {
		setEnabled(false);
		return true;
	}

	@Override
	public void setEnabled(boolean newValue){
		if(LicenseInfo.getInstance().isScriptEditingBlocked()){
			super.setEnabled(false);
		}else{
			super.setEnabled(newValue);
		}
	}

	
	public void executionEnded() {
		setEnabled(true);
	}

	public void stepExecuted(int commandIndex, Map<String, Object> bag) {
	}
	
	/* (non-Javadoc)
	 * @see com.experitest.talberen.command.ExecutionListener#stop()
	 */
	public void stop() {
		
	}
	
	public void pause() {
		
	}

	/* (non-Javadoc)
	 * @see com.experitest.talberen.command.ExecutionListener#continuePause()
	 */
	public void continuePause() {
		
	}

	public ImageIcon getImageIcon() {
		return createImageIcon("/talberen/resources/OpenScriptAction");
	}
	
	/**
	 * Returns true when there are no unsaved changes or the user picks No. On Yes it saves and
	 * returns whether the save succeeded, and Cancel or closing the dialog returns false. It
	 * brings the script tab forward first when a display is present.
	 */
	private boolean canCountinueAfterScriptChanged() {
		if(!AppConstants.headless){
            ApplicationController.getInstance().getFrame().setScriptTabActive();
        }
		if (ScenarioManager.getInstance().getCurrentScenario().isChanged()){
			switch (DialogUtils.showConfirmDialog(Messages.getString("open.Test.Dialog.message"), Messages.getString("open.Test.Dialog.title"), JOptionPane.YES_NO_CANCEL_OPTION)) {
			case JOptionPane.YES_OPTION:
				// A scenario that already has a file is saved in place and the success flag is set
				// to true; one without a file goes through Save As, and its result is then read
				// from the shared flag.
				if (ScenarioManager.getInstance().getCurrentScenario().getScenarioFile() != null) {
					SaveScriptAction.getInstance().act(null);
					ScenarioManager.isLastSaveActionSucceed=true;
				} else {
					SaveAsScriptAction.getInstance().act(null);
				}
				return ScenarioManager.isLastSaveActionSucceed; //continue only if the save succeeded

			case JOptionPane.NO_OPTION:  
				return true;
				
			case JOptionPane.CANCEL_OPTION:
			case JOptionPane.CLOSED_OPTION:
			default:
				return false; //user selected cancel

			}
		}
		return true;
	}
	
	public void openScriptAction(File file){
		if (!canCountinueAfterScriptChanged()){
			return;
		}
		
		File newScenarioFile = file;
		ScenarioManager.getInstance().setLoading(true);
		ScenarioManager.getInstance().loadFromFile(newScenarioFile);
		ScenarioManager.getInstance().setLoading(false);
	}
	
	/**
	 * Lists only direct entries of the scenarios folder whose path ends in .xml, compared
	 * case-insensitively; a missing folder yields an empty list. ScenarioFileComparator decides
	 * the order.
	 */
	public ArrayList<File> getListOfFiles() {
		File scriptsDirectory = new File(AppContext2.getInstance().getProject().getProjectDirectory(), "scenarios");
		ArrayList<File> lf = new ArrayList<File>();
		if (scriptsDirectory.isDirectory()) {
			File[] files = scriptsDirectory.listFiles();
			for (File f : files) {
				if (f.getAbsolutePath().toLowerCase().endsWith(".xml")) {
					lf.add(f);
				}
			}
		}
		
		Collections.sort(lf, new ScenarioFileComparator(this));
		return lf;
	}

}
