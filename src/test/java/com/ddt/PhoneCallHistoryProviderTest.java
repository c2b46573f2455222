package com.ddt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The call history as KcCoreService writes and reads it: content://<projectAUTHORITY>/phonecallhistory. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallHistoryProviderTest {
	private final Uri uri = Uri.parse("content://" + RuntimeEnvironment.getApplication().getString(R.string.projectAUTHORITY)
			+ "/phonecallhistory");
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private void insert(long time, String number, String type) {
		ContentValues values = new ContentValues();
		values.put("calltimestamp", time);
		values.put("callname", "name" + number);
		values.put("callnumber", number);
		values.put("calltimelength", "2");
		values.put("calltype", type);
		values.put("calllocal", "北京");
		values.put("directCall", 1);
		resolver.insert(uri, values);
	}

	@Test
	public void insertQueryWithLimitAndDeleteByNumber() {
		insert(1000L, "13800000002", "2");
		insert(3000L, "13800000003", "1");
		insert(2000L, "13800000002", "2");

		Cursor all = resolver.query(uri, null, null, null, "calltimestamp desc");
		assertEquals(3, all.getCount());
		all.moveToFirst();
		assertEquals("3000", all.getString(all.getColumnIndex("calltimestamp")));
		assertEquals("name13800000003", all.getString(all.getColumnIndex("callname")));
		assertEquals("1", all.getString(all.getColumnIndex("calltype")));
		assertEquals("北京", all.getString(all.getColumnIndex("calllocal")));
		assertEquals(1, all.getInt(all.getColumnIndex("directCall")));
		all.close();

		Cursor latest = resolver.query(uri, null, null, null, "calltimestamp desc limit 1");
		assertEquals(1, latest.getCount());
		latest.moveToFirst();
		assertEquals("13800000003", latest.getString(latest.getColumnIndex("callnumber")));
		latest.close();

		assertEquals(2, resolver.delete(uri, "callnumber=?", new String[] { "13800000002" }));
		Cursor left = resolver.query(uri, null, null, null, "calltimestamp desc");
		assertEquals(1, left.getCount());
		left.close();
		resolver.delete(uri, null, null);
		Cursor none = resolver.query(uri, null, null, null, "calltimestamp desc");
		assertFalse(none.moveToFirst());
		none.close();
	}
}
