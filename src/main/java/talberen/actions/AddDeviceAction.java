/*
 * A single shared action that, when triggered, opens a popup menu of add-device entries just below
 * an assigned button. The menu is filled once while the instance is built, by addSubmenuItems,
 * which can also fill any other component passed to it. Which entries appear depends on
 * AppConstants.restricted, AppConstants.noWindowsPhone and AppConstants.noWindowsMobile, on the
 * host platform checks, and on the "jailbreak.enable" context value. setAddButton must run before
 * act, because act positions the popup from that button. deviceAdd saves a new application name
 * into the current project and refreshes the main window title.
 */
package talberen.actions;

import com.experitest.config.AppConstants;
import com.experitest.device.DeviceIcons;
import com.experitest.device.DevicePlatform;
import com.experitest.common.VersionInfo;
import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.Messages;
import com.experitest.utils.Platform;

import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.StyledTable;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class AddDeviceAction extends BaseAction {

	static final Logger log = VersionInfo.getLogger(AddDeviceAction.class);

	private static final long serialVersionUID = 1L;

	static AbstractTableModel model;


	// Singleton
	private static AddDeviceAction action = new AddDeviceAction();
	/**
	 * Instance initializers run before the constructor body, so the popup already exists when the
	 * constructor passes it to addSubmenuItems.
	 */
	final JPopupMenu popup = new AddDevicePopupMenu(this);

	static JTable deviceTable = null;
	JButton addButton = null;

	private AddDeviceAction() {
		super(Messages.getString("addDevice.Action.text"),
				"AddDeviceAction");
		putValue(Action.SHORT_DESCRIPTION, getName());
		addSubmenuItems(popup);
	}

	public static AddDeviceAction getInstance() {
		return action;
	}

	public static void addSubmenuItems(JComponent menu) {
		// Add Android Action
		final ImageIcon imageIcon = createImageIcon(
				"/talberen/resources/android");
		AndroidDeviceAction andopidAct = new AndroidDeviceAction(
				Messages.getString("android.Device.Action.text"),
				imageIcon);
		final JMenuItem JM_andopidAct = new JMenuItem(andopidAct);
		menu.add(JM_andopidAct);		
		// Add IOS Device Action
		final JMenuItem JM_iosDeviceAct = new JMenuItem(new IosAddDeviceAction(
				"iOS Device"));
		final ImageIcon iosIcon = createImageIcon(
				"/talberen/resources/ios2");
		JM_iosDeviceAct.setIcon(iosIcon);
		JM_iosDeviceAct.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 2));
		// The iOS device item is always built, but it is added only when the build is not
		// restricted.
		if (!AppConstants.restricted) {
			menu.add(JM_iosDeviceAct);
		}
		// Add IOS Simulator
		final JMenuItem JM_iosSimAct = new JMenuItem(new AddSimulatorAction(
				"iOS Simulator"));

		final ImageIcon iosSimIcon = createImageIcon(DeviceIcons
				.iconPath(DevicePlatform.IOS_APP, false, false, false, true));
		JM_iosSimAct.setIcon(iosSimIcon);
		JM_iosSimAct.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 2));
		// The simulator entry needs both an unrestricted build and a macOS host.
		if (!AppConstants.restricted && Platform.isOsx()) {
			menu.add(JM_iosSimAct);
		}

		// Add IOS Device using bridge
		if ("true".equalsIgnoreCase(AppContext.getInstance().getValue("jailbreak.enable"))) {
			final JMenuItem JM_iosBridgeAddAction = new JMenuItem(
					new IosBridgeAddAction("iOS Device (Jailbroken)"));
			JM_iosBridgeAddAction.setIcon(iosIcon);
			JM_iosBridgeAddAction.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 2));
			if (!AppConstants.restricted)
				menu.add(JM_iosBridgeAddAction);
		}

		// Every entry from here to the end of the method, including Windows Mobile and Symbian, is
		// skipped when noWindowsPhone is set.
		if (!AppConstants.noWindowsPhone) {

			final ImageIcon WP8Icon = createImageIcon(
					"/talberen/resources/wp8");
			WindowsPhoneAddAction wpAction = new WindowsPhoneAddAction(
					Messages.getString("windows.Phone.Device.Action.text"),
					WP8Icon);
			if (!AppConstants.restricted)
				menu.add(new JMenuItem(wpAction));

			final ImageIcon BBWPIcon = createImageIcon(
			        "/talberen/resources/z_bb");
         BlackBerryAction bbAction = new BlackBerryAction(
                     Messages.getString("blackberry.Device.Action.text"),
                     BBWPIcon);
         if (Platform.isWindowsDesktop() && !AppConstants.restricted)
            menu.add(new JMenuItem(bbAction));

         
			// One formatted support-contact message is built here and shared by both the Windows
			// Mobile and Symbian contact actions.
			String contactInfoStr = Messages.getString(
					"wm.Contact.Dialog.message",
					new Object[] { AppContext2.getContactInfo("support") });
			// Add WM Action
			final ImageIcon WMIcon = createImageIcon(
					"/talberen/resources/winmobile");
			WindowsMobileContactAction wmAction = new WindowsMobileContactAction(
					Messages.getString("wm.Device.Action.text"), WMIcon,
					contactInfoStr);
			if (Platform.isWindowsDesktop() && !AppConstants.noWindowsMobile && !AppConstants.restricted)
				menu.add(new JMenuItem(wmAction));
			// Add SB Action
			final ImageIcon SBIcon = createImageIcon(
					"/talberen/resources/symbian");
			SymbianContactAction sbAction = new SymbianContactAction(
					Messages.getString("symbian.Device.Action.text"),
					SBIcon, contactInfoStr);
			if (Platform.isWindowsDesktop() && !AppConstants.noWindowsMobile && !AppConstants.restricted)
				menu.add(new JMenuItem(sbAction));

		}
	}

	/**
	 * On macOS this returns true without any check. Elsewhere it opens a direct TCP connection to
	 * local port 27015, bypassing any configured proxy, with a 3000 ms timeout. Any IOException,
	 * such as a refusal or a timeout, yields false.
	 */
	static boolean areITunesRunning() {
		if (Platform.isOsx()) {
			return true;
		}
		try {
			Socket s = new Socket(Proxy.NO_PROXY);
			s.connect(new InetSocketAddress("127.0.0.1", 27015), 3000);
			s.close();
		} catch (IOException ioe) {
			return false;
		}
		return true;
	}

	/**
	 * The match on os.name is case-sensitive and looks for the substring "Windows".
	 */
	static boolean isWindows() {
		final String osName = System.getProperty("os.name");
		return osName.contains("Windows");
	}

	/**
	 * The order matters: the name is set and saved before the frame title is refreshed from the
	 * same project object.
	 */
	static void deviceAdd(String name) {
		AppContext2.getInstance().getProject().setApplicationName(name);
		AppContext2.getInstance().getProject().save();
		ApplicationController.getInstance().getFrame().updateApplicationTitle(AppContext2.getInstance().getProject());


	}

	/**
	 * The popup opens at x 0 and y height-1, so it overlaps the button's bottom pixel row. For
	 * example, a 24-pixel button puts the menu at y 23.
	 */
	public void act(ActionEvent e) {
		popup.show(addButton, 0, addButton.getHeight() - 1);
	}

	public JButton getAddButton() {
		return addButton;
	}

	/**
	 * Each call adds another mouse listener, so assigning the button twice leaves two listeners
	 * registered.
	 */
	public void setAddButton(JButton addButton) {
		this.addButton = addButton;
		this.addButton.addMouseListener(new AddButtonMouseListener(this));		
	}

	public AbstractTableModel getModel() {
		return model;
	}

	/**
	 * The model is written to a static field, so every reader of getModel sees the last value set.
	 */
	public void setModel(AbstractTableModel model) {
		AddDeviceAction.model = model;
	}

	public JTable getTable() {
		return deviceTable;
	}

	/**
	 * The setter takes a StyledTable, while getTable returns it as a plain JTable.
	 */
	public void setTable(StyledTable deviceTable) {
		AddDeviceAction.deviceTable = deviceTable;
	}

}
