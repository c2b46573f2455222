/*
 * Hosts the contact picker inside an ActivityGroup: onCreate sets a title-less layout and the
 * title text, then startContactsTab launches KcContactsSelectActivity under the id Module1 and
 * adds its window's decor view to the body frame.
 */
package com.brasanix.recommend;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ddt.R;
import com.quadalor.base.KcApplication;

public class KcContactsSelectMainActivity extends ActivityGroup {
	private FrameLayout bodyLayout = null;
	public Context activityContext = KcContactsSelectMainActivity.this;
	private TextView titleTextView;

	private void startContactsTab() {
		Intent contactsIntent = new Intent(this,
				KcContactsSelectActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window contactsWindow = this.getLocalActivityManager().startActivity(
				"Module1", contactsIntent);
		View contactsView = contactsWindow.getDecorView();
		// The embedded activity's whole window becomes a child of the body frame, so it fills the
		// area below this screen's own title.
		bodyLayout.addView(contactsView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无title bar
		setContentView(R.layout.kc_contacts_select_tabhost);
		titleTextView = (TextView) findViewById(R.id.sys_title_txt);
		titleTextView.setText("选择好友");
		// bodyLayout is looked up before startContactsTab, which adds the child view to it.
		bodyLayout = (FrameLayout) findViewById(R.id.contacts_select_body);
		startContactsTab();
		KcApplication.getInstance().addActivity(this);
	}

}
