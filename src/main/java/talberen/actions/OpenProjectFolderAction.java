/*
 * Menu action that minimizes the top windows and then opens the current project's folder with the
 * platform's associated application, offered as a shared instance along with its icon.
 */
package talberen.actions;

import com.experitest.common.VersionInfo;
import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.Messages;

import talberen.SwingHelper;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class OpenProjectFolderAction extends BaseAction {

    /**
     * Created when the class loads and returned by every getInstance call, though the public
     * constructor allows more instances.
     */
    private static OpenProjectFolderAction action = new OpenProjectFolderAction();

    public static OpenProjectFolderAction getInstance() {
        return action;
    }

    private Logger log = VersionInfo.getLogger(OpenProjectFolderAction.class);

    public OpenProjectFolderAction() {
        super(Messages.getString("open.Project.Folder.Action.text"), "OpenProjectFolder");  //$NON-NLS-1$
        putValue(SHORT_DESCRIPTION, getName());
        putValue(MNEMONIC_KEY, Integer.valueOf('F'));
        // Ctrl+Shift+F triggers it; the mnemonic is F.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke('F', InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        icon = createImageIcon("/talberen/resources/folder_window_16_16");
    }

    final Icon icon;

    @Override
    public void act(ActionEvent e) {
        try {
            SwingHelper.minimizeTopWindows();
            // Desktop.getDesktop throws UnsupportedOperationException where the desktop API is
            // unsupported, and only IOException is caught here.
            Desktop.getDesktop().open(AppContext2.getInstance().getProject().getFolder());
        } catch (IOException ex) {
            // Logs just the message; the stack trace is dropped and nothing is shown to the user.
            log.error(ex.getMessage());
        }
    }

    public Icon getIcon() {
        return icon;
    }
}
