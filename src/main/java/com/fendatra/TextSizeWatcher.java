package com.fendatra;

import android.widget.EditText;

import com.brasanix.KcBaseListActivity;

/**
 * 列表界面输入框的字号,同 EditTextSizeWatcher
 */
public class TextSizeWatcher extends EditTextSizeWatcher {

	public TextSizeWatcher(KcBaseListActivity activity, EditText editText) {
		super(activity, editText);
	}
}
