package com.fendatra;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.brasanix.KcBaseListActivity;

/**
 * 根据输入内容设置输入框字号大小
 */
public class TextSizeWatcher implements TextWatcher {
	final KcBaseListActivity activity;
	private final EditText editText;

	public TextSizeWatcher(KcBaseListActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			editText.setTextSize(16);
		} else {
			editText.setTextSize(20);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
