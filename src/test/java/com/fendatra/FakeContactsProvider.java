package com.fendatra;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The phone's contacts provider for tests (Robolectric has none): raw contacts with their data rows in an in-memory
 * SQLite database, answering the contacts, data and data/phones queries and the batch inserts the app makes.
 */
public class FakeContactsProvider extends ContentProvider {
	private SQLiteDatabase db;

	public static FakeContactsProvider install() {
		return Robolectric.setupContentProvider(FakeContactsProvider.class, "com.android.contacts");
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		StringBuilder cols = new StringBuilder();
		for (int i = 1; i <= 15; i++) {
			cols.append(", data").append(i);
		}
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, sort_key)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id, mimetype" + cols + ")");
		db.execSQL("CREATE VIEW named AS SELECT data.*, raw_contact_id AS contact_id, (SELECT n.data1 FROM data n"
				+ " WHERE n.raw_contact_id = data.raw_contact_id AND n.mimetype = 'vnd.android.cursor.item/name')"
				+ " AS display_name, raw_contacts.sort_key AS given_key FROM data JOIN raw_contacts"
				+ " ON raw_contacts._id = data.raw_contact_id");
		db.execSQL("CREATE VIEW view_data AS SELECT *, COALESCE(given_key, display_name) AS sort_key FROM named");
		return true;
	}

	/** A contact as the phone's contacts app saves it: name, sort key, numbers and an optional e-mail. */
	public long add(String name, String sortKey, String email, String... numbers) {
		ContentValues raw = new ContentValues();
		raw.put("sort_key", sortKey);
		long id = db.insert("raw_contacts", null, raw);
		row(id, "vnd.android.cursor.item/name", name, null);
		for (String number : numbers) {
			row(id, "vnd.android.cursor.item/phone_v2", number, 2);
		}
		if (email != null) {
			row(id, "vnd.android.cursor.item/email_v2", email, 1);
		}
		return id;
	}

	/** A data row of the contact: its value and type (data1, data2). */
	public void row(long id, String mimetype, String data1, Integer data2) {
		ContentValues v = new ContentValues();
		v.put("raw_contact_id", id);
		v.put("mimetype", mimetype);
		v.put("data1", data1);
		v.put("data2", data2);
		db.insert("data", null, v);
	}

	/** Fills the contact's structured name from data2 on, as Android keeps it: given, family, prefix, middle, suffix,
	 * phonetic given, middle and family name. */
	public void nameParts(long id, String... parts) {
		ContentValues v = new ContentValues();
		for (int i = 0; i < parts.length; i++) {
			v.put("data" + (i + 2), parts[i]);
		}
		db.update("data", v, "raw_contact_id = " + id + " AND mimetype = 'vnd.android.cursor.item/name'", null);
	}

	public void clear() {
		db.execSQL("DELETE FROM data");
		db.execSQL("DELETE FROM raw_contacts");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		String path = uri.getPath();
		if (path.equals("/contacts")) {
			return db.query("raw_contacts", projection, selection, args, null, null, null);
		}
		if (path.equals("/data/phones")) {
			selection = "mimetype = 'vnd.android.cursor.item/phone_v2'" + (selection == null ? "" : " AND (" + selection + ")");
		}
		return db.query("view_data", projection, selection, args, null, null,
				sortOrder == null ? null : sortOrder.replace("COLLATE LOCALIZED", ""));
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = uri.getPath().equals("/raw_contacts") ? "raw_contacts" : "data";
		return Uri.withAppendedPath(uri, String.valueOf(db.insert(table, "_id", values)));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
