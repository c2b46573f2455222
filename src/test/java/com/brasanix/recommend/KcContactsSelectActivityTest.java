package com.brasanix.recommend;

import static com.brasanix.sildingscreen.AccountDriver.app;
import static com.brasanix.sildingscreen.AccountDriver.idle;
import static com.brasanix.sildingscreen.AccountDriver.launch;
import static com.brasanix.sildingscreen.AccountDriver.logIn;
import static com.brasanix.sildingscreen.AccountDriver.nextStarted;
import static com.brasanix.sildingscreen.AccountDriver.runServices;
import static com.brasanix.sildingscreen.AccountDriver.text;
import static com.brasanix.sildingscreen.AccountDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ddt.R;
import com.fendatra.FakeContactsProvider;
import com.fendatra.LocalActivityManagerShadow;
import com.quadalor.base.KcCoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Inviting friends: the recommend action opens the friend picker, which sends the invitation SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocalActivityManagerShadow.class)
public class KcContactsSelectActivityTest {

	@Test
	public void recommendOpensPickerThatInvitesOneOrAllFriendsBySms() {
		KcContactsSelectActivity select = openPicker();
		ListView list = select.getListView();

		// tapping 李四's row selects the friend
		assertEquals("李四", text(list.getAdapter().getView(2, null, list), R.id.content));
		list.getAdapter().getView(2, null, list).performClick();
		idle(100);
		assertEquals("短信邀请(1)", text(select.getWindow().getDecorView(), R.id.confirmButton));
		select.findViewById(R.id.confirmButton).performClick();
		Intent sms = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13912345678", sms.getDataString());
		assertEquals(app().getString(R.string.InviteFriendInfo), sms.getStringExtra("sms_body"));

		select.findViewById(R.id.selectAllButton).performClick();
		idle(100);
		assertEquals("短信邀请(3)", text(select.getWindow().getDecorView(), R.id.confirmButton));
		select.findViewById(R.id.confirmButton).performClick();
		assertEquals("smsto:13700001111;13912345678;13800000002", nextStarted().getDataString());
	}

	@Test
	public void aFriendSelectedInTheListStaysSelectedInTheSearchResults() {
		KcContactsSelectActivity select = openPicker();
		ListView list = select.getListView();

		// 张三 is selected in the full list, then found by a search, where he is the first row
		assertEquals("张三", text(list.getAdapter().getView(3, null, list), R.id.content));
		list.getAdapter().getView(3, null, list).performClick();
		idle(100);
		((EditText) select.findViewById(R.id.cts_keyword)).setText("zhang");
		waitFor("张三", () -> text(list.getAdapter().getView(1, null, list), R.id.search_name_textview));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.select_search_yes).getVisibility());
		row.performClick();
		idle(100);
		assertEquals("短信邀请(0)", text(select.getWindow().getDecorView(), R.id.confirmButton));
	}

	@Test
	public void aClosedPickerNoLongerTakesTheContactListBroadcasts() {
		// the picker embedded in a parent, as the LocalActivityManager starts it
		FakeContactsProvider.install();
		ActivityController<KcContactsSelectActivity> picker = Robolectric.buildActivity(KcContactsSelectActivity.class);
		shadowOf(picker.get()).setParent(Robolectric.buildActivity(Activity.class).setup().get());
		picker.create().start().postCreate(null).resume();
		idle(100);
		Intent refresh = new Intent("com.dianhuabao.refreshlistaction");
		assertEquals(1, shadowOf(app()).getReceiversForIntent(refresh).size());
		picker.pause().stop().destroy();
		assertEquals(0, shadowOf(app()).getReceiversForIntent(refresh).size());
	}

	@Test
	public void contactsThePhoneDidNotGiveAtStartAreLoadedWhenTheyChange() throws Exception {
		// started with no contacts provider yet (as with the permission denied): the start's load gets no cursor
		logIn("13800000001", "123456");
		launch();
		runServices();
		Thread.sleep(500);
		FakeContactsProvider.install().add("李四", "lisi", null, "13912345678");
		app().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
		waitFor(1, () -> KcCoreService.contactList.size());
	}

	/** Started logged in with three friends in the phone's contacts, the recommend action's friend picker. */
	private static KcContactsSelectActivity openPicker() {
		FakeContactsProvider contacts = FakeContactsProvider.install();
		contacts.add("张三", "zhangsan", null, "13800000002");
		contacts.add("李四", "lisi", null, "13912345678");
		contacts.add("Alice", "alice", null, "13700001111");
		logIn("13800000001", "123456");
		launch();
		waitFor(3, () -> KcCoreService.contactList.size());
		shadowOf(app()).clearNextStartedActivities();
		KcMakeMoneyActivity money = Robolectric.buildActivity(KcMakeMoneyActivity.class).setup().get();
		money.findViewById(R.id.SignInButton).performClick();
		Intent pick = nextStarted();
		assertEquals(KcContactsSelectMainActivity.class.getName(), pick.getComponent().getClassName());
		KcContactsSelectMainActivity main = Robolectric.buildActivity(KcContactsSelectMainActivity.class, pick)
				.setup().get();
		KcContactsSelectActivity select = (KcContactsSelectActivity) main.getLocalActivityManager().getActivity("Module1");
		idle(100);
		return select;
	}
}
