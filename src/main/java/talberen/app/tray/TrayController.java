/*
 * Owns the application's system-tray icon. It picks the image from product flags, installs one of
 * two popup menus wired to the listener classes, and can blink the icon between that image and a
 * record image. getInstance creates the controller lazily, and the constructor registers it for
 * shutdown, so shutdown removes the icon. Either install method adds the same TrayIcon to the
 * tray, and remove takes it off again. Both install methods return early when the tray is
 * unsupported or the icon cannot be added, and in those cases no listeners are attached.
 */
package talberen.app.tray;

import com.experitest.config.AppConstants;
import com.experitest.image.agent.AgentResources;
import com.experitest.image.agent.ShutdownListener;
import com.experitest.image.agent.ShutdownRegistry;
import com.experitest.common.VersionInfo;
import com.experitest.utils.ErrorReporter;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.net.URL;

import javax.swing.ImageIcon;

public class TrayController implements ShutdownListener {
	
	/**
	 * Set by the first getInstance call and reused afterwards.
	 */
	private static TrayController instance = null;
	/**
	 * The normal tray image, chosen in the constructor and passed to IconBlinker along with
	 * recordIcon.
	 */
	Image image;
	//images for recording icon
	Image recordIcon = createImage("talberen/resources/RecordAction.24.png", "tray icon");
	
	TrayIcon trayIcon;
	/**
	 * Stays null until an install method passes the support check, so remove does nothing before
	 * then.
	 */
	SystemTray systemTray = null;
	/**
	 * Tracks the current blinker; other blinkers are only told to stop through their stop flag.
	 */
	private IconBlinker iconBlinker = null;
	
	public static TrayController getInstance(){
		if(instance == null)
			instance = new TrayController();
		return instance;
	}
	
	/**
	 * Product flags are checked in a fixed order: productM, then uftAddon, then silk, and
	 * otherwise the default image is used.
	 */
	private TrayController(){
		// initialize image
		if (AppConstants.productM) {
			
			image = createImage("talberen/resources/ProductIcon_M_16x16.png",
					"tray icon");
		} else if (AppConstants.uftAddon) {
			image = createImage(
					"talberen/resources/UFTAddon_product_icon_16.png",
					"tray icon");
		} else {
			if (AppConstants.silk) {
				image = createImage(
						"talberen/resources/SilkMobile16.png",
						"tray icon");
			} else {
				image = createImage(
						"talberen/resources/experitest Product icon_2_16.png",
						"tray icon");
			}
		}

		
					
		// create a TrayIcon
		trayIcon = new TrayIcon(image);
		
		// Registration happens once, at construction, so the single instance always gets
		// shutdown() and removes its icon.
		ShutdownRegistry.getInstance().register(this);
	}
	
	// Obtain the image URL
	protected static Image createImage(String path, String description) {

		// The path is resolved through AgentResources' class loader, so it is relative to the
		// classpath root and not to this package.
		URL imageURL = AgentResources.class.getClassLoader().getResource(path);

		if (imageURL == null) {
			VersionInfo.getLogger(TrayController.class).warn(
					"Resource not found: " + path);
			// A missing resource is logged and reported as null; callers receive that null rather
			// than an exception.
			return null;
		} else {

			return new ImageIcon(imageURL, description).getImage();
		}
	}
	
