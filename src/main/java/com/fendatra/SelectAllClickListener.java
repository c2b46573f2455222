package com.fendatra;

import android.view.View;
import android.widget.Button;

import com.brasanix.recommend.KcContactsSelectActivity;
import com.brasanix.view.adapter.KcContactListAdapter;

import java.util.List;

/**
 * 全选 / 取消全选好友
 */
public class SelectAllClickListener implements View.OnClickListener {
	final KcContactsSelectActivity activity;

	public SelectAllClickListener(KcContactsSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Button selectAllButton = KcContactsSelectActivity.getSelectAllButton(activity);
		KcContactListAdapter adapter = KcContactsSelectActivity.getContactAdapter(activity);
		List selectedPhones = KcContactsSelectActivity.getSelectedPhones(activity);
		selectedPhones.clear();
		if ("全选".equals(selectAllButton.getText().toString())) {
			adapter.allSelect(true);
			for (int i = 0; i < adapter.getCount(); i++) {
				selectedPhones.add(((ContactItem) adapter.getItem(i)).phone);
			}
			selectAllButton.setText("取消全选");
		} else {
			adapter.allSelect(false);
			selectAllButton.setText("全选");
		}
		KcContactsSelectActivity.getConfirmButton(activity).setText(
				"短信邀请(" + selectedPhones.size() + ")");
	}
}
