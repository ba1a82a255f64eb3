/*
 * Central singleton that connects the application-manager UI pieces: the menu and popup
 * controllers created at construction, the main window created on demand, an injected
 * AppManagerPresenter, a table controller and the UFT dialog. It also remembers, in a static map
 * shared by every instance, which application was last chosen for each device. applicationSelected
 * records that choice when exactly one device is selected, and deviceSelected reads it back to
 * reselect the application in the table. deviceSelected, the import methods and getView call the
 * presenter without a null check, so injectApplicationToolBarController has to run before any of
 * them.
 */
package talberen.app.controller;

import com.experitest.device.Device;
import com.experitest.image.agent.appium.AppiumManager;
import com.experitest.talberen.applications.ApplicationType;
import com.experitest.talberen.applications.ApplicationRegistry;
import talberen.app.applications.ApplicationTableController;
import com.experitest.config.AppConstants;

import talberen.ApprovableDialog;
import talberen.app.applications.AppManagerInteractor;
import talberen.app.applications.ApplicationManagerDialog;
import talberen.app.applications.AppManagerPresenter;
import talberen.app.applications2.ImportSourceDialog;
import talberen.app.controller.menus.MenuController;
import talberen.app.controller.menus.PopupMenuController;
import talberen.app.mainwindow.MainWindow;
import talberen.app.workspace.ManualMainWindow;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ToolBar;
import talberen.lnf.LookAndFeelConfig;
import talberen.panels.DevicesTable;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.tuple.Pair;

public final class ApplicationController {
	private MenuController menuManager = null;
    private PopupMenuController popupManager = null;
	private LookAndFeelConfig lookAndFeelManager = null;
	private AppManagerPresenter applicationToolBarController;
	private String fixTitle = null;
	private MainWindow frame;
    private ApplicationManagerDialog uftApplicationDialog = null;
	
	/**
	 * Volatile, so a thread that passes the unsynchronized first check in getInstance sees a fully
	 * constructed controller rather than a partly initialised one.
	 */
	private static volatile ApplicationController controller = null;

    /**
     * Keyed by Device.hashCode(), so any Device object with the same hash code finds the entry.
     * The value pairs the application's toString() with its id. For example, choosing app "Shop"
     * with id 7 on a device whose hash is 42 stores 42 -> ("Shop", 7).
     */
    private static final Map<Integer, Pair<String, Long>> defaultSelectedAppPerDevice = new ConcurrentHashMap<>();

    private ApplicationTableController applicationTableController;

    public ApplicationController() {
        start();
    }
	
	/**
	 * @return the frame
	 */
	public MainWindow getFrame() {
		return frame;
	}

	/**
	 * Synchronized so that two threads cannot both find frame null and build two windows;
	 * workspaceMode decides between ManualMainWindow and MainWindow.
	 */
	public synchronized void loadApplicationFrame() {
		if (frame == null) {
			frame = AppConstants.workspaceMode ? new ManualMainWindow() : new MainWindow();
		}
	}

	/**
	 * Any exception is swallowed. If MenuController throws, both managers stay null; if
	 * PopupMenuController throws, menuManager is set and popupManager stays null.
	 */
	private synchronized void start() {
        try {
            menuManager = new MenuController();
            popupManager = new PopupMenuController();
        } catch (Exception e) {
            return;
        }
	}
	
	/**
	 * lookAndFeelManager starts null and is only assigned through setLookAndFeelManager, so that
	 * setter must have been called before close.
	 */
	public void close() {
		lookAndFeelManager.close();
		menuManager.close();
	}
	
	/**
	 * Double-checked locking: the lock is taken only while no instance exists, and the second
	 * check stops a thread that waited on the lock from creating a second controller.
	 */
	public static ApplicationController getInstance() {
        if (controller == null) {
            synchronized (ApplicationController.class) {
                if (controller == null) {
                    controller = new ApplicationController();
                }
            }
        }
        return controller;
    }
	
	public void injectApplicationToolBarController(AppManagerPresenter applicationToolBarController) {
		this.applicationToolBarController = applicationToolBarController;
	}

