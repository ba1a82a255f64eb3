/*
 * Popup help menu whose constructor builds the items in this order: how-to, separator, license,
 * collect support data, open logs folder, cloud support, proxy settings, separator and about.
 * License and support data reuse shared Action singletons. The other items carry their own
 * listeners, which hold this menu and call back into showAboutBox or showCloudSupportBox. The
 * about dialog is created once and reused, while each cloud support request builds a new dialog
 * with the current message. Both dialogs are placed relative to the application's main frame.
 */
package talberen.app.devicetabs2;

import com.experitest.utils.Messages;

import talberen.AboutDialog;
import talberen.EmailListDialog;
import talberen.LicenseInformationAction;
import talberen.actions.BaseAction;
import talberen.actions.CollectSupportDataAction;
import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainWindow;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class HelpMenu extends JPopupMenu {
	private static final long serialVersionUID = -5623502111688677925L;
	private JDialog aboutBox;
	
	private EmailListDialog cloudSupportBox;
	
	public HelpMenu() {		
        this.setBackground(null);
        this.setBorder(null);
        this.setName("helpMenu");
        
        // How to
        this.add(howtoItem());
        this.add(new JPopupMenu.Separator());
        
        // License
        this.add(licenseItem());
        
        // Collect support data
        this.add(collectSupportDataItem());
		
        // Open logs folder.
        this.add(openLogsFolderItem());
        
        // interactive support
        this.add(cloudSupportItem);
        
        // proxy
        this.add(MainWindow.proxyConfItem());
        this.add(new JPopupMenu.Separator());

        // About
        this.add(this.aboutItem());
        this.addPopupMenuListener(new HelpMenuPopupListener(this));
    }
	
	/**
	 * The about item opens the about box through AboutMenuListener. Its text key is looked up with
	 * an empty argument array.
	 */
	private JMenuItem aboutItem(){
		final JMenuItem aboutItem = new JMenuItem();
        aboutItem.addActionListener(new AboutMenuListener(this));
        aboutItem.setText(Messages.getString("aboutMenu.text",
                (Object[]) new String[0]));
        aboutItem.setMnemonic('A');
        aboutItem.setName("aboutMenuItem");
        aboutItem.setIcon(BaseAction
				.createImageIcon("/talberen/resources/AboutAction"));
        return aboutItem;
	}
	
	/**
	 * The listener also receives the item itself, so it can disable the item while the folder
	 * opens.
	 */
	private JMenuItem openLogsFolderItem (){
		final JMenuItem logsFolderH = new JMenuItem();
        logsFolderH.addActionListener(new OpenLogsFolderListener(this, logsFolderH));
        logsFolderH.setText(Messages.getString("openLogsFolder.Action.text",
                (Object[]) new String[0]));
        logsFolderH.setIcon(BaseAction
				.createImageIcon("/talberen/resources/Open logs folder"));
        logsFolderH.setMnemonic('L');
        logsFolderH.setName("logsFolderItem");
        return logsFolderH;
	}
	
	/**
	 * Builds a new dialog on every call, with the given message and the "supportBox.Title" text,
	 * and centers it on the main frame. Nothing is stored, so each call shows a new window.
	 */
	public void showCloudSupportBox(String message) {
        final MainWindow mainWindow = ApplicationController.getInstance().getFrame();
        final EmailListDialog cloudSupportBox = new EmailListDialog(ApplicationController.getInstance().getFrame(), true, message, Messages.getString("supportBox.Title", (Object[])new String[0]));
        cloudSupportBox.setLocationRelativeTo(mainWindow);
        cloudSupportBox.setVisible(true);        
    }
	
	/**
	 * Creates the about dialog on first use and reuses it afterwards. Its position is set only at
	 * creation, so later calls show it wherever it was left.
	 */
	public void showAboutBox() {
        if (this.aboutBox == null) {
            final MainWindow mainWindow = ApplicationController.getInstance().getFrame();
            this.aboutBox = new AboutDialog(mainWindow);
            this.aboutBox.setLocationRelativeTo(mainWindow);
        }
        this.aboutBox.setVisible(true);
    }
	
    /**
     * Field initializers run before the constructor body, so this item exists when the constructor
     * adds it. The item receives this menu while the menu is still being constructed.
     */
    protected final JMenuItem cloudSupportItem = new CloudSupportMenuItem(this);
    
    /**
     * Text, icon and behaviour come from the shared CollectSupportDataAction. setMnemonic must
     * follow setAction, because setAction resets the mnemonic from the action.
     */
    private JMenuItem collectSupportDataItem (){
    	JMenuItem collectSupportData = new JMenuItem();        
    	collectSupportData.setAction(CollectSupportDataAction.getInstance());
    	collectSupportData.setMnemonic('S');
    	collectSupportData.setName("supportDataMenuItem");
    	return collectSupportData;
    }
    
    /**
     * Same pattern as the support data item: the action is set first, then mnemonic and name.
     */
    private JMenuItem licenseItem(){
    	JMenuItem license = new JMenuItem();
    	license.setAction(LicenseInformationAction.getInstance());
    	license.setMnemonic('L');
    	license.setName("licenseMenuItem");
    	return license;
    }
    
    /**
     * Loads HelpAction.png directly through getResource rather than through
     * BaseAction.createImageIcon, so the path includes the file extension.
     */
    private JMenuItem howtoItem(){
    	JMenuItem howTo = new JMenuItem();
        howTo.setMnemonic('H');
        howTo.setName("howToItem");
        howTo.setText(Messages.getString("howTo.Action.text"));
        howTo.setIcon(new ImageIcon(this.getClass().getResource(
				"/talberen/resources/HelpAction.png")));
        howTo.addActionListener(new HowToListener(this));
        return howTo;
    }
    
    @SuppressWarnings("unused")
	private JMenuItem gettingStartedItem(){
        JMenuItem gettingStarted = new JMenuItem();
        gettingStarted.setMnemonic('G');
        gettingStarted.setName("gettingStartedItem");
        gettingStarted.setText(Messages.getString("getStarted.Action.text"));
        gettingStarted.setIcon(BaseAction.createImageIcon("/talberen/resources/getting-started"));
        gettingStarted.addActionListener(new GettingStartedListener(this));
        return gettingStarted;
    }
    
}
