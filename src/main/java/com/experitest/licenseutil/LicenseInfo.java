package com.experitest.licenseutil;

import com.experitest.talberen.model.AppContext;
import com.experitest.utils.Messages;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The studio's licence: read from the licence file of {@link LicenseStore} once the licence server confirms it (a
 * floating licence is asked of the licence server instead). Without a valid, unexpired licence the studio is
 * unlicensed and every restriction applies.
 */
public class LicenseInfo {
	public static final String NEW_LINE = System.getProperty("line.separator");
	public static final String NEWLINE = NEW_LINE;
	public static final String LINE_SEPARATOR = NEW_LINE;
	private static final Logger _log = Logger.getLogger(LicenseInfo.class);
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static LicenseInfo instance;

	private Properties license;
	private boolean licensed;
	private long expiry = -1;
	private String details;

	public static synchronized LicenseInfo getInstance() {
		if (instance == null) {
			instance = new LicenseInfo();
			instance.reload();
		}
		return instance;
	}

	public static void setLicenseFile(File file) {
		LicenseStore.getInstance().setFile(file);
	}

	/** Reads the licence again: from the floating-licence server when the settings ask for one, else from the file. */
	public synchronized void reload() {
		license = null;
		licensed = false;
		expiry = -1;
		try {
			if (isFloatingLicense()) {
				accept(LicenseServer.getInstance().connectFloating(AppContext.getInstance().getProperty("remote.license.manager")));
			} else {
				Properties p = LicenseStore.getInstance().read();
				if (p == null) {
					details = Messages.getString("license.NotFound.message", LicenseStore.getInstance().getFile().getAbsolutePath());
				} else {
					accept(LicenseServer.getInstance().confirmFile(LicenseStore.getInstance().getFile(), p));
				}
			}
		} catch (Exception e) {
			details = e.getMessage();
		}
		_log.info("licence: " + (licensed ? "valid" : "none") + " - " + details);
		LicenseManager.getInstance().load(licensed ? license : null, isFloatingLicense());
	}

	private void accept(Properties p) throws LicenseException {
		license = p;
		String exp = p.getProperty("expiry");
		if (exp != null && !exp.trim().isEmpty()) {
			try {
				expiry = new SimpleDateFormat(DATE_FORMAT).parse(exp.trim()).getTime() + 24L * 3600 * 1000;
			} catch (ParseException e) {
				throw new LicenseException(Messages.getString("license.BadExpiry.message", exp));
			}
			if (expiry <= System.currentTimeMillis()) {
				throw new LicenseException(Messages.getString("license.Expired.message", exp));
			}
		}
		licensed = true;
		details = Messages.getString("license.Valid.message", p.getProperty("type", "node-locked"),
				exp == null ? "-" : exp);
	}

	public void activate(Customer customer) throws LicenseException, RegistrationCanceled {
		if (customer.getLicense() == null || customer.getLicense().isEmpty()) {
			throw new RegistrationCanceled(Messages.getString("license.NoString.message"));
		}
		install(LicenseServer.getInstance().activate(customer.getLicense(), customer));
	}

	public void activateFile(File file) throws LicenseException {
		install(LicenseServer.getInstance().activateFile(file));
	}

	synchronized void install(Properties granted) throws LicenseException {
		accept(granted);
		LicenseManager.getInstance().load(license, isFloatingLicense());
	}

	/** Writes the licence in force to the licence file. */
	public synchronized void saveState() {
		if (!licensed || isFloatingLicense()) {
			return;
		}
		try {
			LicenseStore.getInstance().write(license);
		} catch (Exception e) {
			_log.error("cannot save the licence", e);
		}
	}

	/** Ends the licence session: features are given back and the studio is unlicensed until it reloads. */
	public synchronized void close() {
		licensed = false;
		details = Messages.getString("license.Closed.message");
		LicenseManager.getInstance().logout();
	}

	private boolean flag(String name) {
		return license != null && Boolean.parseBoolean(license.getProperty(name, "false").trim());
	}

	private String type() {
		return license == null ? "" : license.getProperty("type", "node-locked").trim().toLowerCase();
	}

	public synchronized boolean isLicensed() {
		return licensed;
	}

	public synchronized boolean isRestricted() {
		return !licensed || flag("restricted");
	}

	public boolean isRestrictedLicense() {
		return isRestricted();
	}

	public synchronized boolean isReadOnly() {
		return !licensed || flag("read.only");
	}

	public synchronized boolean isScriptEditingBlocked() {
		return !licensed || flag("script.editing.blocked");
	}

	public synchronized boolean isShareCodeDisabled() {
		return !licensed || flag("share.code.disabled");
	}

	public synchronized boolean isCodeViewDisabled() {
		return !licensed || flag("code.view.disabled");
	}

	public synchronized boolean hasExtendedLicense() {
		return licensed && flag("extended");
	}

	public synchronized boolean isTemporary() {
		return licensed && "temporary".equals(type());
	}

	public synchronized boolean isFullLicense() {
		return licensed && "full".equals(type());
	}

	public synchronized boolean isCloudLicense() {
		return licensed && "cloud".equals(type());
	}

	public boolean isFloatingLicense() {
		return Boolean.parseBoolean(AppContext.getInstance().getProperty("use.floating.license"));
	}

	public synchronized boolean canDeactivate() {
		return licensed && !isFloatingLicense() && !isCloudLicense();
	}

	/** Milliseconds until the licence expires, or -1 when no licence with an expiry date is in force. */
	public synchronized long getTimeToExpire() {
		return licensed && expiry > 0 ? expiry - System.currentTimeMillis() : -1;
	}

	public synchronized String getKey() {
		return license == null ? null : license.getProperty("key");
	}

	public synchronized String getDetails() {
		return details;
	}

	private static Properties build() {
		Properties p = new Properties();
		try (InputStream in = LicenseInfo.class.getClassLoader().getResourceAsStream("build.number")) {
			if (in != null) {
				p.load(in);
			}
		} catch (Exception e) {
			_log.warn("cannot read build.number", e);
		}
		return p;
	}

	public String getVersion() {
		Properties p = build();
		return p.getProperty("version", "0") + "." + p.getProperty("build.number", "0");
	}

	public String getReleaseDate() {
		return build().getProperty("release.date");
	}

	/** The licence's fields for the licence dialog (empty when there is none). */
	public synchronized Properties getProperties() {
		Properties p = new Properties();
		if (license != null) {
			p.putAll(license);
		}
		p.setProperty("status", licensed ? "licensed" : "unlicensed");
		p.setProperty("file", LicenseStore.getInstance().getFile().getAbsolutePath());
		if (licensed && expiry > 0) {
			p.setProperty("expires", new SimpleDateFormat(DATE_FORMAT).format(new Date(expiry - 1)));
		}
		return p;
	}

	public void showLicenseInformation(boolean exitInTheEnd) {
		showLicenseInformation(exitInTheEnd, getDetails());
	}

	/** Opens the studio's licence dialog over its main window, or over the visible frame before there is one. */
	public void showLicenseInformation(boolean exitInTheEnd, String message) {
		Runnable r = () -> {
			Frame main = talberen.app.controller.ApplicationController.getInstance().getFrame();
			Frame owner = main;
			for (Frame f : Frame.getFrames()) {
				if (main == null && f.isVisible()) {
					owner = f;
				}
			}
			Window dialog = new talberen.LicenseInfoDialog(owner, true, getProperties(), message,
					Messages.getString("licenseInformation.Dialog.title"), true, exitInTheEnd);
			dialog.setLocationRelativeTo(owner);
			dialog.setVisible(true);
		};
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}
}
