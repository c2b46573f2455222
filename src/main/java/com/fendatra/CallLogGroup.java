package com.fendatra;

import java.util.ArrayList;

public class CallLogGroup {

	private String name;

	private ArrayList items = new ArrayList();

	public CallLogItem getFirstItem() {
		if (items.size() > 0)
	        		return (CallLogItem)items.get(0);
		else
			return	null;
	}
	public void setName(String aName) {
	    name = aName;
	}
	
	public ArrayList getItems() {
		return items;
	}

	public String getName() {
		return name;
	}
}
