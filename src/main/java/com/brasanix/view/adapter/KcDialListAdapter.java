/*
 * Backs the dialer's search list. A Filter matches the typed digits against each contact's phone
 * digits, name initials and phone number, ranks the hits and copies them into
 * AppConfig.savedContacts. getCount and getItem read that list only while
 * KcDialActivity.searchInput is set. Each row has two click targets: the info area opens
 * KcContactDetailsActivity, and the dial area places a call through DialHelper. When nothing
 * matches, the info area of the two label rows instead inserts or edits a contact with the typed
 * text. Rows are recycled through a view holder kept in the view's tag.
 */
package com.brasanix.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.contacts.KcContactDetailsActivity;
import com.brasanix.view.KcDialActivity;
import com.fendatra.AppConfig;
import com.fendatra.ContactItem;
import com.fendatra.ContactLookup;
import com.fendatra.DialHelper;
import com.fendatra.KcUtil;
import com.fendatra.ToastHelper;
import com.quadalor.base.KcCoreService;

import java.util.ArrayList;

public class KcDialListAdapter extends BaseAdapter implements Filterable{
	private LayoutInflater mInflater = null;
    Context mContext = null;
    /**
     * Shows the short warning when the dial area is tapped for a number that KcUtil.checkPhoneType
     * rejects.
     */
    ToastHelper mToast=null;
    public ContactLookup mgetContact = ContactLookup.create();
    public KcDialListAdapter(Context context) {
        this.mContext =context;
        this.mInflater = LayoutInflater.from(context);
        this.mToast=new ToastHelper(context);
    }

