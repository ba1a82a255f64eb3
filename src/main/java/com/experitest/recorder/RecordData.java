package com.experitest.recorder;

/** The options of a recording: the application, the device and how the session is recorded. */
public class RecordData {
	private String application;
	private boolean dynamic;
	private boolean continueSession;
	private String url;
	private Object device;
	private boolean instrumented;
	private boolean outsideApp;

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public boolean isDynamic() {
		return dynamic;
	}

	public void setDynamic(boolean dynamic) {
		this.dynamic = dynamic;
	}

	public boolean isContinueSession() {
		return continueSession;
	}

	public void setContinueSession(boolean continueSession) {
		this.continueSession = continueSession;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Object getDevice() {
		return device;
	}

	public void setDevice(Object device) {
		this.device = device;
	}

	public boolean isInstrumented() {
		return instrumented;
	}

	public void setInstrumented(boolean instrumented) {
		this.instrumented = instrumented;
	}

	public boolean isOutsideApp() {
		return outsideApp;
	}

	public void setOutsideApp(boolean outsideApp) {
		this.outsideApp = outsideApp;
	}
}
