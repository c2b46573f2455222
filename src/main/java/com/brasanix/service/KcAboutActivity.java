/*
 * Shows the about screen. onCreate sets the layout, titles the bar from a string resource, shows
 * the back button and fills a text view with the about text stored in preferences under
 * "jkey_aboutcontent".
 */
package com.brasanix.service;

import android.os.Bundle;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.PrefsHelper;
import com.quadalor.base.KcApplication;

/**
 * 关于
 * 
 */
public class KcAboutActivity extends KcBaseActivity {
	private TextView qqTextView;

	/**
	 * This must run after setContentView, because it finds the view in the inflated layout.
	 */
	private void loadAboutContent() {
		qqTextView = (TextView) findViewById(R.id.kf_qq);
		qqTextView.setText(PrefsHelper.getStringPref(mContext,
				"jkey_aboutcontent"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_about);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.text_about));
		showLeftNavaBtn();
		loadAboutContent();
		KcApplication.getInstance().addActivity(this);
	}
}
