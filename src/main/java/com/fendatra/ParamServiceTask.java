package com.fendatra;

import com.quadalor.base.KcCoreService;

import java.util.Hashtable;

public class ParamServiceTask extends IdleRunnable {

	private final Hashtable params;
	private final String	action;
    private final String prefix;

	public ParamServiceTask(Hashtable params, String prefix, String action) {
		this.params = params;
		this.action = action;
		this.prefix = prefix;
	}

	public void run() {
		KcCoreService.requestAndBroadcast(params, prefix, action);
	}

}
