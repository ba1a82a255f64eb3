/*
 * Base class for the application's Swing actions: each subclass supplies a display name, an icon
 * key and an act method. actionPerformed logs the action, then either hands act to an ActionWorker
 * background task or runs it inline with errors reported. The class also implements
 * ProjectListener with empty handlers, so a subclass overrides only the project events it reacts
 * to.
 */
package talberen.actions;

import talberen.TalbeRenApp;

import com.experitest.image.ImageElement;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.ProjectListener;
import com.experitest.talberen.model.Scene;
import com.experitest.talberen.model.Project;
import com.experitest.utils.Progress;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

public abstract class BaseAction extends AbstractAction implements ProjectListener
{
    /**
     * Logger keyed to the runtime subclass, so log lines name the concrete action.
     */
    public final Logger _log = Logger.getLogger(getClass());

    private String className;
    /**
     * Defaults to true, so act runs on a background task unless setUseWorker(false) has been
     * called.
     */
    private boolean useWorker = true;
    private String lname = null;

    public BaseAction(String name, String className)
    {
        super(name);
        lname = name;
        this.className = className;
        // The icon is looked up by className, not by the display name; a missing resource leaves a
        // null icon.
        putValue(SMALL_ICON, getSmallIconName());
    }

    /**
     * Tries a .png resource first, then a .gif, both resolved through TalbeRenApp's class
     * resources, and returns null when neither exists. For example,
     * "/talberen/resources/CaptureAction" looks up CaptureAction.png and then CaptureAction.gif.
     */
    public static ImageIcon createImageIcon(String resourceName)
    {
        URL imgURL = TalbeRenApp.class.getResource(resourceName + ".png");
        if (imgURL != null)
        {
            return new ImageIcon(imgURL);
        }
        else
        {
            imgURL = TalbeRenApp.class.getResource(resourceName + ".gif");
            if (imgURL != null)
            {
                return new ImageIcon(imgURL);
            } else
            {
                return null;
            }
        }
    }

    public String getName()
    {
    	return lname;
    }
    
    public abstract void act(ActionEvent e);


    /**
     * Lets any ActionListener write the same "Action:" log line that actionPerformed writes, under
     * that listener's own class logger.
     */
    public static <T extends ActionListener> void externalActionPerformed(String name, T source)
    {
        Logger log = Logger.getLogger(source.getClass());
        log.info("Action: " + name);
    }


    @Override
    public void actionPerformed(ActionEvent e)
    {
        _log.info("Action: " + lname);
        // In inline mode exceptions are reported and swallowed, while the worker path reports them
        // and then rethrows.
        if (useWorker)
        	new ActionWorker(this, e).execute();
        else
			try
			{
				act(e);
			}
			catch (Exception e1)
			{
				ErrorReporter.getInstance().report(e1);
			}
    }


    private Icon getSmallIconName()
    {
        int idx = getClass().getName().lastIndexOf('.');
        return createImageIcon("/talberen/resources/" + className);
    }


    private Icon getLargeIconName()
    {
        int idx = getClass().getName().lastIndexOf('.');
        return createImageIcon("/talberen/resources/" + className + ".24");
    }


    //----------------------- Project Events -----------------------------------//
    public void currentZoneChanged(ElementZone currentZone)
    {
    }


    public void objectSelectionChanged(ImageElement[] imageElements)
    {
    }


    public void projectChange(Project currentProject, Progress monitor)
    {
    }


    public void sceneChanged(Scene currentScene)
    {
    }


    public void zoneChanged(ElementZone currentZone)
    {
    }
    
    public void zoneSaveAll() {
    }
    
    public boolean closeProject(boolean showDialog) {
    	return true;
    }

	/**
	 * @return the useWorker
	 */
	public boolean isUseWorker()
	{
		return useWorker;
	}

	/**
	 * @param useWorker the useWorker to set
	 */
	public void setUseWorker(boolean useWorker)
	{
		this.useWorker = useWorker;
	}

	public void testChanged(String trName)
	{
	}
}
