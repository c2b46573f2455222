/*
 * Displays a read-only text of stored client settings: several string preferences, each on its own
 * labelled line, followed by the AppConfig.debugEnabled flag.
 */
package com.brasanix.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ddt.R;
import com.fendatra.AppConfig;
import com.fendatra.PrefsHelper;

public class KcServiceInfoActivity extends Activity {
	TextView mTextView;
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_services_info);
		mTextView = (TextView)this.findViewById(R.id.servce_info);
		// Every value is read once in onCreate, so later preference changes show only when the
		// activity is created again.
		mTextView.setText("当前客服端保存的一些信息:"+"\n"+"Pv:"+PrefsHelper.getStringPref(context, "DfinePv")+"\n"+
				"V:"+PrefsHelper.getStringPref(context, "DfineV")+"\n"+
				"客服电话:"+PrefsHelper.getStringPref(context, "service_tel")+"\n"+
				"当前渠道号:"+PrefsHelper.getStringPref(context, "DfineInvite")+"\n"+
				"当前服务器地址:"+PrefsHelper.getStringPref(context, "DfineUri_prefix")+"\n"+
				"自动备份时间:"+PrefsHelper.getStringPref(context, "ContactAutoBakTime")+"\n"+
				"push是否连接成功："+AppConfig.debugEnabled);
	}
    @Override
    protected void onDestroy() {
         super.onDestroy();
    }
}
