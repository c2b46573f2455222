/*
 * Shows one call-log group, picked by its index in the shared KcCoreService.callLogGroups list
 * through the "POSITION" extra. onCreate takes the name and number from the group's first item and
 * the location label from the group's name. It then splits the group's items into a list of the
 * first three and a list of all of them. The ListView starts on the short list, and UpDownListener
 * swaps between the two lists, refitting the list height each time. CallLogDetailsAdapter draws
 * each row, picking its background from the row's position and its label and icon from the call
 * type. Tapping the info row dials the number; the right nav button inserts it as a contact.
 */
package com.brasanix.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.CallLogGroup;
import com.fendatra.CallLogItem;
import com.fendatra.DialHelper;
import com.fendatra.KcUtil;
import com.fendatra.LogUtil;
import com.fendatra.PrefsHelper;
import com.quadalor.base.KcCoreService;

import java.util.ArrayList;

public class KcCallLogDetailsActivity extends KcBaseActivity {
private final String TAG = "KcContactDetailsActivity";
private TextView mCalllogLocal;
private TextView mCalllogNumber;
private TextView mCalllogName;
private LinearLayout mCalllogInfo;
private CallLogGroup callLogGroup = null;
private int callLogPosition ;
private Button recommendButton;
String number;
String name;
String local;
ListView mCallslogLstView;
ImageButton mUpDown;
CallLogDetailsAdapter detailsAdapter;
/**
 * True while the list shows only firstItems; UpDownListener flips it on every tap.
 */
boolean isDown=true;
/**
 * firstItems holds at most the first three items and allItems every item; the adapter points at
 * one of the two.
 */
ArrayList firstItems=null;
ArrayList allItems=null;

@Override
protected void HandleRightNavBtn() {
	// Uses the number set in onCreate, which stays null if onCreate finished early.
	KcUtil.insertContact(mContext, number);
}

