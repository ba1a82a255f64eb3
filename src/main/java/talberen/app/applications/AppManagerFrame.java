package talberen.app.applications;

import talberen.ApprovableDialog;

/** The application tool bar view as its presenter drives it. */
public interface AppManagerFrame {

	void setButtonsVisibility(boolean canClearData, boolean hasDevices, boolean canInstall, boolean clearDataSupported,
			boolean closeUnsupported, boolean hasApp, boolean launchAlwaysEnabled);

	ApprovableDialog getApplicationToolBarView();
}
