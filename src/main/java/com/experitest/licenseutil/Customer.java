package com.experitest.licenseutil;

/** The person a licence string is activated for. */
public class Customer {
	private final String name;
	private final String surname;
	private final String email;
	private final String license;

	public Customer(String name, String surname, String email, String license) {
		this.name = name;
		this.surname = surname;
		this.email = email;
		this.license = license;
	}

	public String getName() {
		return name;
	}

	public String getSurname() {
		return surname;
	}

	public String getEmail() {
		return email;
	}

	public String getLicense() {
		return license;
	}

	@Override
	public String toString() {
		return name + " " + surname + " <" + email + ">";
	}
}
