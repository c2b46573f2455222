package com.fendatra;

import android.content.Context;

public class LegacyContactLookup extends ContactLookup {

	public String[] findNumbersByName(Context ctx, String name) {
           return null;
	}
}