    /**
     * The presenter is told about every selection, including null. For a non-null device the
     * remembered (name, id) pair is resolved through ApplicationRegistry; e.g. entry ("Shop", 7)
     * becomes findApplication("Shop", 7) and, if found, is selected in the table. With no entry,
     * or no match in the registry, Appium mode clears Appium's selected application instead.
     */
    public void deviceSelected(Device device) {
        applicationToolBarController.setSelectedDevice(device);
        if (device != null) {
            Pair<String, Long> appNameAndVersion = defaultSelectedAppPerDevice.get(device.hashCode());
            ApplicationType application = null;
            if (appNameAndVersion != null) {
                application = ApplicationRegistry.findApplication(appNameAndVersion.getLeft(), appNameAndVersion.getRight());
            }
            if (application != null) {
                // The table controller is set separately and may not exist yet; in that case a
                // resolved application is simply not shown as selected.
                if (applicationTableController != null) {
                    applicationTableController.selectAppInTable(application);
                }
            } else if (AppConstants.appiumMode) {
                AppiumManager.MANAGER.applicationSelected(null);
            }
        }
    }

    public void setApplicationTableController(final ApplicationTableController applicationTableController) {
        this.applicationTableController = applicationTableController;
    }

	public void notifyApplicationChanged() {
		if (applicationToolBarController != null) {
			applicationToolBarController.notifyApplicationChanged();
		}
	}

	public void disposeThenImportFromDisk(ImportSourceDialog dialog) {
		applicationToolBarController.disposeThenImportFromDisk(dialog);
	}

	public void disposeThenImportFromDevice(ImportSourceDialog dialog) {
		applicationToolBarController.disposeThenImportFromDevice(dialog);
	}

	public void importAppFileInBackground(File file, String text, String source) {
		applicationToolBarController.importAppFileInBackground(file, text, source);
	}

    /**
     * Builds the dialog once. Later calls return without using their arguments, even if the table,
     * toolbar or interactor passed in are different.
     */
    public void generateUFTDialog(StyledTable applicationTable, ToolBar applicationToolBar,
            AppManagerInteractor applicationInteractor) {
        if (uftApplicationDialog == null) {
            uftApplicationDialog = new ApplicationManagerDialog(applicationTable, applicationToolBar, applicationInteractor); 
        }
    }
    
    /**
     * Does nothing until generateUFTDialog has built the dialog. The change notice goes through
     * getInstance(), so it reaches the singleton's presenter.
     */
    public void showUFTDialog() {
        if (uftApplicationDialog != null) {
            uftApplicationDialog.setVisible(true);
            uftApplicationDialog.setAlwaysOnTop(true);
            getInstance().notifyApplicationChanged();
        }
    }

	public ApprovableDialog getView() {
		return applicationToolBarController.getView();
	}

	/**
	 * @return the fixTitle
	 */
	public String getFixTitle() {
		return fixTitle;
	}

	/**
	 * @param fixTitle
	 *            the fixTitle to set
	 */
	public void setFixTitle(String fixTitle) {
		this.fixTitle = fixTitle;
	}

	/**
	 * @return the lookAndFeelManager
	 */
	public LookAndFeelConfig getLookAndFeelManager() {
		return lookAndFeelManager;
	}

	/**
	 * @param lookAndFeelManager the lookAndFeelManager to set
	 */
	public void setLookAndFeelManager(LookAndFeelConfig lookAndFeelManager) {
		this.lookAndFeelManager = lookAndFeelManager;
	}


	public MenuController getMenuManager() {
		return menuManager;
	}

	public void setMenuManager(MenuController menuManager) {
		this.menuManager = menuManager;
	}

	public PopupMenuController getPopupManager() {
		return popupManager;
	}

	public void setPopupManager(PopupMenuController popupManager) {
		this.popupManager = popupManager;
	}

    /**
     * Acts only when DevicesTable reports exactly one selected device; with zero or several
     * selected the map is left unchanged. A null application removes that device's entry, so its
     * next deviceSelected finds nothing to restore.
     */
    public void applicationSelected(final ApplicationType application) {
        Set<Device> devices = DevicesTable.getInstance().getSelectedDevices();
        if (devices.size() == 1) {
            Device selectedDevice = devices.iterator().next();
            if (application != null) {
                defaultSelectedAppPerDevice.put(selectedDevice.hashCode(),
                    Pair.of(application.toString(), application.getId()));
            } else {
                defaultSelectedAppPerDevice.remove(selectedDevice.hashCode());
            }
        }
    }
}
