package com.brasanix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.view.View;

import com.brasanix.sildingscreen.AccountDriver;
import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;
import com.ddt.R;
import com.fendatra.ContactInfo;
import com.fendatra.ContactReader;
import com.fendatra.EmailEntry;
import com.fendatra.FakeContactsProvider;
import com.fendatra.LabeledPhoneEntry;
import com.fendatra.PrefsHelper;
import com.fendatra.WebsiteEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Backing up the phone's contacts to the server, the server's count, and writing the server's copy back. */
@RunWith(RobolectricTestRunner.class)
public class KcBakContactActivityTest extends AccountDriver {
	private FakeContactsProvider contacts;
	private View screen;

	@Before
	public void phoneContacts() {
		contacts = FakeContactsProvider.install();
		contacts.add("张三", "zhangsan", "zs@example.com", "13800000002", "02087654321");
		contacts.add("李四", "lisi", null, "13912345678");
		contacts.add("Alice", "alice", null, "13700001111");
	}

	/** Opened from the more screen after the app started; the screen asks the server for its count. */
	private void open(String phone, String password) {
		logIn(phone, password);
		launch();
		shadowOf(app()).clearNextStartedActivities();
		Activity activity = Robolectric.buildActivity(KcBakContactActivity.class).setup().get();
		screen = activity.getWindow().getDecorView();
	}

	@Test
	public void manualBackupUploadsContactsAndRenewWritesThemBack() {
		open("13800000002", "654321");
		screen.findViewById(R.id.manual_backup_id).performClick();
		waitFor(app().getString(R.string.bak_contact_bakup_query), () -> dialogText(R.id.dialog_message));
		clickDialog(R.id.dialog_positive);
		waitFor("备份成功", () -> dialogText(R.id.dialog_title));
		assertEquals("备份成功,共备份3个联系人", dialogText(R.id.dialog_message));
		assertEquals("3人", text(screen, R.id.backup_phone_num));
		assertEquals("3人", text(screen, R.id.backup_phone_servernum));
		List<String> before = phoneBook();

		contacts.clear();
		screen.findViewById(R.id.renew_backup_id).performClick();
		waitFor(app().getString(R.string.bak_contact_renew_query), () -> dialogText(R.id.dialog_message));
		clickDialog(R.id.dialog_positive);
		waitFor("恢复成功", () -> dialogText(R.id.dialog_title));
		assertEquals(before, phoneBook());
		assertEquals(Arrays.asList("Alice: 13700001111", "张三: 02087654321 13800000002 zs@example.com",
				"李四: 13912345678"), before);
	}

	@Test
	public void checkShowsServerCountAndAnEmptyPhoneBookIsNotBackedUp() {
		PrefsHelper.putIntPref(app(), "ContactServerNum", 99);
		open("13800000003", "888888");
		waitFor("0人", () -> text(screen, R.id.backup_phone_servernum));

		contacts.clear();
		screen.findViewById(R.id.manual_backup_id).performClick();
		waitFor("通讯录中没有联系人,无需备份", () -> String.valueOf(ShadowToast.getTextOfLatestToast()));
		assertNull(dialogText(R.id.dialog_message));
		assertNull(shadowOf(app()).getNextStartedService());
	}

	@Test
	public void withoutAccountTheScreenAsksToLogIn() {
		open("", "");
		screen.findViewById(R.id.renew_backup_id).performClick();
		assertEquals(app().getString(R.string.bak_login_prompt), dialogText(R.id.dialog_message));
		clickDialog(R.id.dialog_positive);
		assertEquals(KcWelcomeNewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void renewWritesBackEmailsAndWebSitesWhoseTypeHasNoLabel() {
		long id = contacts.add("王五", "wangwu", null, "15811112222");
		contacts.row(id, Email.CONTENT_ITEM_TYPE, "ww@example.com", Email.TYPE_MOBILE);
		contacts.row(id, Website.CONTENT_ITEM_TYPE, "http://wangwu.example.com", Website.TYPE_HOMEPAGE);
		open("13800000002", "654321");
		screen.findViewById(R.id.manual_backup_id).performClick();
		waitFor(app().getString(R.string.bak_contact_bakup_query), () -> dialogText(R.id.dialog_message));
		clickDialog(R.id.dialog_positive);
		waitFor("备份成功", () -> dialogText(R.id.dialog_title));

		contacts.clear();
		screen.findViewById(R.id.renew_backup_id).performClick();
		waitFor(app().getString(R.string.bak_contact_renew_query), () -> dialogText(R.id.dialog_message));
		clickDialog(R.id.dialog_positive);
		waitFor("恢复成功", () -> dialogText(R.id.dialog_title));
		ContactInfo c = contact("王五");
		assertEquals("ww@example.com", ((EmailEntry) c.emailEntries.get(0)).address);
		assertEquals("http://wangwu.example.com", ((WebsiteEntry) c.websiteEntries.get(0)).url);
	}

	@Test
	public void readsEachPartOfTheStructuredName() {
		contacts.nameParts(contacts.add("Dr. John Q Smith Jr.", "smith", null, "13600000000"),
				"John", "Smith", "Dr.", "Q", "Jr.", "jon", "kyu", "sumisu");
		ContactInfo c = contact("Dr. John Q Smith Jr.");
		assertEquals(Arrays.asList("John", "Smith", "Dr.", "Q", "Jr.", "jon", "kyu", "sumisu"),
				Arrays.asList(c.firstName, c.lastName, c.namePrefix, c.middleName, c.nameSuffix,
						c.phoneticFirstName, c.phoneticMiddleName, c.phoneticLastName));
	}

	/** The contact of the phone's book with the name, or null. */
	private static ContactInfo contact(String name) {
		for (Object o : ContactReader.readContacts(app())) {
			if (name.equals(((ContactInfo) o).displayName)) {
				return (ContactInfo) o;
			}
		}
		return null;
	}

	/** Each contact of the phone's book: "name: numbers and e-mails", sorted. */
	private static List<String> phoneBook() {
		TreeSet<String> book = new TreeSet<String>();
		for (Object o : ContactReader.readContacts(app())) {
			ContactInfo c = (ContactInfo) o;
			TreeSet<String> data = new TreeSet<String>();
			for (Object e : c.phoneEntries) {
				data.add(((LabeledPhoneEntry) e).number);
			}
			if (c.emailEntries != null) {
				for (Object e : c.emailEntries) {
					data.add(((EmailEntry) e).address);
				}
			}
			book.add(c.displayName + ": " + String.join(" ", data));
		}
		return new ArrayList<String>(book);
	}
}
