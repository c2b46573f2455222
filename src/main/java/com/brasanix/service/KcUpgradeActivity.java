/*
 * Shows the installed version and install time from preferences and starts an upgrade check when
 * the check view is clicked, through a listener built with this activity. The static accessors
 * give that listener the context, a progress dialog and the base handler. A message with what 0 on
 * that handler closes the dialog. It then uses the stored upgrade flag to choose between a confirm
 * dialog showing the stored info text and an already-latest toast.
 */
package com.brasanix.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.PrefsHelper;
import com.fendatra.UpgradeCheckClickListener;
import com.fendatra.UpgradeDismissListener;
import com.fendatra.UpgradeConfirmListener;
import com.quadalor.base.KcApplication;

public class KcUpgradeActivity extends KcBaseActivity {
    private TextView versionText;
    private TextView installDateText;
    private View checkUpgradeView;
    private View.OnClickListener checkUpgradeListener = new UpgradeCheckClickListener(this);

    public static Context contextOf(KcUpgradeActivity activity) {
        return activity.mContext;
    }

    public static void showProgress(KcUpgradeActivity activity, String msg) {
        activity.loadProgressDialog(msg);
    }

    public static Handler getHandler(KcUpgradeActivity activity) {
        return activity.mBaseHandler;
    }

    /**
     * Uses findViewById, so it must run after setContentView in onCreate.
     */
    private void initViews() {
        versionText = (TextView) findViewById(R.id.version_textview);
        versionText.setText("当前版本：V " + PrefsHelper.getStringPref(mContext, "DfineV"));
        String installTime = PrefsHelper.getStringPref(mContext, "InstallTime");
        installDateText = (TextView) findViewById(R.id.install_date_textview);
        installDateText.setText("安装时间：" + installTime);
        checkUpgradeView = findViewById(R.id.check_upgrade);
        checkUpgradeView.setOnClickListener(checkUpgradeListener);
    }


    @Override
    protected void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        // Only what 0 is handled here; other codes get the base handling alone.
        switch (msg.what) {
            case 0: {
                dismissProgressDialog();
                // The flag defaults to false, so with no stored upgrade result the already-latest
                // toast is shown.
                if (PrefsHelper.getBooleanPref(KcUpgradeActivity.this, PrefsHelper.upgradeKey, false)) {
                    showYesNoDialog(R.string.check_upgrade_title, PrefsHelper.getStringPref(mContext, PrefsHelper.infoKey), new UpgradeConfirmListener(this), new UpgradeDismissListener(this));
                } else {
                    mToast.show("您的" + getResources().getString(R.string.product) + "版本已是最新版本，无需升级！", Toast.LENGTH_SHORT);
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_upgrade);
        initTitleNavBar();
        title_back_rightText.setText("在线升级");
        showLeftText();
        initViews();
        KcApplication.getInstance().addActivity(KcUpgradeActivity.this);
    }
}
