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
import com.fendatra.AppConfig2;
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

    CallLogItem callLogItem;

    CallLogGroup callLogListItem;

    private LayoutInflater mInflater = null;

    Context mcontxt = null;

    public KcCallLogAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mcontxt = context;
    }

    public KcCallLogAdapter(Context context, Handler mHandler) {
        this.mInflater = LayoutInflater.from(context);
        this.mcontxt = context;
    }

    public int getCount() {
        return KcCoreService.callLogGroups.size();
    }

    public Object getItem(int i) {
        return KcCoreService.callLogGroups.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(final int i, View view, ViewGroup viewgroup) {
        ViewHolder viewhold = null;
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
            if (callName == null || callName.length() == 0) {
                callName = calledNumberDisplay;
            }
        }

        final String finalcallName = callName;
        final String finalcallNumberDisplay = calledNumberDisplay;

        if (view == null) {
            view = mInflater.inflate(R.layout.kc_calllog_list_item, null);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            //当前list 的holder

            viewhold = new ViewHolder();

            viewhold.prog_list_layout = (LinearLayout) view.findViewById(R.id.prog_list_text);
            viewhold.prog_more_layout = (LinearLayout) view.findViewById(R.id.prog_more_info);

            viewhold.icon = (ImageView) view.findViewById(R.id.prog_list_icon);
            viewhold.title = (TextView) view.findViewById(R.id.prog_list_title);
            viewhold.calltimes = (TextView) view.findViewById(R.id.calllog_times);
            viewhold.content = (TextView) view.findViewById(R.id.prog_list_content);
            viewhold.content_local = (TextView) view.findViewById(R.id.prog_list_content_local);
            viewhold.button = (ImageView) view.findViewById(R.id.prog_list_button);

            viewhold.infotext = (TextView) view.findViewById(R.id.more_info_text);
            viewhold.infoicon = (ImageView) view.findViewById(R.id.more_info_icon);

        } else {
            //当前list 的holder
            viewhold = (ViewHolder) view.getTag();
        }

        viewhold.icon.setVisibility(View.VISIBLE);
        viewhold.title.setText(callName);
        viewhold.title.setVisibility(View.VISIBLE);
        viewhold.content.setVisibility(View.VISIBLE);
        viewhold.content.setText(calledNumberDisplay);
        if (TextUtils.equals(callName, calledNumberDisplay)) {
            viewhold.content.setVisibility(View.GONE);
        }
        viewhold.content_local.setVisibility(View.VISIBLE);
        if (count > 1) {
            viewhold.calltimes.setText(" (" + count + ")");
            viewhold.calltimes.setVisibility(View.VISIBLE);
        } else {
            viewhold.calltimes.setVisibility(View.GONE);
        }

        viewhold.content_local.setText(callLocation);
        viewhold.infotext.setVisibility(View.VISIBLE);
        viewhold.infotext.setText(calledTime);


        viewhold.infoicon.setVisibility(View.INVISIBLE);

        viewhold.button.setVisibility(View.VISIBLE);
        viewhold.button.setPadding(0, 0, 5, 0);

        View.OnClickListener listener = new View.OnClickListener() {

            public void onClick(View v) {
                // 每个条目的拨号事件处理

                if (finalcallNumberDisplay != null) {
                    AppConfig2.versionCode = 1027;
                    CallLogGroup selectedCallLogItem = (CallLogGroup) KcCoreService.callLogGroups.get(i);
                    String callLocation = selectedCallLogItem.getName();
                    DialHelper.dial(finalcallName, finalcallNumberDisplay, callLocation, mcontxt);
                }

            }
        };

        viewhold.prog_more_layout.setOnClickListener(listener);

        View.OnClickListener item_click_listener = new View.OnClickListener() {
            public void onClick(View v) {

                showChoose(i);
            }
        };

        viewhold.prog_list_layout.setOnClickListener(item_click_listener);

        View.OnLongClickListener item_longclick_listener = new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                showChoose1(finalcallNumberDisplay, finalcallName, i);
                return true;
            }
        };
        viewhold.prog_list_layout.setOnLongClickListener(item_longclick_listener);
        view.setTag(viewhold);
        return view;
    }


    public void showChoose(int i) {

        Intent intent = new Intent(mcontxt, KcCallLogDetailsActivity.class);
        intent.putExtra("POSITION", i);
        mcontxt.startActivity(intent);


    }


    public void showChoose1(final String final_calllognumber, final String title, final int position) {
        String[] name_item = {"呼叫联系人", "删除该记录"};

        AlertDialog.Builder ad = new AlertDialog.Builder(mcontxt).setIcon(android.R.drawable.sym_action_call).setTitle(title).setItems(name_item, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                if (arg1 == 0) {

                    if (final_calllognumber != null) {


                        CallLogGroup selectedCallLogItem = (CallLogGroup) KcCoreService.callLogGroups.get(position);

                        CallLogItem callLogItem = selectedCallLogItem.getFirstItem();//获取当前分组的第一个条目
                        String callLocation = selectedCallLogItem.getName();

                        DialHelper.dial(callLogItem.callName, callLogItem.callNumber, callLocation, mcontxt);
                    }


                } else {
                    KcCoreService.deleteCallLogByNumber(mcontxt, final_calllognumber);
                }
            }
        });

        ad.create().show();
    }

    //通话记录item的holder
    class ViewHolder {
        LinearLayout prog_list_layout;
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
