/*
 * Holds what the info dialog shows for one application. Name, version, OS type and icon are fixed
 * when it is built, and the other text values are set afterwards. The properties list says which
 * rows exist and in what order. Any value never set stays null.
 */
package talberen.app.appinfo;

import java.util.List;

import javax.swing.ImageIcon;

public class AppInfo {
	private  String uploaded = null;
	private  String size = null;
	private  String cameraSupported = null;
	private  String appName = null;
	private  String version = null;
	private  String notes = null;
	private  String osType = null;
	private  String activity = null;
	private  ImageIcon icon = null;
	private  ImageIcon placeholderIcon = null;	
	/**
	 * Stays null until setProperties is called, so calling getPropertyCount before then throws a
	 * NullPointerException.
	 */
	private List<AppProperty> properties = null;

	public AppInfo(String appName, String version, String osType, ImageIcon icon) {
		this.appName = appName;
		this.version = version;
		this.osType = osType;
		this.icon = icon;
	}

	public String getAppName() {
		return appName;
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public String getUploaded() {
		return uploaded;
	}

	public String getSize() {
		return size;
	}

	public String getVersion() {
		return version;
	}

	public String getCameraSupported() {
		return cameraSupported;
	}

	
	public void setCameraSupported(String cameraSupported) {
		this.cameraSupported = cameraSupported;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
		
	}

	public void setUploaded(String uploaded) {
		this.uploaded = uploaded;		
	}

	public void setSize(String size) {
		this.size = size;		
	}

	public List<AppProperty> getProperties(){
		return this.properties;
	}
	
	public void setProperties(List<AppProperty> properties){
		this.properties = properties;
	}

	/**
	 * Gives the row count for the property table, so it must match the list that was passed to
	 * setProperties.
	 */
	public int getPropertyCount(){
		return this.properties.size();
	}

	public String getOsType() {
		return osType;
	}
}
