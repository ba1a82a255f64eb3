/*
 * ProgressDialog used for web object-spy work; it shows an indeterminate bar under a localized
 * title.
 */
package talberen;

import com.experitest.utils.Messages;

import java.awt.Frame;
import java.awt.Window;

public class WebProgressDialog extends ProgressDialog {

	private static final long serialVersionUID = 1823940925914514215L;
	
	/**
	 * Delay period handed to the ProgressDialog constructor, along with two false flags.
	 */
	private static final long DefaultDelayPeriod = 5000L;

	public WebProgressDialog(Frame owner) {
		super(owner, false, false, DefaultDelayPeriod);
	}

	public WebProgressDialog(Window owner) {
		super(owner, false, false, DefaultDelayPeriod);
	}
	
    protected boolean initBeforeDisplaying()
    {
        // The title text is looked up by message key, so it follows the active localization.
        setTitle(Messages.getString("objectSpy.web.progressBar.title"));
		setIndeterminate(true);
        return true;
    }
}
