/*
 * Captures a screen image, either from the clipboard or from a capture source chosen through
 * SwitchWindowAction; clipboard images are added to the scene manager. The action is a singleton:
 * act first runs SwitchWindowAction to pick a window name, then branches on that name. The static
 * capture method looks up the CaptureSource for a window name, checks device connections, captures
 * through ScreenCapturer and restores the main frame. A static isCancel flag records whether the
 * last attempt was cancelled or failed, and it is cleared at the start of each act.
 */
package talberen.actions;

import talberen.DialogUtils;
import talberen.ProgressDialog;
import talberen.SilentProgressDialog;
import talberen.app.controller.ApplicationController;

import com.experitest.common.VersionInfo;
import com.experitest.device.ConnectedDevice;
import com.experitest.device.dump.DumpModel;
import com.experitest.image.CaptureSource;
import com.experitest.image.CaptureSourceRegistry;
import com.experitest.image.view.ScreenView;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ImageHolder;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.model.SessionOriginator;
import com.experitest.recorder.CapturedImage;
import com.experitest.recorder.ScreenCapturer;
import com.experitest.utils.Messages;
import com.experitest.utils.Progress;
import com.experitest.utils.ProgressFactory;
import com.experitest.utils.UserNotifier;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.KeyStroke;

public class CaptureAction extends BaseAction
{
    private static final long serialVersionUID = -7206910476910379732L;

    /**
     * Single shared instance; the constructor is private, so getInstance is the only way to obtain
     * it.
     */
    private static CaptureAction action = new CaptureAction();


    private CaptureAction()
    {
        super(Messages.getString("capture.Scene.Action.text"), "CaptureAction");

        putValue(SHORT_DESCRIPTION, getName());
        // Alt+C triggers the action.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK));
    }

    public static CaptureAction getInstance()
    {
        return action;
    }

    /**
     * Static and shared by every caller of capture and act. It is set on cancellation, connection
     * failure or capture failure, and it is cleared only when act starts.
     */
    private static boolean isCancel = false;
    public static boolean isCancel() {
        return isCancel;
    }


    /**
     * Returns the captured ImageHolder, or null when a device fails its connection check.
     * showProgress chooses a SilentProgressDialog over a plain Progress from ProgressFactory, and
     * it also decides whether a failure message is shown. The progress object is disposed in
     * finally on every path.
     */
    public static ImageHolder capture(String winName, File outDir, boolean showProgress)
    {
        ImageHolder h = null;

        Progress task = null;

        if (showProgress)
            task = new SilentProgressDialog(null);
        else
            task = ProgressFactory.create();

        try
        {
            // For the desktop, every application frame is minimized first, so the frames do not
            // cover the screen being captured.
            if ("desktop".equals(winName))
            {
            	Frame[] frames = Frame.getFrames();
            	for (Frame frame : frames)
            	{
            		frame.setState(Frame.ICONIFIED);
            	}
            }
	        ConnectedDevice device = null;
	        CaptureSource mf = null;

            mf = CaptureSourceRegistry.getInstance().getSource(winName);
            // A device is checked for a live connection before capture. On failure the code sets
            // isCancel, shows the error message and returns null, and finally still disposes the
            // progress.
            if (mf instanceof ConnectedDevice)
            {
               try
               {
	               device = (ConnectedDevice)mf;
	               device.checkConnection();
               }
               catch (Exception e)
               {
	               isCancel = true;
            	   new DialogUtils().showInfo(e.getMessage(), Messages.getString("capture.Screen.Dialog.title"));
            	   return null;
               }
            }

            {
	        	try
	        	{
		        	if (device != null)
		           		h = ScreenCapturer.captureDevice(device, outDir, true, task);
		        	else
		        		h = ScreenCapturer.captureSource(mf, outDir, winName);

		            ApplicationController.getInstance().getFrame().setState(Frame.NORMAL);
		            ApplicationController.getInstance().getFrame().toFront();
		        }
		        catch (Exception e)
		        {
		        	// On failure the capture is retried through the generic source path, and
		        	// isCancel is set even if that retry succeeds. If the retry throws, the
		        	// exception leaves the method after the progress is disposed.
		        	h = ScreenCapturer.captureSource(mf, outDir, winName);

					ApplicationController.getInstance().getFrame().setState(Frame.NORMAL);
		            ApplicationController.getInstance().getFrame().toFront();
		        	isCancel = true;
		        	if (showProgress)
		        		UserNotifier.getInstance().showInfo(Messages.getString("capture.Screen.Dialog.message"), Messages.getString("capture.Screen.Dialog.title"));
		        }
            }
        }
        finally
        {
        	task.dispose();
        }
    	return h;
    }

    /**
     * Builds a ScreenView for the source and dump model while a SilentProgressDialog tracks
     * progress. Any failure is logged as a warning and null is returned, and the dialog is
     * disposed whether or not the view was created.
     */
    public static ScreenView createScreenView(CaptureSource mf, DumpModel model, boolean getObjects)
    {
        ProgressDialog retrieveProgress = new SilentProgressDialog(null);
        ScreenView screenView = null;
        try{
	    	try
	    	{
	    		screenView = ScreenCapturer.createScreenView(mf, model, getObjects, retrieveProgress);
	    	}
	    	catch (Exception e)
	    	{
	    		VersionInfo.getLogger(CaptureAction.class).warn("Could not get dump from " + mf, e);
	       	}
        }
        finally
        {
        	retrieveProgress.dispose();
        }
    	return screenView;
    }

    @Override
    public void act(ActionEvent e)
    {
        isCancel = false;
        // Lets the user choose the target first; its winName and isCancel fields decide the branch
        // below.
        SwitchWindowAction.getInstance().act(null);
        
        CapturedImage newImage = new CapturedImage();
        if ("clipboard".equals(SwitchWindowAction.getInstance().winName))
        {
        	if (SwitchWindowAction.getInstance().isCancel)
        	{
        		isCancel = true;
        		return;
        	}
        	Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();

            Transferable transfer = c.getContents(null);
            try
            {
            	// Only BufferedImage contents are used; other image types and non-image contents
            	// leave the scene unchanged.
            	if (transfer != null && transfer.isDataFlavorSupported(  DataFlavor.imageFlavor ))
                {
                	Image image = ( Image )transfer.getTransferData( DataFlavor.imageFlavor );
                	if (image instanceof BufferedImage)
                	{
                		BufferedImage b = (BufferedImage) image;
		        		newImage.image = b;
			        	newImage.height = b.getHeight();
			        	newImage.width = b.getWidth();
			        	newImage.originator = SessionOriginator.UNKNOWN;
			        	
			            SceneManager.getInstance().addImage(newImage);
						// Replaces the clipboard image with an empty string once the image has
						// been added as a scene.
						StringSelection selection = new StringSelection("");
						c.setContents (selection, selection);
                	}
                }
            }
            catch (Exception ex)
            {
            	// clipboard content could not be read as an image; ignored
            }
        }
        else
        {
		    // A disabled capture state or a cancelled window choice ends the action with isCancel
		    // set and nothing captured.
		    if (!AppContext2.getInstance().getState().isCaptureEnabled() || SwitchWindowAction.getInstance().isCancel)
		    {
		    	isCancel = true;
		    	return;
		    }
		    // Passes a null output directory with progress shown; the returned holder is not used
		    // on this path.
		    capture(SwitchWindowAction.getInstance().winName, null, true);
        }
    }

    @Override
    public void projectChange(Project project, Progress monitor)
    {
        // Re-enables the action whenever a project changes.
        setEnabled(true);
    }

}
