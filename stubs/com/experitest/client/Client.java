/* Stand-in for the automation client library: sends test commands to the local agent over its TCP port
   (one line per command: method and arguments, tab separated and URL-encoded; one line of key=value pairs back). */
package com.experitest.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class Client {
	private static final Logger log = Logger.getLogger(Client.class);

	private final String host;
	private final int port;
	private final boolean useSessionID;
	private Socket socket;
	private BufferedReader in;
	private Writer out;
	private boolean throwExceptionOnFail = true;
	private Map<String, Object> lastCommandResultMap = new LinkedHashMap<String, Object>();

	public Client(String host, int port, boolean useSessionID) {
		this.host = host;
		this.port = port;
		this.useSessionID = useSessionID;
		connect();
	}

	/** Checks a connection setting before it is used. */
	public static Configuration configure(Configuration configuration) {
		if (configuration.getPort() <= 0 || configuration.getPort() > 65535) {
			throw new InternalException(null, "Invalid agent port " + configuration.getPort(), InternalException.USER_INPUT_ERROR);
		}
		return configuration;
	}

	private void connect() {
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), 3000);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new InternalException(e, "No agent listens at " + host + ":" + port, InternalException.INTERNAL_ERROR);
		}
	}

	/** Runs one agent command; returns its result map (status, logLine, text, errorMessage...). */
	public synchronized Map<String, Object> execute(String method, Object... args) {
		StringBuilder line = new StringBuilder(enc(method));
		if (useSessionID) {
			line.append('\t').append(enc("session=" + System.identityHashCode(this)));
		}
		for (Object a : args) {
			line.append('\t').append(enc(a == null ? "" : String.valueOf(a)));
		}
		String answer;
		try {
			out.write(line.append('\n').toString());
			out.flush();
			answer = in.readLine();
		} catch (IOException e) {
			throw new InternalException(e, "Lost the agent at " + host + ":" + port, InternalException.INTERNAL_ERROR);
		}
		if (answer == null) {
			throw new InternalException(null, "The agent at " + host + ":" + port + " closed the connection", InternalException.INTERNAL_ERROR);
		}
		lastCommandResultMap = decode(answer);
		log.debug(method + " -> " + lastCommandResultMap);
		if (throwExceptionOnFail && Boolean.FALSE.equals(lastCommandResultMap.get("status"))) {
			throw new InternalException(null, String.valueOf(lastCommandResultMap.get("errorMessage")), InternalException.USER_INPUT_ERROR);
		}
		return lastCommandResultMap;
	}

	public Map<String, Object> getLastCommandResultMap() {
		return lastCommandResultMap;
	}

	public void setThrowExceptionOnFail(boolean throwExceptionOnFail) {
		this.throwExceptionOnFail = throwExceptionOnFail;
	}

	public void setProjectBaseDirectory(String dir) {
		execute("setProjectBaseDirectory", dir);
	}

	public void setLanguagePropertiesFile(String file) {
		execute("setLanguagePropertiesFile", file);
	}

	public String setReporter(String reporterName, String directory, String testName) {
		return String.valueOf(execute("setReporter", reporterName, directory, testName).get("text"));
	}

	public void setDevice(String device) {
		execute("setDevice", device);
	}

	public String getMonitorsData(String path) {
		return String.valueOf(execute("getMonitorsData", path).get("text"));
	}

	public String stopVideoRecord() {
		return String.valueOf(execute("stopVideoRecord").get("text"));
	}

	public String generateReport() {
		return String.valueOf(execute("generateReport").get("text"));
	}

	public void releaseClient() {
		try {
			socket.close();
		} catch (IOException e) {
			log.debug("close: " + e.getMessage());
		}
	}

	static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static String dec(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Wire form of a result map: key=value pairs joined by '&amp;'. */
	public static String encode(Map<String, ?> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, ?> e : map.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(enc(e.getKey())).append('=').append(enc(String.valueOf(e.getValue())));
		}
		return sb.toString();
	}

	public static Map<String, Object> decode(String line) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (String pair : line.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				String v = dec(pair.substring(i + 1));
				map.put(dec(pair.substring(0, i)), "true".equals(v) ? Boolean.TRUE : "false".equals(v) ? Boolean.FALSE : v);
			}
		}
		return map;
	}

	/** Splits a request line into method and arguments. */
	public static String[] decodeRequest(String line) {
		String[] parts = line.split("\t", -1);
		for (int i = 0; i < parts.length; i++) {
			parts[i] = dec(parts[i]);
		}
		return parts;
	}
}
