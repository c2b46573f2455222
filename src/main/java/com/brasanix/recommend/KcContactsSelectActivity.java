/*
 * Shows the contact list for picking friends to invite by SMS. Handler messages 12 and 22 add or
 * remove a phone in selectedPhones and refresh the count on the confirm button. Select-all,
 * confirm and scroll handling live in listener classes that are given this activity and reach its
 * private and inherited state through the static accessors. The back key first hides the input
 * keyboard layout if it is visible, and only otherwise goes back.
 */
package com.brasanix.recommend;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseListActivity;
import com.brasanix.view.adapter.KcContactListAdapter;
import com.fendatra.ContactListScrollListener;
import com.fendatra.SelectAllClickListener;
import com.fendatra.SmsInviteClickListener;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;

import java.util.ArrayList;
import java.util.List;

public class KcContactsSelectActivity extends KcBaseListActivity {
	/**
	 * Phones picked so far; add does not filter duplicates, and remove drops only the first
	 * matching entry.
	 */
	private List selectedPhones = new ArrayList();
	/**
	 * Holds the same list object as KcCoreService.contactNames, read when the activity is
	 * constructed.
	 */
	private List allContacts = KcCoreService.contactNames;
	private LinearLayout inputKeyboardLayout;
	private Button selectAllButton, confirmButton;

	private View.OnClickListener selectAllListener = new SelectAllClickListener(this);
	private View.OnClickListener confirmListener = new SmsInviteClickListener(this);

	/**
	 * These static getters and setters let the listener classes read and change fields of this
	 * activity, including inherited ones such as oldid and mCurrentLetter.
	 */
	public static Button getSelectAllButton(KcContactsSelectActivity activity) {
		return activity.selectAllButton;
	}

	public static void setOldId(KcContactsSelectActivity activity, int oldid) {
		activity.oldid = oldid;
	}

	public static void setCurrentLetter(KcContactsSelectActivity activity, String mCurrentLetter) {
		activity.mCurrentLetter = mCurrentLetter;
	}

	public static List getSelectedPhones(KcContactsSelectActivity activity) {
		return activity.selectedPhones;
	}

	public static List getAllContacts(KcContactsSelectActivity activity) {
		return activity.allContacts;
	}

	public static Button getConfirmButton(KcContactsSelectActivity activity) {
		return activity.confirmButton;
	}

	public static KcContactListAdapter getContactAdapter(KcContactsSelectActivity activity) {
		return activity.adapter;
	}

	public static Context getActivityContext(KcContactsSelectActivity activity) {
		return activity.mContext;
	}

	public static TextView getCurrentLetterView(KcContactsSelectActivity activity) {
		return activity.mCurrentLetterView;
	}

	public static int getOldId(KcContactsSelectActivity activity) {
		return activity.oldid;
	}

	public static String getCurrentLetter(KcContactsSelectActivity activity) {
		return activity.mCurrentLetter;
	}

	public static String[] getAzStr(KcContactsSelectActivity activity) {
		return activity.mAzStr;
	}

	public static int[] getAzId(KcContactsSelectActivity activity) {
		return activity.mAzId;
	}

	// 更新已选号码
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);

		// Read before the switch for both cases; it is null when the message carries no phone
		// entry.
		String phone = msg.getData().getString("phone");

		switch (msg.what) {
		case 12: {
			selectedPhones.add(phone);
			// The label shows the running count, e.g. three picks give 短信邀请(3).
			confirmButton.setText("短信邀请(" + selectedPhones.size() + ")");
			break;
		}
		case 22: {
			selectedPhones.remove(phone);
			confirmButton.setText("短信邀请(" + selectedPhones.size() + ")");
			break;
		}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContact(false);
		inputKeyboardLayout = (LinearLayout) findViewById(R.id.input_keyboard);
		mSelectContactLayout.setVisibility(View.VISIBLE);
		selectAllButton = (Button) findViewById(R.id.selectAllButton);
		selectAllButton.setText("全选");
		selectAllButton.setOnClickListener(selectAllListener);
		confirmButton = (Button) findViewById(R.id.confirmButton);
		// Starts at 短信邀请(0), since nothing is selected yet.
		confirmButton.setText("短信邀请(" + selectedPhones.size() + ")");
		confirmButton.setOnClickListener(confirmListener);
		KcApplication.getInstance().addActivity(this);

		mContactListView.setOnScrollListener(new ContactListScrollListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
 
	}

	@Override
	protected void onResume() { 
		super.onResume(); 
	}

	/**
	 * Returns true only when the keyboard layout was visible and has just been hidden.
	 */
	private boolean hideKeyboard() {
		boolean isHide = false;
		if (inputKeyboardLayout.getVisibility() == View.VISIBLE) {
			inputKeyboardLayout.setVisibility(View.GONE);
			isHide = true;
		}
		return isHide;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (returns true) when it hides the keyboard; if the keyboard was already
		// hidden, the default back handling runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			boolean keyboardIsHide = hideKeyboard();
			if (!keyboardIsHide) {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
