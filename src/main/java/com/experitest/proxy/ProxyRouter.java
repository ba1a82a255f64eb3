package com.experitest.proxy;

import java.io.IOException;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

import com.experitest.talberen.ProxyConfiguration;

/**
 * The studio's proxy selector: with a manual proxy in the saved settings it routes every host that is not
 * excluded through it; otherwise it hands on to the JVM's selector (system settings or direct).
 */
public final class ProxyRouter extends ProxySelector {
	private static final Logger log = Logger.getLogger(ProxyRouter.class);
	private static ProxyRouter instance;
	private final ProxyConfiguration config = new ProxyConfiguration();
	private volatile ProxySelector delegate;

	private ProxyRouter() {
		config.load();
		apply();
	}

	public static synchronized ProxyRouter getInstance() {
		if (instance == null) {
			instance = new ProxyRouter();
		}
		return instance;
	}

	public void setDelegate(ProxySelector delegate) {
		this.delegate = delegate == this ? null : delegate;
	}

	public ProxyConfiguration getConfiguration() {
		return config;
	}

	/** Applies the settings to the JVM's proxy properties and, with a user name, to its authenticator. */
	private void apply() {
		if (!config.isEnabled()) {
			return;
		}
		if (config.isUseSystemSettings()) {
			System.setProperty("java.net.useSystemProxies", "true");
			return;
		}
		String nonProxy = String.join("|", config.getExcludeList().trim().split("[,;|\\s]+"));
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", config.getHost().trim());
			System.setProperty(scheme + ".proxyPort", Integer.toString(config.getPort()));
			System.setProperty(scheme + ".nonProxyHosts", nonProxy);
		}
		if (!config.getUsername().isEmpty()) {
			Authenticator.setDefault(new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return getRequestorType() == RequestorType.PROXY
							? new PasswordAuthentication(config.getUsername(), config.getPassword().toCharArray())
							: null;
				}
			});
		}
		log.info("proxy " + config.getHost() + ":" + config.getPort() + " (except " + nonProxy + ")");
	}

	@Override
	public List<Proxy> select(URI uri) {
		if (uri == null) {
			throw new IllegalArgumentException("URI can't be null");
		}
		if (config.isProxiedHost(uri.getHost())) {
			return Collections.singletonList(
					new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(config.getHost().trim(), config.getPort())));
		}
		if (config.isEnabled() && !config.isUseSystemSettings()) {
			return Collections.singletonList(Proxy.NO_PROXY);
		}
		return delegate != null ? delegate.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
	}

	@Override
	public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
		log.warn("cannot connect to " + uri + " through " + sa + ": " + ioe.getMessage());
		if (delegate != null) {
			delegate.connectFailed(uri, sa, ioe);
		}
	}
}
