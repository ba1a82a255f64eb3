package com.experitest.utils;

/** A latitude and longitude in degrees. */
public class GeoLocation {
	private final double latitude;
	private final double longitude;

	public GeoLocation() {
		this(0, 0);
	}

	public GeoLocation(double latitude, double longitude) {
		if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
			throw new IllegalArgumentException("location out of range: " + latitude + ";" + longitude);
		}
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public GeoLocation(String latitude, String longitude) {
		this(Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()));
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		return latitude + ";" + longitude;
	}
}
