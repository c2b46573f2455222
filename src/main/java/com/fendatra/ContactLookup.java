package com.fendatra;

import android.content.Context;
import android.os.Build;

public abstract class ContactLookup {
		
	private static final int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

     public abstract String[] findNumbersByName(Context ctx, String name);
	
     public static ContactLookup create(){
		 if (sdkVersion > Build.VERSION_CODES.ECLAIR_0_1) {
			return new ContactsProviderLookup();
	     } else {
			return new LegacyContactLookup();
		}
	 }

}
