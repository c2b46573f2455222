package com.fendatra;

public class AddressEntry {
	public String label;
	public String street;
	public String pobox;
	public String neighborhood;
	public String city;
	public String region;
	public String postcode;
	public String country;
}
