package com.experitest.talberen;

import java.net.URI;

/** Connection data of a cloud server: host, port, protocol, user and (encrypted) authentication. */
public class ServerSession {
	private String host;
	private int port = 443;
	private boolean secure = true;
	private String userName;
	private String auth;
	private boolean usingAccessKey;
	private String loginProjectId;

	public ServerSession() {
	}

	/** Parses an address such as {@code https://host:port}, {@code host:port} or {@code host}. */
	public ServerSession(String address) {
		String a = address.trim();
		if (!a.contains("://")) {
			a = "https://" + a;
		}
		URI uri = URI.create(a);
		host = uri.getHost();
		secure = "https".equalsIgnoreCase(uri.getScheme());
		port = uri.getPort() > 0 ? uri.getPort() : (secure ? 443 : 80);
	}

	public ServerSession copy() {
		ServerSession s = new ServerSession();
		s.host = host;
		s.port = port;
		s.secure = secure;
		s.userName = userName;
		s.auth = auth;
		s.usingAccessKey = usingAccessKey;
		s.loginProjectId = loginProjectId;
		return s;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public boolean isUsingAccessKey() {
		return usingAccessKey;
	}

	public void setUsingAccessKey(boolean usingAccessKey) {
		this.usingAccessKey = usingAccessKey;
	}

	public String getLoginProjectId() {
		return loginProjectId;
	}

	public void setLoginProjectId(String loginProjectId) {
		this.loginProjectId = loginProjectId;
	}

	public String getUrl() {
		return (secure ? "https" : "http") + "://" + host + ":" + port;
	}

	@Override
	public String toString() {
		return getUrl();
	}
}
