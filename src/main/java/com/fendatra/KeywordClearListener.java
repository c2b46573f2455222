package com.fendatra;

import android.view.View;

import com.brasanix.KcBaseListActivity;

public class KeywordClearListener implements View.OnLongClickListener
{
	final KcBaseListActivity activity;

	private KeywordClearListener(KcBaseListActivity activity)
	{
		this.activity = activity;
	}

	// The second parameter only selects this public constructor.
	public KeywordClearListener(KcBaseListActivity activity,
			KeywordClearListener dummy)
	{
		this(activity);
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
			return false;
		}
	}
}
