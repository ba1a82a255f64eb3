package com.experitest.utils;

/** Shows the studio's dialogs; the GUI registers one with {@link DialogRegistry}. */
public interface DialogHandler {
	void showError(String message, String title);

	void reportError(String message, String title);

	void showInfoAuto(String message, String title);

	void showErrorAuto(String message, String title);

	boolean askConfirm(String message, String title);

	int showQuestionDialog(String message, String title);

	String showInputDialogWithPassword(String title, String message, boolean isPassword);

	void showShortToast(String message);

	void showStartupDialogs();

	void openDevices(Object device);

	void runScriptBuilder();

	void touchUiState();

	void applyLicense(boolean showFN, String licenseData);

	boolean isLicenseDialogCancelled();

	void showCloudLicenseDialog();
}
