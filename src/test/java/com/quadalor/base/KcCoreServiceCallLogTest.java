package com.quadalor.base;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.provider.CallLog;
import android.widget.ListView;

import com.brasanix.KC2011;
import com.brasanix.sildingscreen.AccountDriver;
import com.ddt.R;
import com.fendatra.FakeCallLogProvider;
import com.fendatra.LocalActivityManagerShadow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

/** The app's first start imports the phone's last calls into its own call history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { LocalActivityManagerShadow.class, LocalActivityManagerShadow.Host.class, LocalActivityManagerShadow.Spec.class,
		LocalActivityManagerShadow.Group.class, LocalActivityManagerShadow.Tabs.class })
public class KcCoreServiceCallLogTest extends AccountDriver {

	@Test
	public void firstStartImportsThePhonesCallsOnce() {
		FakeCallLogProvider phone = FakeCallLogProvider.install();
		phone.add("张三", "138-0000-0002", 1700000000000L, CallLog.Calls.OUTGOING_TYPE);
		phone.add(null, "13800000003", 1700000100000L, CallLog.Calls.INCOMING_TYPE);
		logIn("13800000001", "123456");
		for (int start = 1; start <= 2; start++) {
			KC2011 main = Robolectric.buildActivity(KC2011.class, launch()).setup().get();
			ListView history = (ListView) main.getLocalActivityManager().getActivity("dial").findViewById(R.id.dial_list);
			waitFor(Arrays.asList("13800000003", "张三"), () -> rows(history, R.id.prog_list_title));
			assertEquals(Arrays.asList("13800000003", "13800000002"), rows(history, R.id.prog_list_content));
			idle(500);
			assertEquals(2, historyCount(null));
		}
		// closes the history database that the import opened, as the app's process end would
		ShadowContentResolver.getProvider(Uri.parse("content://" + app().getString(R.string.projectAUTHORITY))).shutdown();
	}

	private static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(text(list.getAdapter().getView(i, null, list), id));
		}
		return texts;
	}
}
