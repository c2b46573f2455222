package com.brasanix.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brasanix.KcBaseListActivity;
import com.fendatra.AppConfig;
import com.fendatra.ContactItem;
import com.fendatra.DialHelper;
import com.fendatra.KcUtil;
import com.quadalor.base.KcApplication;

/**
 * 主界面的联系人tab：通讯录列表，点联系人看详情，点搜索结果直接拨打
 */
public class KcContactsCollectionActivity extends KcBaseListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContact(true);
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		int index = position - l.getHeaderViewsCount();
		if (index < 0 || index >= adapter.getCount()) {
			return;
		}
		ContactItem item = (ContactItem) adapter.getItem(index);
		if (searchInput && item.matchType == -10) {
			if (item.name.equals(AppConfig.newContactLabel)) {
				KcUtil.insertContact(mContext, item.searchKeyword);
			} else {
				KcUtil.editContact(mContext, item.searchKeyword);
			}
		} else if (searchInput) {
			DialHelper.dial(item.name, item.phone, item.location, mContext);
		} else {
			Intent intent = new Intent();
			intent.setClass(mContext, KcContactDetailsActivity.class);
			if (item.phoneNumbers.size() > 1) {
				intent.putExtra("NUMS", item.phoneNumbers);
				intent.putExtra("LOCALS", item.localNames);
			} else {
				intent.putExtra("NUM", item.phone);
				intent.putExtra("LOCAL", item.location);
			}
			intent.putExtra("NAME", item.name);
			startActivity(intent);
		}
	}
}
