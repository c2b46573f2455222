package com.fendatra;

public class EventParamException extends Exception {
	private Throwable cause;
	public EventParamException(String msg){
		super(msg);
	}
	public EventParamException(Throwable ex) {
		super(ex.getMessage());
		cause = ex;
	}
	@Override
	public Throwable getCause() {
		return cause;
	}
}
