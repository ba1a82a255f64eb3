/*
 * Opens the logs folder in the desktop's file browser when its menu item fires. It first reports
 * "openLogsFolder" and minimizes the top windows.
 */
package talberen.app.devicetabs2;

import talberen.SwingHelper;

import com.experitest.common.FileLocator;

import talberen.actions.BaseAction;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JMenuItem;

class OpenLogsFolderListener implements ActionListener {
	final JMenuItem item;
	final HelpMenu helpMenu;
	
	OpenLogsFolderListener(HelpMenu helpMenu, JMenuItem item){
		this.helpMenu = helpMenu;
		this.item = item;
	}
	
	@Override
	public void actionPerformed (ActionEvent e){
		BaseAction.externalActionPerformed("openLogsFolder",  this);
        try {
            // The item stays disabled while the open call runs. finally re-enables it whether the
            // call returns, throws an IOException (which is ignored) or throws anything else.
            item.setEnabled(false);
            SwingHelper.minimizeTopWindows();
            Desktop.getDesktop().open(FileLocator.getLogsFolder());
        }
        catch (IOException ex) { }
        finally {
            item.setEnabled(true);
        }
    }
}
