package com.fendatra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.recharge.KcRechargeMain;

import java.util.ArrayList;

/**
 * 套餐适配器
 */
public class PackageAdapter extends BaseAdapter{

	/** The activity. */
	final KcRechargeMain activity;

	/** The inflater. */
	private LayoutInflater inflater;
	
	/** The visible count. */
	private int visibleCount = 0;

	/**
	 * Instantiates a new package adapter.
	 * 
	 * @param activity
	 *            the activity
	 * @param context
	 *            the context
	 */
	public PackageAdapter(KcRechargeMain activity,Context context) {
		// Rows read the context and resources through this activity.
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Sets the visible count.
	 * 
	 * @param visibleCount
	 *            the new visible count
	 */
	public void setVisibleCount(int visibleCount) {
		this.visibleCount = visibleCount;
	}
	
	/**
	 * Sets the items.
	 * 
	 * @param items
	 *            the new items
	 */
	public void setItems(ArrayList items) {
		// The list is kept by reference. Call notifyDataSetChanged after replacing it.
		this.items = items;
	}

	/** The items. */
	private ArrayList items  = null;

	/**
	 * Gets the count.
	 * 
	 * @return the count
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		// A null list counts as empty, so getView is never called before setItems.
		return items == null ? 0 : items.size();
	}

	/**
	 * Gets the item.
	 * 
	 * @param position
	 *            the position
	 * @return the item
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	/**
	 * Gets the item id.
	 * 
	 * @param position
	 *            the position
	 * @return the item id
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		// The id is the row position, so it changes whenever the list is reordered.
		return position;
	}

	/**
	 * Gets the view.
	 * 
	 * @param position
	 *            the position
	 * @param convertView
	 *            the convert view
	 * @param parent
	 *            the parent
	 * @return the view
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds or reuses one package row. Background, colour, text and listener are all set on
		// every call because a recycled row keeps its old values.
		PackageViewHolder holder;
		// Views are looked up once per inflated row and then cached in the tag.
		if (convertView == null) {
			holder = new PackageViewHolder(activity);
			convertView = inflater.inflate(R.layout.kc_charge_item, null);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.charge_package_layout);
			holder.nameView = (TextView) convertView.findViewById(R.id.charge_package_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.charge_paytypes_img);
			convertView.setTag(holder);
		} else {
			holder = (PackageViewHolder) convertView.getTag();
		}
		// 设置背景图片
		if(position==0){
			// A single visible row gets a standalone background. Otherwise row 0 gets the top
			// piece.
			if(visibleCount==1){
				holder.layout.setBackgroundDrawable(KcRechargeMain.getContext(activity).getResources().getDrawable(R.drawable.contact_details_number_bg));
			}else{
				holder.layout.setBackgroundDrawable(KcRechargeMain.getContext(activity).getResources().getDrawable(R.drawable.kc_bg_top));
			}
		}else if(visibleCount<6&&position==visibleCount-1){
			// The bottom piece is used only while fewer than 6 rows are visible. With 3 rows you
			// get top, middle, under. With 6 or more, or with visibleCount still 0, every later
			// row is middle.
			holder.layout.setBackgroundDrawable(KcRechargeMain.getContext(activity).getResources().getDrawable(R.drawable.kc_bg_under));
		}else{
			holder.layout.setBackgroundDrawable(KcRechargeMain.getContext(activity).getResources().getDrawable(R.drawable.kc_bg_middle));
		}
	
		
		// Items must be ChargePackage, or this cast throws.
		ChargePackage item = (ChargePackage) this.items.get(position);
		// Only the exact lower-case "y" selects the highlight colour. Null or anything else uses
		// the normal colour.
		if("y".equals(item.getHighlight())){
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.chargeTextColor2));
		}else{
			holder.nameView.setTextColor(activity.getResources().getColor(R.color.chargeTextColor1));
		}
		holder.nameView.setText(item.getPakDesc());
		holder.iconView.setVisibility(View.GONE);
		// Each bind creates a new listener, so a reused row opens the package it now shows.
		holder.layout.setOnClickListener(new PackageClickListener(this, item));
		return convertView;
	}

}