    /**
     * Reports no rows unless the dialer is in search mode, so the list stays empty until searching
     * starts.
     */
    @Override
    public int getCount() {
    	if(KcDialActivity.searchInput){
    		return AppConfig.savedContacts!=null?AppConfig.savedContacts.size():0;
    	}else{
    		return 0;
    	}
    }
    public Filter getFilter() {
    	return new Filter() {

    		/**
    		 *  定义过滤规则
    		 */
    		@Override
    		protected FilterResults performFiltering(CharSequence constraint) {
    			FilterResults results = new FilterResults();
    
    			ArrayList<ContactItem> matchedItems=new ArrayList<ContactItem>();
    			String searchText =  constraint.toString();
    			// For each contact the first rule that hits wins. Type 0: phone digits equal the
    			// keyword. Type 1: they contain it, with matchIndex set to the offset. Type 2:
    			// initials contain it and the keyword's first character appears among the phone
    			// digits. Type 3: the raw phone contains it. For example "0011" against digits
    			// "13800001111" is type 1 with matchIndex 5.
    			for(ContactItem item:(ArrayList<ContactItem>)KcCoreService.contactList){
    				item.searchKeyword=constraint.toString();
    				if(item.phoneDigits.equals(searchText)&&!matchedItems.contains(item)){
    					item.matchType=0;
    					matchedItems.add(item);
    				}else if(item.phoneDigits.contains(searchText)&&!matchedItems.contains(item)){
    					item.matchType=1;
    					item.matchIndex=item.phoneDigits.indexOf(searchText);
    					matchedItems.add(item);
    				}else if(item.nameInitials.contains(searchText)&&!matchedItems.contains(item)){
    	    			// Scans the phone digits for the keyword's first character; the contains
    	    			// check stops a second add when that digit repeats.
    	    			char[] charArray = item.phoneDigits.toCharArray(); 
    	    			for(char digit:charArray){
    	    				if(digit==searchText.toCharArray()[0]&&!matchedItems.contains(item)){
    	    					item.matchType=2;
    	    					// For type 2 the index is where the keyword starts in the
    	    					// initials, not in the phone.
    	    					item.matchIndex=item.nameInitials.indexOf(searchText);
    	    					matchedItems.add(item);
    	    				}
    	    			 }
    				}else if(item.phone.contains(searchText)&&!matchedItems.contains(item)){
    					item.matchType=3;
    					matchedItems.add(item);
    				}
    			}
    			// Stable bubble sort by ascending matchType, so exact digit hits lead; for example
    			// types [3, 1, 0] become [0, 1, 3] with ties kept in contactList order.
    			for(int i=0;i<matchedItems.size();i++){
    				for(int j=0;j<matchedItems.size()-i-1;j++){
    					if(matchedItems.get(j).matchType>matchedItems.get(j+1).matchType){
    						ContactItem temp=matchedItems.get(j+1);
    						matchedItems.set(j+1, matchedItems.get(j));
    						matchedItems.set(j, temp);
    					}
    					
    				}
    				
    			}
    			// Within the type 1 group, a smaller matchIndex comes first, so a hit near the
    			// start of the number ranks higher; for example offsets 5 and 0 end up as 0 then
    			// 5. Type 2 rows are sorted by offset in the initials the same way.
    			for(int i=0;i<matchedItems.size();i++){
    				for(int j=0;j<matchedItems.size()-i-1;j++){
    					if(matchedItems.get(j).matchType==1&&matchedItems.get(j+1).matchType==1){
    						if(matchedItems.get(j).matchIndex>matchedItems.get(j+1).matchIndex){
    							ContactItem temp=matchedItems.get(j+1);
	    						matchedItems.set(j+1, matchedItems.get(j));
	    						matchedItems.set(j, temp);
    						}
    					}
    					
    					if(matchedItems.get(j).matchType==2&&matchedItems.get(j+1).matchType==2){
    						if(matchedItems.get(j).matchIndex>matchedItems.get(j+1).matchIndex){
    							ContactItem temp=matchedItems.get(j+1);
	    						matchedItems.set(j+1, matchedItems.get(j));
	    						matchedItems.set(j, temp);
    						}
    					}
    				}
    			}
    			
    			// nothing matched: offer the two label entries instead
    			if(matchedItems.size()<=0){
					// The label rows carry the typed text in searchKeyword; the info click handler
					// passes it on when inserting or editing a contact.
					ContactItem item=new ContactItem();
					item.name=AppConfig.newContactLabel;
					item.matchType=-10;
					item.searchKeyword=searchText;
					matchedItems.add(item);
					ContactItem item1=new ContactItem();
					item1.name=AppConfig.addToExistingLabel;
					item1.matchType=-10;
					item1.searchKeyword=searchText;
					matchedItems.add(item1);
			}
    			results.values = matchedItems;
    			results.count = matchedItems.size();

    			return results;
    		}

    		/**
    		 * 将过滤结果展示到界面的回调
    		 */
    		@Override
    		protected void publishResults(CharSequence constraint, FilterResults results) {
    			// Refills the shared list in place because getCount and getItem read
    			// AppConfig.savedContacts directly; a null or empty result leaves it empty.
    			AppConfig.savedContacts.clear();	
    			ArrayList<ContactItem> temp=(ArrayList<ContactItem>)results.values;
    			if(temp!=null&&temp.size()>0){
    				AppConfig.savedContacts.addAll(temp);
    			}
				KcDialListAdapter.this.notifyDataSetChanged();;
    		}
    	};
        }
        @Override
        public Object getItem(int position) {
        	if(KcDialActivity.searchInput){
    	    		return AppConfig.savedContacts.get(position);
    	    	}else{
    	    		return 0;
    	    	}
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	final ContactItem item=(ContactItem)getItem(position);
        	 CacheViewHolder cache;
             // A new row builds its holder once and stores it in the tag; a recycled row takes it
             // back from the tag.
             if (convertView == null) {
             	cache = new CacheViewHolder();
                 convertView = mInflater.inflate(R.layout.kc_dia_contact_search, null);
                 cache.callViewLayout = (LinearLayout) convertView.findViewById(R.id.layout_information);
                 cache.enterViewLayout = (LinearLayout) convertView.findViewById(R.id.layout_enter_detail);
                 cache.nameTextView = (TextView) convertView.findViewById(R.id.search_name_textview);
                 cache.namePyTextView = (TextView) convertView.findViewById(R.id.search_namepy_textview);
                 cache.phoneNumberTextView = (TextView) convertView.findViewById(R.id.search_number_textview);
                 cache.BelongingToTextView = (TextView) convertView.findViewById(R.id.search_belongingto_textview);
                 convertView.setTag(cache);
             }
             else {
             	cache = (CacheViewHolder) convertView.getTag();
             }
             // a recycled row may still have these hidden by a label entry
             cache.namePyTextView.setVisibility(View.VISIBLE);
             cache.phoneNumberTextView.setVisibility(View.VISIBLE);
             cache.BelongingToTextView.setVisibility(View.VISIBLE);
             // Types 0 and 1 highlight the pinyin line against phone digits, and type 2 does so
             // against initials. Type 3 highlights the number. Type -10 hides every line but the
             // name and also hides the dial area.
             switch(item.matchType) {
     	        case 0:
     	        case 1:
     	        	cache.nameTextView.setText(item.name);
     	        	cache.namePyTextView.setText(KcUtil.highlightMatch(item.namePinyinFull, item.namePinyin, item.searchKeyword, item.phoneDigits, item.matchType));
     	        	cache.phoneNumberTextView.setText(item.phone);
     	        	cache.BelongingToTextView.setText(item.location);
     	        	cache.enterViewLayout.setVisibility(View.VISIBLE);
     	            break;
     	        case 2:
     	        	cache.nameTextView.setText(item.name);
     	        	cache.namePyTextView.setText(KcUtil.highlightMatch(item.namePinyin, null, item.searchKeyword, item.nameInitials, item.matchType));
     	        	cache.phoneNumberTextView.setText(item.phone);
     	        	cache.BelongingToTextView.setText(item.location);
     	        	cache.enterViewLayout.setVisibility(View.VISIBLE);
     	            break;
     	        case 3:
     	        	cache.nameTextView.setText(item.name);
     	        	cache.namePyTextView.setText(item.namePinyin);
     	        	cache.phoneNumberTextView.setText(
     	                    KcUtil.highlightMatch(item.phone, null, item.searchKeyword, null, item.matchType));
     	        	cache.BelongingToTextView.setText(item.location);
     	        	cache.enterViewLayout.setVisibility(View.VISIBLE);
     	            break;
     	        case -10:
    	        	 cache.nameTextView.setText(item.name);
    	        	 cache.namePyTextView.setVisibility(View.GONE);
    	        	 cache.BelongingToTextView.setVisibility(View.GONE);
    	        	 cache.phoneNumberTextView.setVisibility(View.GONE);
    	        	 cache.enterViewLayout.setVisibility(View.GONE);
    	        	 break;
    	          
     	        }
     	       // Label rows are told apart by comparing the name with the two AppConfig labels,
     	       // and hand the typed text to KcUtil. Any other row opens the details screen.
     	       cache.callViewLayout.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				if(item.matchType==-10){
    	        		if(item.name.equals(AppConfig.newContactLabel)){
    	        			KcUtil.insertContact(mContext, item.searchKeyword);
    	        		}else if(item.name.equals(AppConfig.addToExistingLabel)){
    	        			KcUtil.editContact(mContext, item.searchKeyword);
    	        		}
    	        	}else{
    			Intent intent=new Intent();
    			intent.setClass(mContext, KcContactDetailsActivity.class);
    			// A contact with more than one number passes the lists under NUMS and LOCALS,
    			// while one with a single number passes NUM and LOCAL; NAME is sent in both cases.
    			if(item.phoneNumbers.size()>1){
    				intent.putExtra("NUMS", item.phoneNumbers);
    				intent.putExtra("LOCALS", item.localNames);
    				intent.putExtra("NAME", item.name);
    			}else{
    				intent.putExtra("NUM", item.phone);
    				intent.putExtra("LOCAL",item.location);
    				intent.putExtra("NAME", item.name);
    			}
    			mContext.startActivity(intent);
    	        	}
    			}
    		});
     	       // Dials only when checkPhoneType does not return "invalid_phone_number"; otherwise
     	       // it shows the short toast. Label rows never reach this because their dial area is
     	       // hidden.
     	       cache.enterViewLayout.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				if(KcUtil.checkPhoneType(item.phone).equals("invalid_phone_number")){
    					mToast.show("固话前加拨区号", Toast.LENGTH_SHORT);
    				}else{
    				DialHelper.dial(item.name, item.phone, item.location, mContext);
    				}
    			}
    		});
            return convertView;
        }
        /**
         * Holds the row's views after the first inflate so recycled rows skip the findViewById
         * lookups.
         */
        class CacheViewHolder {
        	LinearLayout callViewLayout = null;
        	LinearLayout enterViewLayout = null;
        	TextView nameTextView;
            TextView namePyTextView;
            TextView phoneNumberTextView;
            TextView BelongingToTextView;
        }
}
