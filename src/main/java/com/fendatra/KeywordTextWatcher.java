package com.fendatra;

import android.text.Editable;
import android.text.TextWatcher;

import com.brasanix.KcBaseListActivity;

/**
 * 关键字输入框变化时过滤联系人列表
 */
public class KeywordTextWatcher implements TextWatcher {
	final KcBaseListActivity activity;

	public KeywordTextWatcher(KcBaseListActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		activity.filterContacts(s);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
