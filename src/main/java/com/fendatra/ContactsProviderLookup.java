package com.fendatra;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class ContactsProviderLookup extends ContactLookup {
	
	 public String[] findNumbersByName(Context ctx, String name){
		List <String> numbers = new ArrayList<String>();
		String[] ph = new String[0]; 
		try {
			Uri uri =getPhoneUri();
			Cursor cursor = 
				ctx.getContentResolver().query(
					uri, 
					new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, 
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "=?", 
					new String[] { name }, 
					null);
			while (cursor.moveToNext()) {
				numbers.add(cursor.getString(0));
			}
			cursor.close();
			ph = new String[numbers.size()];
		} catch (Exception e) {
			// on failure the numbers read so far are returned
		}
		return numbers.toArray(ph);
	}

	public Uri getPhoneUri() {
		return ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
	}
}
