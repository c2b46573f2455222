/*
 * Opens the account details web page from the settings screen, but only when a network is
 * available; otherwise it shows a short toast with the no-network message and starts nothing.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.KcHtmlActivity;
import com.brasanix.service.KcSettingActivity;

public class AccountDetailsClickListener implements View.OnClickListener {
    final KcSettingActivity activity;

    public AccountDetailsClickListener(KcSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(KcSettingActivity.contextOf(activity))) {
            Intent intent = new Intent();
            // The URL comes from the preference key "account_details" and is logged under the
            // activity's tag before the intent is built.
            String url = PrefsHelper.getStringPref(KcSettingActivity.contextOf(activity), "account_details");
            LogUtil.info(KcSettingActivity.getTag(activity), "urlTo=" + url);
            intent.putExtra("flag", "false"); // 标志
            intent.putExtra("url", url); // url链接
            // The title joins the product name resource with a fixed suffix, so changing
            // R.string.product renames this page too.
            String title = activity.getResources().getString(R.string.product) + " 收支明细";
            intent.putExtra("title", title);
            intent.setClass(KcSettingActivity.contextOf(activity), KcHtmlActivity.class);
            activity.startActivity(intent);
        } else {
            KcSettingActivity.getToast(activity).show(
                    activity.getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
        }
    }
}
