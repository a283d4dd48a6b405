/*
 * Serializable bean holding a customer's name, company, address and contact details as plain
 * string properties, each with a getter and a setter. PROPERTIES lists the eleven property names
 * in the order the fields are declared, and each name matches its getter and setter.
 */
package dev.model;

import java.io.Serializable;

/**
 * The customer a licence is issued to.
 */
public class Customer implements Serializable {

	/**
	 * A fixed serial version keeps serialized customers readable across compatible changes to the
	 * class.
	 */
	public static final long serialVersionUID = 1L;

	/** The names of the customer's properties. */
	public static final String[] PROPERTIES = { "title", "firstName", "lastName", "company", "address", "city",
			"state", "zip", "country", "phone", "email" };

	/**
	 * All eleven fields start as null. The setters accept any value, including null or empty
	 * strings, without checking it.
	 */
	protected String title, firstName, lastName, company, address, city, state, zip, country, phone, email;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getFirstName() { return firstName; }
	public void setFirstName(String firstName) { this.firstName = firstName; }
	public String getLastName() { return lastName; }
	public void setLastName(String lastName) { this.lastName = lastName; }
	public String getCompany() { return company; }
	public void setCompany(String company) { this.company = company; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public String getZip() { return zip; }
	public void setZip(String zip) { this.zip = zip; }
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
}
