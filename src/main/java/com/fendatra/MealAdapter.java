/*
 * List adapter for recharge meal rows: setData supplies two parallel lists, names and infos, and
 * each row shows the entries at the same index from both. Inflated rows are reused through a
 * MealViewHolder stored as the view's tag, so findViewById runs once per inflated view.
 */
package com.fendatra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.service.KcRechargeMealActivity;

import java.util.ArrayList;

public class MealAdapter extends BaseAdapter
{
	final KcRechargeMealActivity activity;
	private ArrayList names = null;
	private ArrayList infos = null;
	private LayoutInflater inflater;

	public MealAdapter(KcRechargeMealActivity activity, Context context)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Both lists are kept by reference, not copied. infos must have at least as many entries as
	 * names, because getCount uses names alone while getView reads both at every position. This
	 * method does not call notifyDataSetChanged.
	 */
	public void setData(ArrayList names, ArrayList infos)
	{
		this.names = names;
		this.infos = infos;
	}

	@Override
	public int getCount()
	{
		// The adapter shows zero rows until setData gives it a non-null names list.
		return names == null ? 0 : names.size();
	}

	@Override
	public Object getItem(int position)
	{
		return names == null ? null : names.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MealViewHolder holder = null;
		if (convertView == null)
		{
			holder = new MealViewHolder(activity);
			convertView = inflater.inflate(R.layout.kc_charge_meal_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.infoView = (TextView) convertView.findViewById(R.id.info_tv);
			convertView.setTag(holder);
		} else
		{
			holder = (MealViewHolder) convertView.getTag();
		}

		holder.nameView.setText((CharSequence) names.get(position));
		holder.infoView.setText((CharSequence) infos.get(position));
		return convertView;
	}

}
