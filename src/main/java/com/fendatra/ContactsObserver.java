package com.fendatra;

import android.database.ContentObserver;
import android.os.Handler;

import com.quadalor.base.KcCoreService;

public class ContactsObserver extends ContentObserver{
	
	final KcCoreService service;
	
	public ContactsObserver(KcCoreService svc, Handler handler) {
		super(handler);
		this.service=svc;
	}
	public void onChange(boolean selfChange) {
		KcCoreService.retryLoadContacts(service);	
	}
}