	public void installFullMenu() {

		// In this mode the missing tray is reported to the user as an error, while
		// installHideRestoreMenu only prints to the console.
		if (!SystemTray.isSupported()) {
			ErrorReporter.reportError(
					"Your system does not support tray icons,\n"
							+ "Therefore, you won't be able to access dialogs such as:\n"
							+ "Device Manager Dialog, Application Manager dialog etc.",
					"Tray not supported");
			return;
		}

		// create a popup menu
		PopupMenu popup = new PopupMenu();
		systemTray = SystemTray.getSystemTray();

		// create menu items
		MenuItem devManItem = new MenuItem("Device Manager");
		MenuItem appManItem = new MenuItem("Application Manager");
		MenuItem licenseItem = new MenuItem("Licence Information");

		MenuItem iosSignConfigItem = new MenuItem("iOS Sign Configuration");

		MenuItem exitItem = new MenuItem(Messages.getString("exitMenu.text"));

		// add components to popup menu
		popup.add(devManItem);
		popup.add(appManItem);

		popup.add(iosSignConfigItem);

		popup.addSeparator();
		popup.add(licenseItem);
		popup.addSeparator();
		popup.add(exitItem);

		trayIcon.setToolTip("Mobile Add-On for QTP");
		trayIcon.setImageAutoSize(true);
		trayIcon.setPopupMenu(popup);

		try {
			// If adding fails, the method returns silently before any listener is attached, so the
			// menu items do nothing.
			systemTray.add(trayIcon);
		} catch (AWTException ex) {
			return;
		}

		trayIcon.addMouseListener(new TrayMouseAdapter(this));
		   		
		devManItem.addActionListener(new DeviceManagerListener(this));
		appManItem.addActionListener(new ApplicationManagerListener(this));

		iosSignConfigItem.addActionListener(new IosSignConfigListener(this));
		licenseItem.addActionListener(new LicenseInfoListener(this));
		exitItem.addActionListener(new ExitTrayListener(this));
	}

	
	/**
	 * Install a smaller menu which includes 'Hide/restore'
	 * 
	 * @param hide
	 */
	public void installHideRestoreMenu(boolean hide) {
		if (!SystemTray.isSupported()) {
			System.out.println("SystemTray is not supported");
			return;
		}

		// create a popup menu
		PopupMenu popup = new PopupMenu();
		systemTray = SystemTray.getSystemTray();

		MenuItem aboutItem = new MenuItem(Messages.getString(
				"aboutMenu.text"));
		MenuItem hideItem = new MenuItem(Messages.getString(
				"hideMenu.text"));
		MenuItem restoreItem = new MenuItem(Messages.getString(
				"restoreMenu.text"));
		MenuItem exitItem = new MenuItem(Messages.getString(
				"exitMenu.text"));

		// add components to popup menu
		popup.add(aboutItem);
		popup.addSeparator();
		popup.add(hideItem);
		popup.add(restoreItem);
		// Restore starts disabled because the frame is treated as visible; the hide branch below
		// swaps both items.
		restoreItem.setEnabled(false);
		popup.addSeparator();
		popup.add(exitItem);

		if (AppConstants.silk) {
			trayIcon.setToolTip(AppConstants.pname);
		} else {
			trayIcon.setToolTip(AppConstants.pname
					+ AppConstants.versionSuffix());
		}

		trayIcon.setImageAutoSize(true);
		trayIcon.setPopupMenu(popup);

		if (hide) {
			talberen.app.controller.ApplicationController.getInstance().getFrame()
					.setVisible(false);
			restoreItem.setEnabled(true);
			hideItem.setEnabled(false);
		}

		try {
			systemTray.add(trayIcon);
		} catch (AWTException ex) {
			System.out.println("TrayIcon could not be added.");
			return;
		}

		// Listeners are attached only after the icon has been added to the tray.
		trayIcon.addMouseListener(new TrayPressAdapter(this));

		hideItem.addActionListener(new HideMenuListener(this, restoreItem, hideItem));
		restoreItem.addActionListener(new RestoreMenuListener(this, restoreItem, hideItem));
		aboutItem.addActionListener(new AboutListener(this));
		exitItem.addActionListener(new ExitMenuListener(this));
	}

	public void startBlinking() {
		if (iconBlinker != null) {
			// The old blinker is told to stop before it is replaced, so only the newest blinker is
			// tracked.
			iconBlinker.stop = true;
		}
		iconBlinker = new IconBlinker(trayIcon, image, recordIcon);
		iconBlinker.start();
	}

	public void stopBlinking() {
		if (iconBlinker != null) {
			iconBlinker.stop = true;
			// Clearing the reference makes repeated calls harmless and lets a later startBlinking
			// begin fresh.
			iconBlinker = null;
		}
	}

	@Override
	public void shutdown(){
		remove();
	}
	/**
	 * Remove the tray icon
	 */
	public void remove() {
		// systemTray is null when neither install method reached the tray, so there is no icon to
		// remove.
		if (systemTray != null) {
			systemTray.remove(trayIcon);
		}
	}
}