   public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
       setContentView(R.layout.kc_calllog_details_list);
       initTitleNavBar();
       showLeftText();
       showRightNavaBtn();
       mRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.menu_addcontact));
       title_right_txt.setText("添加联系人");
       showRightTxtBtn();
       title_back_rightText.setText("联系人详情");
	   // A missing extra gives index 0.
	   callLogPosition = getIntent().getIntExtra("POSITION",0);
	   try {
		   callLogGroup = (CallLogGroup) KcCoreService.callLogGroups.get(callLogPosition);	
			} catch (Exception e) {
			//引用前内容清理被终止后,这里会出空指针，需要容错
			e.printStackTrace();
			// The return matters because every later line in onCreate reads callLogGroup, which is
			// still null here.
			finish();
			return;
			}

	   mCalllogName = (TextView)findViewById(R.id.calllog_name);
	   mCalllogInfo=(LinearLayout)findViewById(R.id.calllog_info);
	   mCalllogNumber = (TextView)findViewById(R.id.calllog_number);
       mCalllogLocal = (TextView)findViewById(R.id.calllog_local);
       mCallslogLstView=(ListView)findViewById(R.id.calllog_details_lstView);
       mUpDown=(ImageButton)findViewById(R.id.up_down);
       recommendButton = (Button)findViewById(R.id.contact_details_recommand);
       // Name and number come from the group's first item, but the location text comes from the
       // group itself.
       number =  callLogGroup.getFirstItem().callNumber;
       name=callLogGroup.getFirstItem().callName;
       local=callLogGroup.getName();
       mCalllogName.setText(name);
       LogUtil.info(TAG,"callLogListItem.getFirst().local="+callLogGroup.getFirstItem().local);
       mCalllogInfo.setOnClickListener(new View.OnClickListener() {
   		@Override
   		public void onClick(View v) {
   			DialHelper.dial(name, number, local, mContext);
   		}
   	});
       mCalllogNumber.setText(number);
       mCalllogLocal.setText(local);
       //为Alert的ListView添加Adapter...
       firstItems=new ArrayList();
       allItems=new ArrayList();
       // Example with 5 items: indices 0 to 2 go into firstItems and all five go into allItems.
       // The toggle is set up again at indices 3 and 4. With 3 or fewer items this code never
       // shows the toggle.
       for(int i=0;i<callLogGroup.getItems().size();i++)
       {
    	   if(i<3)
    	   {
    		   firstItems.add(callLogGroup.getItems().get(i));
    	   }
    	   else
    	   {
    		   isDown=true;
    		   mUpDown.setImageResource(R.drawable.chargedown);
    		   mUpDown.setVisibility(View.VISIBLE);
    		   findViewById(R.id.up_down_text).setVisibility(View.VISIBLE);
	            mUpDown.setOnClickListener(new UpDownListener());
    	   }
    	   allItems.add(callLogGroup.getItems().get(i));
       }

       // The adapter starts on the collapsed list, matching isDown.
       detailsAdapter=new CallLogDetailsAdapter(this,this);
       detailsAdapter.setData(firstItems);
       mCallslogLstView.setAdapter(detailsAdapter);
       DialHelper.fitListViewHeight(mCallslogLstView);
       // The invite button appears only for numbers that KcCoreService.isMobileNumber accepts.
       if(KcCoreService.isMobileNumber(number))
		{
			recommendButton.setVisibility(View.VISIBLE);
		}
		else
		{
			recommendButton.setVisibility(View.GONE);
		}
       // A final copy is taken because the anonymous listener below can only capture final locals.
       final String recNumber = number;
       recommendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final String sharePattern = PrefsHelper.getStringPref(mContext, "system_share");
				String msgcontent;
				// A non-empty "system_share" preference replaces the built-in invite text; null or
				// "" falls back to R.string.InviteFriendInfo.
				if (null != sharePattern && !"".equals(sharePattern)) {
					msgcontent = PrefsHelper.getStringPref(mContext,"system_share");
				} else {
					msgcontent=getResources().getString(R.string.InviteFriendInfo);
				}
				// An "sms" URI with ACTION_SENDTO opens a messaging app addressed to the number,
				// and "sms_body" prefills the text.
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", recNumber, null));
				smsIntent.putExtra("sms_body", msgcontent);
				startActivity(smsIntent);
			}
		});
	}

   @Override
	protected void onDestroy() {
	   super.onDestroy();
	}
   @Override
	protected void onPause() {
	  super.onPause();
	}
   @Override
	protected void onResume() {
	  super.onResume();
	  // detailsAdapter is null when onCreate quit early, so the guard avoids a crash on resume.
	  if(detailsAdapter!=null)
      {
    	  detailsAdapter.notifyDataSetChanged();
      }
	}
   
	   class UpDownListener implements View.OnClickListener
	    {

			@Override
			public void onClick(View v) {
				// When collapsed, it expands to allItems and shows the up arrow; otherwise it
				// collapses back to firstItems and shows the down arrow.
				if(isDown==true)
				{
					isDown=false;
					mUpDown.setImageResource(R.drawable.up_img);
					detailsAdapter.setData(allItems);
					detailsAdapter.notifyDataSetChanged();
				}else{
					isDown=true;
					mUpDown.setImageResource(R.drawable.chargedown);
					detailsAdapter.setData(firstItems);
					detailsAdapter.notifyDataSetChanged();
				}
			      // The list height is refitted after each swap, since the row count changes
			      // between 3 and the full size.
			      DialHelper.fitListViewHeight(mCallslogLstView);
			}
	    	
	    }
/**
 * Holds a reference to one of the activity's lists rather than a copy. setData only swaps that
 * reference, so callers must call notifyDataSetChanged afterwards, as UpDownListener does.
 */
