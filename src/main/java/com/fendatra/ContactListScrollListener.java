package com.fendatra;

import android.view.View;
import android.widget.AbsListView;

import com.ddt.R;
import com.brasanix.KcBaseListActivity;
import com.brasanix.recommend.KcContactsSelectActivity;
import com.brasanix.view.adapter.KcContactListAdapter;

import java.util.Arrays;

/**
 * 滚动好友列表时在字母索引上标出当前字母
 */
public class ContactListScrollListener implements AbsListView.OnScrollListener {
	final KcContactsSelectActivity activity;

	public ContactListScrollListener(KcContactsSelectActivity activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.scrollState = scrollState;
		if (scrollState == SCROLL_STATE_IDLE
				&& KcContactsSelectActivity.getCurrentLetterView(activity) != null) {
			KcContactsSelectActivity.getCurrentLetterView(activity).setVisibility(View.INVISIBLE);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		KcContactListAdapter adapter = KcContactsSelectActivity.getContactAdapter(activity);
		// 第0行是关键字输入框
		if (KcBaseListActivity.searchInput || firstVisibleItem < 1
				|| firstVisibleItem > adapter.getCount()) {
			return;
		}
		String letter = ((ContactItem) adapter.getItem(firstVisibleItem - 1)).sortKey
				.substring(0, 1).toUpperCase();
		if (letter.equals(KcContactsSelectActivity.getCurrentLetter(activity))) {
			return;
		}
		KcContactsSelectActivity.setCurrentLetter(activity, letter);
		int index = Arrays.asList(KcContactsSelectActivity.getAzStr(activity)).indexOf(letter);
		if (index < 0) {
			index = 1;// "#"
		}
		if (KcContactsSelectActivity.getOldId(activity) != -100) {
			activity.findViewById(KcContactsSelectActivity.getOldId(activity))
					.setBackgroundResource(R.drawable.transparent);
		}
		KcContactsSelectActivity.setOldId(activity, KcContactsSelectActivity.getAzId(activity)[index]);
		activity.findViewById(KcContactsSelectActivity.getOldId(activity))
				.setBackgroundResource(R.drawable.ic_hit_point);
		if (activity.scrollState != SCROLL_STATE_IDLE
				&& KcContactsSelectActivity.getCurrentLetterView(activity) != null) {
			KcContactsSelectActivity.getCurrentLetterView(activity).setText(letter);
			KcContactsSelectActivity.getCurrentLetterView(activity).setVisibility(View.VISIBLE);
		}
	}
}
