package com.experitest.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The result of a script run on a device. The device answers a JSON object
 * <code>{"succeed":…, "result":…, "message":…, "consoleLog":…}</code>; any other text is a plain successful result.
 */
public class JSResult {
	private final boolean succeed;
	private final String result;
	private final String message;
	private final String consoleLog;

	public JSResult(boolean succeed, String result, String message, String consoleLog) {
		this.succeed = succeed;
		this.result = result == null ? "" : result;
		this.message = message == null ? "" : message;
		this.consoleLog = consoleLog == null ? "" : consoleLog;
	}

	public static JSResult createJSResult(String text) {
		if (text == null) {
			return new JSResult(false, "", "no result", "");
		}
		try {
			JsonElement e = JsonParser.parseString(text);
			if (e.isJsonObject() && (e.getAsJsonObject().has("succeed") || e.getAsJsonObject().has("result"))) {
				JsonObject o = e.getAsJsonObject();
				return new JSResult(!o.has("succeed") || o.get("succeed").getAsBoolean(), str(o, "result"), str(o, "message"),
						str(o, "consoleLog"));
			}
		} catch (RuntimeException notJson) {
			// a plain result
		}
		return new JSResult(true, text, "", "");
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public boolean isSucceed() {
		return succeed;
	}

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public String getConsoleLog() {
		return consoleLog;
	}
}
