/*
 * List adapter that draws the call log groups held in the static KcCoreService.callLogGroups list,
 * one row per group, showing the group's first call. Each row has three touch targets: the dial
 * area calls the number through DialHelper, a tap on the text area opens KcCallLogDetailsActivity
 * for that position, and a long press opens a menu to call or delete. Row views are recycled
 * through a ViewHolder stored as the view tag. Positions index straight into the shared static
 * list, so they stay valid only while that list is unchanged.
 */
package com.brasanix.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.view.KcCallLogDetailsActivity;
import com.fendatra.AppConfig;
import com.fendatra.CallLogGroup;
import com.fendatra.CallLogItem;
import com.fendatra.DialHelper;
import com.fendatra.KcUtil;
import com.quadalor.base.KcCoreService;

/**
 * 通话记录显示时的数据适配器
 *
 */
public class KcCallLogAdapter extends BaseAdapter {

    /**
     * Scratch fields overwritten on every getView call; they only hold the row being built at that
     * moment.
     */
    CallLogItem callLogItem;

    CallLogGroup callLogListItem;

    private LayoutInflater mInflater = null;

    Context context = null;

    /**
     * Both constructors keep the context for inflating rows, starting activities and building
     * dialogs.
     */
    public KcCallLogAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public KcCallLogAdapter(Context context, Handler mHandler) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Count and items come straight from the shared static list, so the adapter holds no copy of
     * its own.
     */
    public int getCount() {
        return KcCoreService.callLogGroups.size();
    }

