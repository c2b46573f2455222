/*
 * Stand-in for the Base64 class of the sauronsoftware javabase64 library, which no registry
 * serves here. Only the members that the app calls; the encoding is done by java.util.Base64.
 */
package it.sauronsoftware.base64;

import java.nio.charset.Charset;

public class Base64 {

	public static String encode(String string) {
		return encode(string, Charset.defaultCharset().name());
	}

	public static String encode(String string, String charset) {
		return java.util.Base64.getEncoder().encodeToString(string.getBytes(Charset.forName(charset)));
	}
}
