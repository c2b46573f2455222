package com.brasanix.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brasanix.KC2011;
import com.brasanix.phone.KcCallScreenActivity;
import com.brasanix.sildingscreen.AccountDriver;
import com.ddt.R;
import com.fendatra.FakeContactsProvider;
import com.fendatra.LocalActivityManagerShadow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The contacts tab of the main screen (KcBaseListActivity's list) and the contact details it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { LocalActivityManagerShadow.class, LocalActivityManagerShadow.Host.class, LocalActivityManagerShadow.Spec.class,
		LocalActivityManagerShadow.Group.class, LocalActivityManagerShadow.Tabs.class })
public class KcContactsCollectionActivityTest extends AccountDriver {
	private KC2011 main;
	private KcContactsCollectionActivity tab;
	private ListView list;

	/** The phone's contacts (not in sort order), the app started logged in, its contacts tab opened. */
	@Before
	public void openContactsTab() {
		FakeContactsProvider contacts = FakeContactsProvider.install();
		contacts.add("张三", "zhangsan", "zs@example.com", "13800000002", "020-87654321");
		contacts.add("李四", "lisi", null, "13912345678");
		for (int i = 1; i <= 20; i++) {
			contacts.add(String.format("小明%02d", i), String.format("xiaoming%02d", i), null,
					String.format("18899995%03d", 60 + i));
		}
		contacts.add("Alice", "alice", null, "13700001111");
		contacts.add("王五", "wangwu", null, "15811112222");
		logIn("13800000001", "123456");
		main = Robolectric.buildActivity(KC2011.class, launch()).setup().get();
		KC2011.selectTab(1);
		tab = (KcContactsCollectionActivity) main.getCurrentActivity();
		list = tab.getListView();
		waitFor(24, () -> list.getCount() - list.getHeaderViewsCount());
		settle();
	}

	/** Lets the app's background loading after the contacts (local names, each refreshing the list) finish. */
	private static void settle() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		idle(100);
	}

	@Test
	public void listsContactsBySortKeyJumpsByLetterAndOpensDetails() {
		assertEquals(Arrays.asList("Alice", "李四", "王五", "小明01"), rows(R.id.content).subList(0, 4));
		assertEquals("张三", rows(R.id.content).get(23));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.input_keyboard).getVisibility());

		// touching W on the A-Z index brings 王五 to the top and shows the letter
		View index = tab.findViewById(R.id.aazz);
		View w = index.findViewWithTag("W");
		index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				w.getLeft() + w.getWidth() / 2f, w.getTop() + w.getHeight() / 2f, 0));
		idle(200);
		assertEquals(3, list.getFirstVisiblePosition());
		assertEquals("W", tab.mCurrentLetterView.getText().toString());

		// a contact with two numbers opens its details with both
		Intent details = tap(23);
		assertEquals(KcContactDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("张三", details.getStringExtra("NAME"));
		assertEquals(Arrays.asList("13800000002", "02087654321"), details.getSerializableExtra("NUMS"));

		// a search result is dialled at once
		type("lisi");
		waitFor(Arrays.asList("李四"), () -> rows(R.id.search_name_textview));
		Intent call = tap(0);
		assertEquals(KcCallScreenActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("13912345678", call.getStringExtra("called_num"));
	}

	@Test
	public void detailsShowNumbersAndOtherDataAndCallANumber() {
		Activity details = Robolectric.buildActivity(KcContactDetailsActivity.class, tap(23)).setup().get();
		assertEquals("张三", text(details.getWindow().getDecorView(), R.id.contact_details_name));
		LinearLayout numbers = (LinearLayout) details.findViewById(R.id.contact_details_numbers);
		assertEquals(2, numbers.getChildCount());
		assertEquals("02087654321", text(numbers.getChildAt(1), R.id.contact_details_number));
		assertTrue(text(details.getWindow().getDecorView(), R.id.contact_details_other).contains("zs@example.com"));

		numbers.getChildAt(1).performClick();
		Intent call = nextStarted();
		assertEquals(KcCallScreenActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("02087654321", call.getStringExtra("called_num"));
	}

	@Test
	public void keywordAndKeypadFilterByPinyinNameAndNumberNumbersFirst() {
		type("zhang");
		waitFor(Arrays.asList("张三"), () -> rows(R.id.search_name_textview));
		type("五");
		waitFor(Arrays.asList("王五"), () -> rows(R.id.search_name_textview));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.deleteImage).getVisibility());

		// keypad digits: a number match (Alice's 13700001111) comes before a pinyin match (xiaoming01)
		tab.findViewById(R.id.deleteImage).performClick();
		waitFor(24, () -> rows(R.id.content).size());
		tab.findViewById(R.id.DigitZeroButton).performClick();
		tab.findViewById(R.id.DigitOneButton).performClick();
		waitFor(Arrays.asList("Alice", "小明01"), () -> rows(R.id.search_name_textview));
		assertEquals("01", ((EditText) tab.findViewById(R.id.cts_keyword)).getText().toString());

		// nothing matches: the keyword can be saved as a new contact
		type("777");
		waitFor(Arrays.asList("新建联系人", "添加到已有联系人"), () -> rows(R.id.search_name_textview));
		Intent insert = tap(0);
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals("777", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));

		tab.findViewById(R.id.DigitHideButton).performClick();
		assertEquals(View.GONE, tab.findViewById(R.id.input_keyboard).getVisibility());
	}

	@Test
	public void contactsAndCalledNumbersShowTheLocationDownloadedAtStart() {
		type("lisi");
		waitFor(Arrays.asList("北京"), () -> rows(R.id.search_belongingto_textview));
		Robolectric.buildActivity(KcCallScreenActivity.class, tap(0)).setup();
		ListView history = (ListView) main.getLocalActivityManager().getActivity("dial").findViewById(R.id.dial_list);
		waitFor("北京", () -> history.getAdapter().getCount() == 0 ? null
				: text(history.getAdapter().getView(0, null, history), R.id.prog_list_content_local));
		assertEquals("13912345678", text(history.getAdapter().getView(0, null, history), R.id.prog_list_content));
	}

	private void type(String keyword) {
		((EditText) tab.findViewById(R.id.cts_keyword)).setText(keyword);
		idle(100);
	}

	/** The texts shown in the view of each row of the list (contact rows: content, search rows: the name). */
	private List<String> rows(int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
			String text = text(list.getAdapter().getView(i, null, list), id);
			if (text != null) {
				texts.add(text);
			}
		}
		return texts;
	}

	/** Taps the row of the list (0 = first below the keyword box) and returns the activity it started. */
	private Intent tap(int row) {
		int position = row + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle(100);
		return nextStarted();
	}
}
