package com.experitest.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

import com.experitest.common.FileLocator;
import com.experitest.common.VersionInfo;
import com.experitest.device.ConnectedDevice;
import com.experitest.talberen.model.AppContext;

/**
 * Writes a support-data zip: the user's description, the studio's logs, and as chosen the project folder, the
 * application file, the device's information and log, and the cloud settings (passwords left out).
 */
public final class SupportDataCollector {
	private static final Logger log = Logger.getLogger(SupportDataCollector.class);
	private static final long DAY = 24L * 60 * 60 * 1000;

	private SupportDataCollector() {
	}

	public static void collect(boolean attachProjectDir, File zipFile, File appFile, ConnectedDevice device, String scenario,
			String expected, String actual, Progress progress, boolean cloudData, boolean latestFiles, boolean deviceLog,
			boolean htmlPage) throws IOException {
		List<File[]> files = new ArrayList<>(); // {file, folder it is relative to}
		addTree(files, FileLocator.getLogsFolder(), FileLocator.getWorkingDir(), latestFiles);
		if (attachProjectDir) {
			File project = AppContext.getInstance().getCurrentProjectDir();
			addTree(files, project, project.getParentFile(), false);
		}
		if (appFile != null) {
			files.add(new File[] { appFile, appFile.getParentFile() });
		}
		progress.setMinMaxBounds(0, files.size() + 2);
		zipFile.getAbsoluteFile().getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
			StringBuilder d = new StringBuilder();
			d.append("Product: ").append(com.experitest.config.AppConstants.pname).append(' ').append(VersionInfo.getVersion());
			d.append("\nOS: ").append(System.getProperty("os.name")).append(' ').append(System.getProperty("os.version"));
			d.append("\nJava: ").append(System.getProperty("java.version"));
			d.append("\n\nScenario:\n").append(scenario).append("\n\nExpected:\n").append(expected);
			d.append("\n\nActual:\n").append(actual).append('\n');
			put(zip, "description.txt", d.toString());
			int done = 1;
			for (File[] f : files) {
				if (progress.setProgressStat(done++, f[0].getName())) {
					log.info("support data collection cancelled");
					return;
				}
				String name = f[1] == null ? f[0].getName() : f[1].toURI().relativize(f[0].toURI()).getPath();
				try (InputStream in = new FileInputStream(f[0])) {
					zip.putNextEntry(new ZipEntry(name));
					in.transferTo(zip);
					zip.closeEntry();
				}
			}
			if (device != null) {
				put(zip, "device/info.txt", device.getDeviceInfo().toString());
				if (deviceLog) {
					String text;
					try {
						text = device.getLog();
					} catch (RuntimeException e) {
						text = "cannot read the device log: " + e.getMessage();
					}
					put(zip, "device/" + device.getLogFileName(), String.valueOf(text));
				}
				if (htmlPage) {
					log.info("the device gives no page source; only its information and log are collected");
				}
			}
			if (cloudData) {
				File[] cloud = FileLocator.getWorkingDir().listFiles((dir, n) -> n.toLowerCase().startsWith("cloud"));
				for (File f : cloud == null ? new File[0] : cloud) {
					if (f.isFile()) {
						put(zip, "cloud/" + f.getName(), withoutSecrets(f));
					}
				}
			}
			progress.setProgressStat(done + 1);
		}
	}

	private static void addTree(List<File[]> out, File f, File base, boolean latestOnly) {
		if (f == null || !f.exists()) {
			return;
		}
		if (f.isDirectory()) {
			File[] children = f.listFiles();
			for (File c : children == null ? new File[0] : children) {
				addTree(out, c, base, latestOnly);
			}
		} else if (!latestOnly || System.currentTimeMillis() - f.lastModified() < DAY) {
			out.add(new File[] { f, base });
		}
	}

	private static String withoutSecrets(File f) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.ISO_8859_1)) {
			String key = line.split("[=:]", 2)[0].toLowerCase();
			sb.append(key.contains("password") || key.contains("auth") || key.contains("secret") ? key + "=***" : line)
					.append('\n');
		}
		return sb.toString();
	}

	private static void put(ZipOutputStream zip, String name, String text) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}
}
