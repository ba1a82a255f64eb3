package com.experitest.scripting;

import com.experitest.device.Device;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import org.openqa.selenium.WebElement;

/**
 * A JavaScript session in a web view of a device. The device that opens it gives the engine that runs a script
 * (script, timeout in ms) and answers the JSON the console reads (see JSResult). The script context holds the
 * variables ("element" ...) the console declares before the user's script.
 */
public class ScriptSession {
	private final Device device;
	private final WebElement webViewElement;
	private final String contextId;
	private final BiFunction<String, Long, String> engine;
	private final Map<Object, Object> scriptContext = new LinkedHashMap<Object, Object>();

	public ScriptSession(Device device, WebElement webViewElement, String contextId, BiFunction<String, Long, String> engine) {
		this.device = device;
		this.webViewElement = webViewElement;
		this.contextId = contextId;
		this.engine = engine;
	}

	public Device getDevice() {
		return device;
	}

	public WebElement getWebViewElement() {
		return webViewElement;
	}

	public String getContextId() {
		return contextId;
	}

	public Map<Object, Object> getScriptContext() {
		return scriptContext;
	}

	/** Runs the script with the context's variables declared first; the device's JSON answer is returned. */
	public String runJavaScript(String script, long timeoutMs) {
		StringBuilder full = new StringBuilder();
		for (Map.Entry<Object, Object> e : scriptContext.entrySet()) {
			String value = String.valueOf(e.getValue());
			full.append("var ").append(e.getKey()).append(" = ").append(value).append(value.endsWith(";") ? "" : ";").append('\n');
		}
		return engine.apply(full.append(script).toString(), timeoutMs);
	}
}