class CallLogDetailsAdapter extends BaseAdapter {
	   private ArrayList data;
	   private LayoutInflater mInflater;
	   final KcCallLogDetailsActivity activity;
	   public CallLogDetailsAdapter(KcCallLogDetailsActivity paramActivity, Context context){
		   activity=paramActivity;
		   mInflater= LayoutInflater.from(context);
	   }
	   public int getCount() {
		// With no data set, the list shows zero rows and getItem returns null.
		return (data == null ) ? 0 : data.size();
	 }
	 public Object getItem(int position) {
		return (data == null) ? null : data.get(position);
	 }
	 public long getItemId(int position) {
		return position;
	 }
	 public View getView(int position, View convertView, ViewGroup parent) {
		 
	  CallLogViewHolder holder;
	  // Views are inflated only when there is no recycled row. Recycled rows reuse the cached
	  // holder from the tag, so every field below is overwritten on each call.
	  if (convertView == null)
	  {
		  holder = new CallLogViewHolder(activity);
		  convertView = mInflater.inflate(R.layout.kc_calllog_details_item, null);
		  holder.calllogdetailslayout = (LinearLayout)convertView.findViewById(R.id.calllogdetailslayout);
		  holder.calllogtype = (TextView)convertView.findViewById(R.id.calllogtype);
		  holder.calllogtime = (TextView)convertView.findViewById(R.id.calllogtime);
		  holder.calllogdetails_imsg = (ImageView)convertView.findViewById(R.id.calllogdetails_imsg);
		  convertView.setTag(holder);
	  }
	  else {
		  holder = (CallLogViewHolder) convertView.getTag();
	  }
	  // The background depends on the row's place in the list. A lone row gets the single-item
	  // drawable. With 3 rows, row 0 gets top, row 1 middle and row 2 under.
	  if(position==0)
      {
		  if (data.size()==1)
		  {
			  holder.calllogdetailslayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.contact_details_number_bg));
		  }
		  else
		  {
			  holder.calllogdetailslayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.calllogdetails_bg_top));
		  }
		  
      }
      else
      {
          if(position==data.size()-1){
        	  holder.calllogdetailslayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.calllogdetails_bg_under));
          }
          else
          {
        	  holder.calllogdetailslayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.calllogdetails_bg_middle));
        	  
          }      	  
      }
	  
      // callType "1" is shown as incoming and "2" as outgoing; every other value, including
      // unknown ones, is shown as missed.
      if (((CallLogItem)data.get(position)).callType.equals("1"))
      {
    	  holder.calllogtype.setText("呼入");
    	  holder.calllogdetails_imsg.setImageResource(R.drawable.incall);
          holder.calllogtype.setTextColor(activity.mContext.getResources().getColor(R.color.calllog_incall_color));
      }
      else if (((CallLogItem)data.get(position)).callType.equals("2"))
      {
    	  holder.calllogtype.setText("呼出");
    	  holder.calllogdetails_imsg.setImageResource(R.drawable.tocall);
          holder.calllogtype.setTextColor(activity.mContext.getResources().getColor(R.color.calllog_tocall_color));
      }
      else
      {
    	  holder.calllogtype.setText("未接");
    	  holder.calllogdetails_imsg.setImageResource(R.drawable.noincall);
          holder.calllogtype.setTextColor(activity.mContext.getResources().getColor(R.color.calllog_nocall_color));
      }
      // The timestamp is stored as a string and parsed here, so a non-numeric value throws
      // NumberFormatException.
      holder.calllogtime.setText(KcUtil.formatTimestamp(Long.valueOf(((CallLogItem)data.get(position)).callTimestamp)));
	  return convertView;
	 }

	 public void setData(ArrayList data) {
		this.data = data;
	 }
	}
/**
 * Caches a row's child views so that findViewById runs only when the row is first inflated.
 */
static class CallLogViewHolder {
	  final KcCallLogDetailsActivity activity;
	  LinearLayout calllogdetailslayout;
	  TextView calllogtype;
	  TextView calllogtime;
      ImageView calllogdetails_imsg;

	CallLogViewHolder(KcCallLogDetailsActivity actity){
		activity=actity;
	}
 }
}