    public Object getItem(int i) {
        return KcCoreService.callLogGroups.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Builds one row: it reads the group at position i, fills the holder's views and attaches
     * fresh listeners that capture i and the row's name and number.
     */
    public View getView(final int i, View view, ViewGroup viewgroup) {
        ViewHolder holder = null;
        // The group's name is shown as the location line, and its item count drives the repeat
        // counter.
        callLogListItem = (CallLogGroup) KcCoreService.callLogGroups.get(i);
        callLogItem = callLogListItem.getFirstItem();
        String callLocation = callLogListItem.getName();
        int count = callLogListItem.getItems().size();
        String calledNumberDisplay = null;
        String calledTime = null;
        String callName = null;
        if (callLogItem != null) {
            String callType = callLogItem.callType;
            callName = callLogItem.callName;
            calledNumberDisplay = callLogItem.callNumber;
            calledTime = KcUtil.formatShortTimestamp(callLogItem.callTimestamp);
            // With no contact name the number is used as the title. For example, name null and
            // number "12345" gives the title "12345", and the check below then hides the duplicate
            // number line.
            if (callName == null || callName.length() == 0) {
                callName = calledNumberDisplay;
            }
        }

        // Final copies are needed because the anonymous listeners must capture fixed values, and
        // the fields above change on the next getView call.
        final String finalcallName = callName;
        final String finalcallNumberDisplay = calledNumberDisplay;

        // A null view means nothing can be recycled, so a new row is inflated and its child views
        // are looked up once. Otherwise the holder saved in the tag is reused.
        if (view == null) {
            view = mInflater.inflate(R.layout.kc_calllog_list_item, null);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            //当前list 的holder

            holder = new ViewHolder();

            holder.prog_list_layout = (LinearLayout) view.findViewById(R.id.prog_list_text);
            holder.prog_more_layout = (LinearLayout) view.findViewById(R.id.prog_more_info);

            holder.icon = (ImageView) view.findViewById(R.id.prog_list_icon);
            holder.title = (TextView) view.findViewById(R.id.prog_list_title);
            holder.calltimes = (TextView) view.findViewById(R.id.calllog_times);
            holder.content = (TextView) view.findViewById(R.id.prog_list_content);
            holder.content_local = (TextView) view.findViewById(R.id.prog_list_content_local);
            holder.button = (ImageView) view.findViewById(R.id.prog_list_button);

            holder.infotext = (TextView) view.findViewById(R.id.more_info_text);
            holder.infoicon = (ImageView) view.findViewById(R.id.more_info_icon);

        } else {
            //当前list 的holder
            holder = (ViewHolder) view.getTag();
        }

        holder.icon.setVisibility(View.VISIBLE);
        holder.title.setText(callName);
        holder.title.setVisibility(View.VISIBLE);
        holder.content.setVisibility(View.VISIBLE);
        holder.content.setText(calledNumberDisplay);
        // TextUtils.equals also returns true when both values are null, so a group with no first
        // item hides the number line.
        if (TextUtils.equals(callName, calledNumberDisplay)) {
            holder.content.setVisibility(View.GONE);
        }
        holder.content_local.setVisibility(View.VISIBLE);
        // The counter shows only for repeated calls. For example, 3 items give the text " (3)",
        // and a single call hides it.
        if (count > 1) {
            holder.calltimes.setText(" (" + count + ")");
            holder.calltimes.setVisibility(View.VISIBLE);
        } else {
            holder.calltimes.setVisibility(View.GONE);
        }

        holder.content_local.setText(callLocation);
        holder.infotext.setVisibility(View.VISIBLE);
        holder.infotext.setText(calledTime);


        holder.infoicon.setVisibility(View.INVISIBLE);

        holder.button.setVisibility(View.VISIBLE);
        holder.button.setPadding(0, 0, 5, 0);

        View.OnClickListener listener = new View.OnClickListener() {

            public void onClick(View v) {
                // 每个条目的拨号事件处理

                if (finalcallNumberDisplay != null) {
                    AppConfig.versionCode = 1027;
                    // The group is fetched again by position at click time to get its current
                    // location name.
                    CallLogGroup selectedCallLogItem = (CallLogGroup) KcCoreService.callLogGroups.get(i);
                    String callLocation = selectedCallLogItem.getName();
                    DialHelper.dial(finalcallName, finalcallNumberDisplay, callLocation, context);
                }

            }
        };

        // Tapping the dial area calls the number directly, while the text area below opens the
        // details screen instead.
        holder.prog_more_layout.setOnClickListener(listener);

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            public void onClick(View v) {

                showDetails(i);
            }
        };

        holder.prog_list_layout.setOnClickListener(itemClickListener);

        View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                showItemMenu(finalcallNumberDisplay, finalcallName, i);
                return true;
            }
        };
        // Returning true from the long-click listener consumes the event, so the ordinary click on
        // the same layout does not also fire.
        holder.prog_list_layout.setOnLongClickListener(itemLongClickListener);
        // The tag is set every time, and on recycled rows it gets the same holder again, so later
        // calls can read it back.
        view.setTag(holder);
        return view;
    }


    /**
     * Passes only the list position as the "POSITION" extra, so the details screen is expected to
     * read the same shared list.
     */
    public void showDetails(int i) {

        Intent intent = new Intent(context, KcCallLogDetailsActivity.class);
        intent.putExtra("POSITION", i);
        context.startActivity(intent);


    }


    /**
     * The menu index decides the action: 0 dials using the group's first item looked up again by
     * position, and any other index deletes the log entries for the given number.
     */
    public void showItemMenu(final String callLogNumber, final String title, final int position) {
        String[] menuItems = {"呼叫联系人", "删除该记录"};

        AlertDialog.Builder ad = new AlertDialog.Builder(context).setIcon(android.R.drawable.sym_action_call).setTitle(title).setItems(menuItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                if (arg1 == 0) {

                    if (callLogNumber != null) {


                        CallLogGroup selectedCallLogItem = (CallLogGroup) KcCoreService.callLogGroups.get(position);

                        CallLogItem callLogItem = selectedCallLogItem.getFirstItem();//获取当前分组的第一个条目
                        String callLocation = selectedCallLogItem.getName();

                        DialHelper.dial(callLogItem.callName, callLogItem.callNumber, callLocation, context);
                    }


                } else {
                    // Deletion goes through KcCoreService by number rather than by position.
                    KcCoreService.deleteCallLogByNumber(context, callLogNumber);
                }
            }
        });

        ad.create().show();
    }

    //通话记录item的holder
    class ViewHolder {
        /**
         * The text area that opens details on tap and the menu on long press.
         */
        LinearLayout prog_list_layout;
        /**
         * The area that dials directly on tap.
         */
        LinearLayout prog_more_layout;
        ImageView icon;
        TextView title;
        TextView content;
        TextView content_local;
        TextView calltimes;
        ImageView button;    //拨号按钮
        TextView infotext;
        ImageView infoicon;
    }
}
