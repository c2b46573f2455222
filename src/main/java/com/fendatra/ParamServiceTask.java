package com.fendatra;

import com.quadalor.base.KcCoreService;

import java.util.Hashtable;

public class ParamServiceTask extends IdleRunnable {

	private final Hashtable table;
	private final String	extra;
    private final String mimetype;

	public ParamServiceTask(Hashtable t, String mimetype, String e) {
		table = t;
		extra = e;
		this.mimetype = mimetype;
	}

	public void run() {
		KcCoreService.requestAndBroadcast(table, mimetype, extra);
	}

}
