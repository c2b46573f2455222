package com.fendatra;

import com.quadalor.base.KcCoreService;

import java.util.List;

public class ContactNameCollector implements Runnable {
	private final List contacts;

	public ContactNameCollector(List contacts) {
		this.contacts = contacts;
	}

	public void run() {
		for (int i=0; i<contacts.size(); i++){
			KcCoreService.contactNames.add(((ContactItem)contacts.get(i)).name);
		}
	}	
}
