package com.fendatra;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// 根据输入内容设置输入框字号大小:无内容16,有内容20
public class EditTextSizeWatcher implements TextWatcher {
	private final EditText editText;

	public EditTextSizeWatcher(Activity activity, EditText editText) {
		this.editText = editText;
	}

	public void afterTextChanged(Editable s) {
		editText.setTextSize(s.length() == 0 ? 16 : 20);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
