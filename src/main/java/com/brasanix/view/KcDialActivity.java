package com.brasanix.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.brasanix.view.adapter.KcCallLogAdapter;
import com.brasanix.view.adapter.KcDialListAdapter;
import com.fendatra.DialHelper;
import com.fendatra.PrefsHelper;
import com.quadalor.base.KcCoreService;

/**
 * 拨号界面:拨号键盘,输入号码时列出匹配的联系人,否则列出通话记录
 */
public class KcDialActivity extends KcBaseActivity implements IKcOnTabReselectListener, View.OnClickListener, TextWatcher {
	/** 是否处于号码输入状态 */
	public static boolean searchInput = false;

	private EditText numberEdit;
	private ListView dialListView;
	private View keyboardLayout;
	private KcCallLogAdapter callLogAdapter;
	private KcDialListAdapter dialListAdapter;

	/** 接收 KC2011 呼叫按钮的广播和通话记录刷新的广播 */
	private BroadcastReceiver dialReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.dianhuabao.dial.call".equals(intent.getAction())
					|| "com.dianhuabao.dialnoweb.call".equals(intent.getAction())) {
				DialHelper.dial("", getInputNumber(), "", mContext);
			} else {
				callLogAdapter.notifyDataSetChanged();
			}
		}
	};

	/** 键盘上输入的号码 */
	public String getInputNumber() {
		return numberEdit.getText().toString();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_dial);
		numberEdit = (EditText) findViewById(R.id.dial_number);
		setEditTextTextSize(numberEdit);
		numberEdit.addTextChangedListener(this);
		keyboardLayout = findViewById(R.id.dial_keyboard);
		dialListView = (ListView) findViewById(R.id.dial_list);
		callLogAdapter = new KcCallLogAdapter(mContext);
		dialListAdapter = new KcDialListAdapter(mContext);
		dialListView.setAdapter(callLogAdapter);
		int[] keys = { R.id.DigitZeroButton, R.id.DigitOneButton, R.id.DigitTwoButton, R.id.DigitThreeButton,
				R.id.DigitFourButton, R.id.DigitFiveButton, R.id.DigitSixButton, R.id.DigitSevenButton,
				R.id.DigitEightButton, R.id.DigitNineButton, R.id.DigitDeleteButton, R.id.DigitHideButton };
		for (int id : keys) {
			findViewById(id).setOnClickListener(this);
		}
		// 长按删除键清空号码
		findViewById(R.id.DigitDeleteButton).setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				numberEdit.setText("");
				return true;
			}
		});
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dianhuabao.dial.call");
		filter.addAction("com.dianhuabao.dialnoweb.call");
		filter.addAction(PrefsHelper.getStringPref(mContext, "DfineACTION_SHOW_CALLLOG"));
		registerReceiver(dialReceiver, filter);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.DigitDeleteButton) {
			Editable text = numberEdit.getText();
			if (text.length() > 0) {
				text.delete(text.length() - 1, text.length());
			}
		} else if (v.getId() == R.id.DigitHideButton) {
			keyboardLayout.setVisibility(View.GONE);
		} else {
			numberEdit.append((String) v.getTag());
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		searchInput = s.length() > 0;
		if (searchInput) {
			if (dialListView.getAdapter() != dialListAdapter) {
				dialListView.setAdapter(dialListAdapter);
			}
			dialListAdapter.getFilter().filter(s.toString());
		} else {
			dialListView.setAdapter(callLogAdapter);
		}
		notifyInputNumber();
	}

	/** 告诉 tab 页是否有号码输入(有则显示呼叫按钮栏) */
	private void notifyInputNumber() {
		if (getParent() instanceof IKcInputNumberListener) {
			((IKcInputNumberListener) getParent()).OnInputNumber(searchInput);
		}
	}

	/** 再次点击拨号 tab:显示/收起拨号键盘 */
	public void onTabReselect(View tabButton) {
		keyboardLayout.setVisibility(keyboardLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, "清空通话记录");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			KcCoreService.clearCallLog(mContext);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		searchInput = getInputNumber().length() > 0;
		callLogAdapter.notifyDataSetChanged();
		notifyInputNumber();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(dialReceiver);
	}
}
