/* Stand-in for a device of the cloud server: the record the cloud stand-in keeps for each of its devices
   (id, details, status, reservation, the agent that hosts it, its owner). */
package com.experitest.image.agent.remote;

import com.experitest.device.DeviceInfo;

public class Device implements DeviceConfiguration {
	/** Who a device or agent belongs to. */
	public static class Owner {
		private final String ownerUsername;
		private final String ownerProjectName;

		public Owner(String ownerUsername, String ownerProjectName) {
			this.ownerUsername = ownerUsername;
			this.ownerProjectName = ownerProjectName;
		}

		public String getOwnerUsername() {
			return ownerUsername;
		}

		public String getOwnerProjectName() {
			return ownerProjectName;
		}
	}

	/** The cloud agent (host machine) the device is plugged into. */
	public static class Agent extends Owner {
		private final String agentName;
		private final String agentHost;
		private final int agentPort;
		private final String agentLocation;
		private final String manufacturer;

		public Agent(String agentName, String agentHost, int agentPort, String agentLocation, String manufacturer, Owner owner) {
			super(owner == null ? null : owner.getOwnerUsername(), owner == null ? null : owner.getOwnerProjectName());
			this.agentName = agentName;
			this.agentHost = agentHost;
			this.agentPort = agentPort;
			this.agentLocation = agentLocation;
			this.manufacturer = manufacturer;
		}

		public String getAgentName() {
			return agentName;
		}

		public String getAgentHost() {
			return agentHost;
		}

		public int getAgentPort() {
			return agentPort;
		}

		public String getAgentLocation() {
			return agentLocation;
		}

		public String getManufacturer() {
			return manufacturer;
		}
	}

	private final String deviceId;
	private final DeviceInfo details;
	private String deviceStatus = "online";
	private String reservedBy = "";
	private boolean reservedForCurrentUser;
	private String notes;
	private Boolean audioSupport;
	private String userHost;
	private Agent agent;
	private Owner owner;

	public Device(String deviceId, DeviceInfo details) {
		this.deviceId = deviceId;
		this.details = details;
		details.setRemote(true);
	}

	@Override
	public String getDeviceId() {
		return deviceId;
	}

	@Override
	public String getDeviceName() {
		return details.getName() == null ? deviceId : details.getName();
	}

	@Override
	public DeviceInfo getDeviceDetails() {
		return details;
	}

	public DeviceInfo getDeviceInfo() {
		return details;
	}

	/** The platform as the cloud names it: ANDROID, IOS, WP8... */
	public String getDeviceType() {
		return details.getDeviceType().name();
	}

	public String getModel() {
		return details.getDeviceModel();
	}

	/** The cloud status text, e.g. "unreserved, online", "reserved, online", "unreserved, offline". */
	public String getDeviceStatus() {
		return deviceStatus;
	}

	public void setDeviceStatus(String deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	public String getReservedBy() {
		return reservedBy;
	}

	public void setReservedBy(String user, boolean currentUser) {
		this.reservedBy = user == null ? "" : user;
		this.reservedForCurrentUser = user != null && currentUser;
	}

	public boolean isReservedForCurrentUser() {
		return reservedForCurrentUser;
	}

	public boolean isAvailable() {
		return deviceStatus.contains("online");
	}

	/** The current user may open it: it is online and reserved to them. */
	public boolean canOpen() {
		return isAvailable() && reservedForCurrentUser;
	}

	@Override
	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	@Override
	public Boolean getAudioSupport() {
		return audioSupport;
	}

	public void setAudioSupport(Boolean audioSupport) {
		this.audioSupport = audioSupport;
	}

	public String getUserHost() {
		return userHost;
	}

	public void setUserHost(String userHost) {
		this.userHost = userHost;
	}

	public Agent getAgent() {
		return agent;
	}

	public void setAgent(Agent agent) {
		this.agent = agent;
	}

	public Owner getOwner() {
		return owner;
	}

	public void setOwner(Owner owner) {
		this.owner = owner;
	}

	/** What a local device opened from this cloud device keeps of it. */
	@Override
	public Object getRemoteData() {
		return this;
	}

	@Override
	public String toString() {
		return getDeviceName();
	}
}
