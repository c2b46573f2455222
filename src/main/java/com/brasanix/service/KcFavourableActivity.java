/*
 * Shows the latest-offers text stored under "system_info", or a placeholder when that text is
 * empty. The title comes from "jkey_favouratetitle", or from a default when that is empty. The
 * recharge button gets a label but is hidden and given a null listener.
 */
package com.brasanix.service;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.PrefsHelper;
import com.fendatra.RechargeClickListener;
import com.quadalor.base.KcApplication;

/**
 * 最新优惠
 * 
 */
public class KcFavourableActivity extends KcBaseActivity {

	private TextView favourableInfoText;
	private Button rechargeButton;

	private View.OnClickListener rechargeClickListener = null;// 充值按钮不显示(GONE)；RechargeClickListener 只用于 KcRechargeAll 的卡号输入

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_favourate);

		initTitleNavBar();
		if (PrefsHelper.getStringPref(mContext, "jkey_favouratetitle").length() > 0) {
			title_back_rightText.setText(PrefsHelper.getStringPref(mContext,
					"jkey_favouratetitle"));
		} else {
			title_back_rightText.setText("最新优惠");
		}
		showLeftText();

		favourableInfoText = (TextView) findViewById(R.id.favourableInfoView);
		String systemInfo = PrefsHelper.getStringPref(mContext, "system_info");
		// The comparison is written as "".equals(systemInfo), so it does not throw when the
		// preference is null, and a null value goes to setText instead of the placeholder.
		if ("".equals(systemInfo)) {
			favourableInfoText.setText("暂无优惠活动");
		} else {
			favourableInfoText.setText(systemInfo);
		}

		rechargeButton = (Button) findViewById(R.id.back1);
		rechargeButton.setText("我要充值");
		rechargeButton.setVisibility(View.GONE);
		rechargeButton.setOnClickListener(rechargeClickListener);

		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * onKeyDown and onDestroy only pass through to the superclass and add no behaviour.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
