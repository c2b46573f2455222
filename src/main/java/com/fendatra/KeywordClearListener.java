/*
 * Long-press handler that empties the activity's keyword field and puts the cursor at its end,
 * which is position zero.
 */
package com.fendatra;

import android.view.View;

import com.brasanix.KcBaseListActivity;

public class KeywordClearListener implements View.OnLongClickListener
{
	final KcBaseListActivity activity;

	public KeywordClearListener(KcBaseListActivity activity)
	{
		this.activity = activity;
	}

	public boolean onLongClick(View v)
	{
		if (activity.ctsKeywordEdt.getText()
				.length() > 0)
		{
			activity.ctsKeywordEdt.setText("");
			activity.ctsKeywordEdt
					.setSelection(activity.ctsKeywordEdt.getText()
							.length());
			return true;
		} else
		{
			// If the field is already empty, the long press is not consumed.
			return false;
		}
	}
}
