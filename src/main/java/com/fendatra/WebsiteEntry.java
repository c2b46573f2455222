/*
 * Plain holder pairing a website's label with its URL.
 */
package com.fendatra;

public class WebsiteEntry {
	public String label;
	public String url;
}
