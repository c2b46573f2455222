package com.fendatra;

import android.widget.TabHost;

import com.brasanix.KC2011;

/**
 * tab 切换:离开拨号页时收起呼叫按钮栏,恢复其它 tab
 */
public class TabChangeListener implements TabHost.OnTabChangeListener {
	final KC2011 activity;

	public TabChangeListener(KC2011 activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		if (!"dial".equals(tabId)) {
			activity.OnInputNumber(false);
		}
	}
}
