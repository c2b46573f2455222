package com.fendatra;

import android.view.View;

import com.brasanix.KcBaseListActivity;

/**
 * 关键字删除图标：清空输入框
 */
public class KeywordDeleteClickListener implements View.OnClickListener {
	final KcBaseListActivity activity;

	public KeywordDeleteClickListener(KcBaseListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.ctsKeywordEdt.setText("");
	}
}
