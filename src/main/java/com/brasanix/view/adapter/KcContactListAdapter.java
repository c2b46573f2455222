/*
 * Supplies rows for a contact list that shows either the full shared contact list or the latest
 * search results, chosen by the static flag KcBaseListActivity.searchInput. Its Filter scans
 * KcCoreService.contactList for a keyword and tags each hit with a match type. It then sorts the
 * hits by that type and copies them into AppConfig.contactSearchResults, which getCount, getItem
 * and getView read afterwards. When isContact is false, a boolean array records which contacts are
 * ticked, indexed by each contact's place in the full list. Each tick change is posted to the
 * caller's Handler as message 12 (selected) or 22 (cleared).
 */
package com.brasanix.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseListActivity;
import com.fendatra.AppConfig;
import com.fendatra.ContactCounter;
import com.fendatra.ContactItem;
import com.fendatra.ContactLookup;
import com.fendatra.KcUtil;
import com.fendatra.LogUtil;
import com.quadalor.base.KcCoreService;

import java.util.ArrayList;

public class KcContactListAdapter extends BaseAdapter implements Filterable{

	 private LayoutInflater mLayoutInflater;
	    public ContactLookup contactLookup = ContactLookup.create();
	    /**
	     * True hides the selection column on every row; false shows the tick area and wires the
	     * click handlers that flip itemStatus.
	     */
	    private boolean isContact=true;
	    private Context mContext;
	    /**
	     * One flag per contact, indexed by the contact's position in KcCoreService.contactList
	     * rather than by row position, so a tick survives switching between the full list and
	     * search results; sized once in the constructor.
	     */
	    private boolean[] itemStatus;
	    private Handler mHandler;
	    /**
	     * Leaves itemStatus and mHandler unset, while toggle, allSelect, showSelection and the
	     * selection branch of getView use both; this form fits lists built with isContact true.
	     */
	    public KcContactListAdapter(Context context,boolean isContact) {
	        this.mLayoutInflater = LayoutInflater.from(context);
	        this.isContact=isContact;
	        this.mContext=context;
	    }
	    public KcContactListAdapter(Context context,boolean isContact,Handler mHandler) {
	        this.mLayoutInflater = LayoutInflater.from(context);
	        this.mContext=context;
	        this.isContact=isContact;
	        this.mHandler=mHandler;
	         // The array length follows contactGroups when any groups are loaded, otherwise the
	         // count from ContactCounter; for example 0 groups and 150 contacts gives 150 flags,
	         // all false.
	         if(KcCoreService.contactGroups.size()>0){
	        	 itemStatus=new boolean[KcCoreService.contactGroups.size()];
	         }else{
		        itemStatus = new boolean[ContactCounter.getContactCount(context)];
	         }
	    }
	    /**
	     * Called right after toggle, so it reads the new state: it makes the tick icon match the
	     * flag and posts what=12 when the contact is now selected or what=22 when cleared, letting
	     * the Handler's owner keep its own picked set.
	     */
	    final void showSelection(SearchViewHolder holder,String id,int position,String name,String phone) {
			if (itemStatus[position]) {
               holder.select_search_yes.setVisibility(View.VISIBLE);
               sendMessage(id, name, phone, 12);
			}else{
				holder.select_search_yes.setVisibility(View.GONE);
				sendMessage(id, name, phone, 22);
			}
		}
	    /**
	     * Packs the contact into a Bundle under the keys "_id", "name" and "phone"; obtainMessage
	     * ties the Message to mHandler so sendMessage delivers it there.
	     */
	    private void sendMessage(String id,String name,String phone,int what){
	    	Message msg = mHandler.obtainMessage();
			Bundle b = new Bundle();// 存放数据
			b.putString("name", name);
			b.putString("_id", id);
			b.putString("phone", phone);
			msg.setData(b);
			msg.what = what;
			mHandler.sendMessage(msg);
	    }
	    /**
	     * Fills a search row from the item's matchType. Types 0, 1, 2 and 4 put highlighted text
	     * on the pinyin line, and type 3 highlights the phone number instead. Types 0 and 1 pass
	     * full pinyin and phone digits to highlightMatch, while 2 and 4 pass initials. Type 5 sets
	     * only the name, and -10 is used for the label rows.
	     */
	    private void setSearchViewInfo(ContactItem item, SearchViewHolder holder) {
	        switch(item.matchType) {
	        case 0:
	        case 1:
	            holder.nameTextView.setText(item.name);
                holder.namePyTextView.setText(KcUtil.highlightMatch(item.namePinyinFull, item.namePinyin, item.searchKeyword, item.phoneDigits, item.matchType));
	            holder.phoneNumberTextView.setText(item.phone);
	            holder.BelongingToTextView.setText(item.location);
	            holder.searchItemLinearLayout.setVisibility(View.VISIBLE);
	            break;
	        case 2:
	            holder.nameTextView.setText(item.name);
	            holder.namePyTextView.setText(KcUtil.highlightMatch(item.namePinyin, null, item.searchKeyword, item.nameInitials, item.matchType));
	            holder.phoneNumberTextView.setText(item.phone);
	            holder.BelongingToTextView.setText(item.location);
	            holder.searchItemLinearLayout.setVisibility(View.VISIBLE);
	            break;
	        case 3:
	            holder.nameTextView.setText(item.name);
	            holder.namePyTextView.setText(item.namePinyin);
	            holder.phoneNumberTextView.setText(KcUtil.highlightMatch(item.phone, null, item.searchKeyword, null, item.matchType));
	            holder.BelongingToTextView.setText(item.location);
	            holder.searchItemLinearLayout.setVisibility(View.VISIBLE);
	            break;
	        case 4:
	            holder.nameTextView.setText(item.name);
	            holder.namePyTextView.setText(KcUtil.highlightMatch(item.namePinyin, null, item.searchKeyword, item.nameInitials, item.matchType));
	            holder.phoneNumberTextView.setText(item.phone);
	            holder.BelongingToTextView.setText(item.location);
	            holder.searchItemLinearLayout.setVisibility(View.VISIBLE);
	            break;
	        case 5:
	            holder.nameTextView.setText(item.name);
	            break;
	        // Label rows show just the name and hide the other three text views; no reset is
	        // needed for normal rows because getView inflates a fresh row every time.
	        case -10:
	        	 holder.nameTextView.setText(item.name);
	        	 holder.searchItemLinearLayout.setVisibility(View.VISIBLE);
	        	 holder.namePyTextView.setVisibility(View.GONE);
	        	 holder.phoneNumberTextView.setVisibility(View.GONE);
	        	 holder.BelongingToTextView.setVisibility(View.GONE);
	        	 holder.searchItemLinearLayout.setVisibility(View.VISIBLE);
	        	break;
	          
	        }
	    }
	    class SearchViewHolder {
	        TextView nameTextView;
	        TextView namePyTextView;
	        TextView phoneNumberTextView;
	        TextView BelongingToTextView;
	        LinearLayout searchItemLinearLayout;
	        ImageView select_search_yes;
	        LinearLayout select_search_layout;
	        }
	    /**
	     * Sets every flag to the same value and redraws; unlike toggle followed by showSelection,
	     * it posts no Handler message.
	     */
	    public void allSelect(boolean flag) {
			int len = itemStatus.length;
			for (int i = 0; i < len; i++) {
				itemStatus[i] = flag;
			}
			notifyDataSetChanged();
		}
	    @Override
	    public int getCount() {
	            // The static search flag picks the data source for count, item and view alike; a
	            // null list counts as zero rows.
	            if(KcBaseListActivity.searchInput){
	            	return AppConfig.contactSearchResults!=null?AppConfig.contactSearchResults.size():0;
	            }else{
	            	return KcCoreService.contactList!=null?KcCoreService.contactList.size():0;
	            }
	    }
	    /**
	     * Builds a new Filter on each call. Android runs performFiltering on a worker thread and
	     * publishResults on the UI thread. Filtering writes searchKeyword and matchType onto the
	     * shared ContactItem objects themselves, so the full list carries the last search's tags.
	     */
	    public Filter getFilter() {
	    	return new Filter() {

	    		/**
	    		 *  定义过滤规则
	    		 */
	    		@Override
	    		protected FilterResults performFiltering(CharSequence constraint) {
	    			FilterResults results = new FilterResults();
	    			ArrayList<ContactItem> matches=new ArrayList<ContactItem>();
	    			String keyword =  constraint.toString();
	    			
	    			// The first rule that hits decides the type, so each contact is added at most
	    			// once. The rules in order are: pinyin contains the keyword ignoring case
	    			// (type 4), then phone contains it (type 3), then name contains it (type 4).
	    			// For example, keyword "li" against pinyin "Li Ming" gives type 4 even if the
	    			// phone also matches.
	    			for(ContactItem item:(ArrayList<ContactItem>)KcCoreService.contactList){
	    				// The keyword is stored on every scanned contact, matched or not, so the
	    				// highlighter can find it when the row is drawn.
	    				item.searchKeyword=constraint.toString();
	    				if(item.namePinyin.toLowerCase().contains(keyword.toLowerCase())&&!matches.contains(item)){
	    					item.matchType=4;
	    					matches.add(item);
	    				}else if(item.phone.contains(keyword)&&!matches.contains(item)){
	    					item.matchType=3;
	    					matches.add(item);
	    				}else if(item.name.contains(keyword)&&!matches.contains(item)){
	    					item.matchType=4;
	    					matches.add(item);
	    				}
	    				
	    			}
	    			// Bubble sort by ascending matchType that swaps only on strictly greater, so
	    			// it is stable. Phone hits (3) come before pinyin and name hits (4), and
	    			// within a type the contactList order is kept; for example [4, 3, 4] becomes
	    			// [3, 4, 4].
	    			for(int i=0;i<matches.size();i++){
	    				for(int j=0;j<matches.size()-i-1;j++){
	    					if(matches.get(j).matchType>matches.get(j+1).matchType){
	    						ContactItem temp=matches.get(j+1);
	    						matches.set(j+1, matches.get(j));
	    						matches.set(j, temp);
	    					}
	    					
	    				}
	    				
	    			}
	    			// Reorders only adjacent pairs that share type 1 or share type 2, by ascending
	    			// matchIndex; because the first pass already grouped equal types, this sorts
	    			// each such group without mixing types.
	    			for(int i=0;i<matches.size();i++){
	    				for(int j=0;j<matches.size()-i-1;j++){
	    					if(matches.get(j).matchType==1&&matches.get(j+1).matchType==1){
	    						if(matches.get(j).matchIndex>matches.get(j+1).matchIndex){
	    							ContactItem temp=matches.get(j+1);
		    						matches.set(j+1, matches.get(j));
		    						matches.set(j, temp);
	    						}
	    					}
	    					
	    					if(matches.get(j).matchType==2&&matches.get(j+1).matchType==2){
	    						if(matches.get(j).matchIndex>matches.get(j+1).matchIndex){
	    							ContactItem temp=matches.get(j+1);
		    						matches.set(j+1, matches.get(j));
		    						matches.set(j, temp);
	    						}
	    					}
	    				}
	    			}
	    			// nothing matched: offer the two label entries instead
	    			if(matches.size()<=0){
	    					// The two label rows get type -10 and carry the typed keyword, so
	    					// setSearchViewInfo renders them as a name-only row.
	    					ContactItem item=new ContactItem();
	    					item.name=AppConfig.newContactLabel;
	    					item.matchType=-10;
	    					item.searchKeyword=keyword;
	    					matches.add(item);
	    					ContactItem item1=new ContactItem();
	    					item1.name=AppConfig.addToExistingLabel;
	    					item1.matchType=-10;
	    					item1.searchKeyword=keyword;
	    					matches.add(item1);
	    			}
	    			results.values = matches;
	    			results.count = matches.size();

	    			return results;
	    		}

	    		/**
	    		 * 将过滤结果展示到界面的回调
	    		 */
	    		@Override
	    		protected void publishResults(CharSequence constraint, FilterResults results) {
	    			// Clears and refills the shared list instead of swapping the reference,
	    			// because getCount and getItem read AppConfig.contactSearchResults directly; a
	    			// null or empty result leaves it empty.
	    			AppConfig.contactSearchResults.clear();	
	    			ArrayList<ContactItem> temp=(ArrayList<ContactItem>)results.values;
	    			if(temp!=null&&temp.size()>0){
	    				AppConfig.contactSearchResults.addAll(temp);
	    			}
					KcContactListAdapter.this.notifyDataSetChanged();
	    		}
	    	};
	        }
	        @Override
	        public Object getItem(int position) {
	    	if(KcBaseListActivity.searchInput){
	    		return AppConfig.contactSearchResults.get(position);
	    	}else{
	    		return KcCoreService.contactList.get(position);
	    	}
	            
	        }

