/*
 * Caches the two text views of one meal row so MealAdapter looks them up only once per inflated
 * view.
 */
package com.fendatra;

import android.widget.TextView;

import com.brasanix.service.KcRechargeMealActivity;

public class MealViewHolder
{
	final KcRechargeMealActivity activity;
	TextView nameView;
	TextView infoView;

	MealViewHolder(KcRechargeMealActivity activity)
	{
		this.activity = activity;
	}
}
