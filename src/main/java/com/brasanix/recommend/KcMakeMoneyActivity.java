/*
 * Shows the recommend-friends screen: the title comes from the jkey_friendtitle preference when it
 * is non-empty, or otherwise a fixed text, and the recommend text comes from jkey_friendcontent.
 * The recommend button goes to RecommendClickListener, which is given this activity and can read
 * recNumber and the context through the static getters. recNumber is taken from the launching
 * intent after the views are set up.
 */
package com.brasanix.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.PrefsHelper;
import com.fendatra.RecommendClickListener;
import com.quadalor.base.KcApplication;

/**
 * 赚取手机话费界面
 */
public class KcMakeMoneyActivity extends KcBaseActivity {

	private TextView signNoticeView, signContentView, favourateContentView;
	private Button recommendButton;// 推荐按钮
	/**
	 * Starts empty, but onCreate overwrites it with the intent extra, which is null when the extra
	 * is absent.
	 */
	private String recNumber = "";

	private View.OnClickListener recommendClickListener = new RecommendClickListener(this);

	private void initViews() {
		signNoticeView = (TextView) findViewById(R.id.SigninNoticeView); // 邀请提示
		signNoticeView.setText("邀请好友成功可获赠奖励!");
		signContentView = (TextView) findViewById(R.id.SignContentView); // 获取配置参数 推荐内容
		signContentView.setText(PrefsHelper.getStringPref(mContext,
				"jkey_friendcontent"));
		favourateContentView = (TextView) findViewById(R.id.FavourateContentView);
		favourateContentView
				.setText(getResources().getString(R.string.kcfindfriend_info));
		recommendButton = (Button) findViewById(R.id.SignInButton);
		recommendButton.setText("立即推荐");
		recommendButton.setOnClickListener(recommendClickListener);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_makemoney);

		/** Titlebar **/
		initTitleNavBar(); // 设置title bar

		// The preference is read twice; an empty value falls back to the fixed title 推荐好友.
		if (PrefsHelper.getStringPref(mContext, "jkey_friendtitle")
				.length() > 0) {
			title_back_rightText.setText(PrefsHelper.getStringPref(mContext,
					"jkey_friendtitle"));
		} else {
			title_back_rightText.setText("推荐好友");
		}

		showLeftText();
		initViews(); // 数据 更新
		Intent intent = getIntent();
		// Read after initViews, so it is already set by the time a click can reach the listener.
		recNumber = intent.getStringExtra("recNumber");
		KcApplication.getInstance().addActivity(this);

	}

	/**
	 * Static getters let RecommendClickListener read this activity's private recNumber and its
	 * inherited context.
	 */
	public static String getRecNumber(KcMakeMoneyActivity kcMakeMoneyActivity) { 
		return kcMakeMoneyActivity.recNumber;
	}

	public static Context getActivityContext(
			KcMakeMoneyActivity kcMakeMoneyActivity) { 
		return kcMakeMoneyActivity.mContext;
	}
}
