/*
 * Checked exception carrying a message, or wrapping a throwable whose message it reuses and which
 * getCause returns.
 */
package com.fendatra;

public class JsonResultException extends Exception {
	private Throwable cause;
	public JsonResultException(String msg){
		super(msg);
	}
	public JsonResultException(Throwable ex) {
		super(ex.getMessage());
		cause = ex;
	}
	@Override
	public Throwable getCause() {
		return cause;
	}
}