	        @Override
	        public long getItemId(int position) {
	            return position;
	        }

	        @Override
	        public View getView(final int position, View convertView, ViewGroup parent) {
	            // Returns the passed view untouched for a position outside the current count, for
	            // example position 5 when getCount() is 5.
	            if (position<0 || position+1 > getCount()){ return convertView;}
	            final ContactItem item = (ContactItem) getItem(position);
	            LogUtil.info("dd","position="+position+" ,getCount="+getCount());
	            // A new holder and a freshly inflated row are made on each call; the passed
	            // convertView is replaced, not reused.
	            final SearchViewHolder holder = new SearchViewHolder();
	            // Outside search mode a row shows only the name, with the selection area shown or
	            // hidden by isContact.
	            if(!KcBaseListActivity.searchInput){
	            		convertView = mLayoutInflater.inflate(R.layout.kc_contact_list_item, null);
	            		holder.nameTextView= (TextView) convertView.findViewById(R.id.content);
	            		holder.select_search_layout=(LinearLayout)convertView.findViewById(R.id.select_item_layout);
	            		holder.select_search_yes=(ImageView)convertView.findViewById(R.id.select_item_yes);
	            		holder.nameTextView.setText(item.name);
	            		if(isContact){
	            			holder.select_search_layout.setVisibility(View.GONE);
	            		}else{
	            			holder.select_search_layout.setVisibility(View.VISIBLE);
	            		}
	            	
	            }else{
	            	// Search rows use a separate layout with pinyin, number and location lines,
	            	// filled by setSearchViewInfo.
	            	convertView = mLayoutInflater.inflate(R.layout.kc_contact_search, null);
	            	
	            holder.searchItemLinearLayout = (LinearLayout)convertView.findViewById(R.id.search_layout_information);
	            holder.nameTextView = (TextView)convertView.findViewById(R.id.search_name_textview);
	            holder.namePyTextView = (TextView)convertView.findViewById(R.id.search_namepy_textview);
	            holder.phoneNumberTextView = (TextView)convertView.findViewById(R.id.search_number_textview);
	            holder.BelongingToTextView = (TextView)convertView.findViewById(R.id.search_belongingto_textview);
	            holder.select_search_layout=(LinearLayout)convertView.findViewById(R.id.select_search_layout);
	            holder.select_search_yes=(ImageView)convertView.findViewById(R.id.select_search_yes);
	            
	            convertView.setTag(holder);
	            setSearchViewInfo(item, holder);
	            if(isContact){
        			holder.select_search_layout.setVisibility(View.GONE);
        		}else{
        			holder.select_search_layout.setVisibility(View.VISIBLE);
        		}
	            }
	            // selection is kept per contact (its place in the full list), so search results keep it
	            final int index = KcCoreService.contactList.indexOf(item);
	            // Label rows are not in contactList, so indexOf gives -1 and they get neither a
	            // tick nor click handlers; display-only lists skip this too.
	            if(!isContact && index >= 0){
	            	 if (itemStatus[index]) {
		                   holder.select_search_yes.setVisibility(View.VISIBLE);
		            }else{
		            	holder.select_search_yes.setVisibility(View.GONE);
		            }
		            // Both the tick area and the whole row flip the same flag. toggle calls
		            // notifyDataSetChanged, and showSelection then updates this holder's icon and
		            // posts the message.
		            holder.select_search_layout.setOnClickListener(new View.OnClickListener() {
		    			
		    			@Override
		    			public void onClick(View v) {
		    				toggle(index);
		    					showSelection(holder,item.id,index,item.name,item.phone);
		    			}
		    		});
		            convertView.setOnClickListener(new View.OnClickListener() {
		    			
		    			@Override
		    			public void onClick(View v) {
		    				toggle(index);
		    				showSelection(holder,item.id,index,item.name,item.phone);
		    			}
		    		});
	            	 
	            }
	            convertView.setTag(holder);
	            // Clears focus from whichever view holds it in the hosting screen each time a row
	            // is built; the cast needs mContext to be an Activity.
	            View v = ((Activity) mContext).getCurrentFocus();
	            if (v != null) {
	                v.clearFocus();
	            }
	            return convertView;
	        }
	        /**
	         * Flips the flag at a full-list contact index and redraws; the caller reports the
	         * change through showSelection.
	         */
	        public void toggle(int position) {
	 			if (itemStatus[position]) {
	 				itemStatus[position] = false;
	 			} else {
	 				itemStatus[position] = true;
	 			    
	 			}
	 			notifyDataSetChanged();
	 		}
}
