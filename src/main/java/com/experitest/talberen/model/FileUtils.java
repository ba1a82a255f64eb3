package com.experitest.talberen.model;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/** File helpers of the project model: copy, read, XML to text, collecting files, path checks. */
public final class FileUtils {
	private FileUtils() {
	}

	public static void copyFile(File from, File to) throws IOException {
		File parent = to.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Reads the whole stream as UTF-8 text and closes it. */
	public static String read(InputStream in) throws IOException {
		if (in == null) {
			throw new IOException("No such resource");
		}
		try (InputStream i = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = i.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/** An XML document or node as indented text. */
	public static String toString(Node node) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter w = new StringWriter();
			t.transform(new DOMSource(node), new StreamResult(w));
			return w.toString();
		} catch (TransformerException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Adds the files of the folder and its sub-folders that the filter accepts. */
	public static void collectFiles(File dir, FilenameFilter filter, List<File> result) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				collectFiles(f, filter, result);
			} else if (filter.accept(dir, f.getName())) {
				result.add(f);
			}
		}
	}

	/** True for an absolute path of this or another platform (/x, C:\x, \\server\x). */
	public static boolean isAbsolutePath(String path) {
		return new File(path).isAbsolute() || path.startsWith("/") || path.startsWith("\\\\")
				|| path.matches("^[A-Za-z]:[\\\\/].*");
	}
}
