/*
 * Runs the contact backup screen. It shows the phone number, local and server contact counts and
 * the last backup and restore times from preferences. Backup, restore and server-count queries
 * each start KcCoreService with a bundle and wait for one broadcast action. handleKcBroadcast
 * turns the JSON reply into handler messages 101 to 104, and handleBaseMessage closes the dialogs
 * and reports the result. Public static accessors hand private state and the handler to the
 * listener classes built with this activity. Message 6 drives a progress bar that advances on a
 * timer.
 */
package com.brasanix.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.AutoBackupClickListener;
import com.fendatra.BackupCancelListener;
import com.fendatra.BackupConfirmListener;
import com.fendatra.BackupProgressDialog;
import com.fendatra.BaseHandler;
import com.fendatra.ContactCounter;
import com.fendatra.JsonResultException;
import com.fendatra.JsonResult;
import com.fendatra.ManualBackupClickListener;
import com.fendatra.PrefsHelper;
import com.fendatra.RenewBackupClickListener;
import com.fendatra.RenewConfirmListener;
import com.fendatra.ToastHelper;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KcBakContactActivity extends KcBaseActivity {
	private LinearLayout autoBackupLayout, manualBackupLayout,
			renewBackupLayout;
	private ImageView selectBackupIcon;
	private TextView backupPhoneText, backupPhoneNumText,
			backupPhoneServerNumText, backupPhoneTimeText,
			renewBackupPhoneTimeText;
	/**
	 * refreshBackupInfo replaces this with twice the cached local contact count. For example, 300
	 * contacts gives 600 ms per percent, so reaching 99% takes about a minute.
	 */
	private int progressInterval = 500;// 进度条变化的时间间隔，单位毫秒
	/**
	 * 为true时不刷新信息也不显示备份结果
	 */
	private boolean silent;
	private View.OnClickListener autoBackupClickListener = new AutoBackupClickListener(
			this);
	/**
	 * This is the percentage shown by the backup dialog. Message 5 resets it to 0, and the tick
	 * handler stops raising it at 99.
	 */
	public int progress = 0;
	/**
	 * Message 5 sets this to true. It is public, so code outside this class can read or change it.
	 */
	public boolean backupRunning = false;
	private View.OnClickListener manualBackupClickListener = new ManualBackupClickListener(
			this);

	private View.OnClickListener renewBackupClickListener = new RenewBackupClickListener(
			this);

	/**
	 * Finds the info views again and repaints them from preferences. It is called from onResume,
	 * after a check-contacts broadcast, after a successful restore and after non-silent results,
	 * so any counts or times must be stored before it runs. A stored time of length 0 or 1 leaves
	 * its view as it was.
	 */
	private void refreshBackupInfo() {
		backupPhoneText = (TextView) findViewById(R.id.backup_phone);
		backupPhoneNumText = (TextView) findViewById(R.id.backup_phone_num);
		backupPhoneServerNumText = (TextView) findViewById(R.id.backup_phone_servernum);
		backupPhoneTimeText = (TextView) findViewById(R.id.backup_phone_time);
		renewBackupPhoneTimeText = (TextView) findViewById(R.id.rew_backup_phone_time);

		String phone = PrefsHelper.getStringPref(mContext, "jkey_userphone");
		backupPhoneText.setText(phone);

		int localNum = PrefsHelper.getIntPrefOrZero(mContext,
				"ContactLocalNum");
		backupPhoneNumText.setText(localNum + "人");
		backupPhoneServerNumText.setText(PrefsHelper.getIntPrefOrZero(
				mContext, "ContactServerNum")
				+ "人");
		// With a count of zero or less, the interval keeps its earlier value, which starts at 500
		// ms.
		if (localNum > 0) {
			progressInterval = localNum * 2;
		}

		String backuptime = PrefsHelper.getStringPref(mContext,
				"ContactBakTime");
		if (backuptime.length() > 1) {
			backupPhoneTimeText.setText(backuptime);
		}

		String renewbackuptime = PrefsHelper.getStringPref(mContext,
				"ContactRenewBakTime");
		if (renewbackuptime.length() > 1) {
			renewBackupPhoneTimeText.setText(renewbackuptime);
		}

	}

	/**
	 * The auto-backup icon is shown when "SelectAutoBackupIcon" is true, and it defaults to shown
	 * when the key was never stored. Each of the three rows gets a listener that holds this
	 * activity.
	 */
	private void initViews() {
		autoBackupLayout = (LinearLayout) findViewById(R.id.auto_backup_id);
		selectBackupIcon = (ImageView) findViewById(R.id.select_backup_icon_id);

		// 判断自动备份标志显示与否
		Boolean select = PrefsHelper.getBooleanPref(mContext,
				"SelectAutoBackupIcon", true);
		if (select) {
			selectBackupIcon.setVisibility(View.VISIBLE);
		} else {
			selectBackupIcon.setVisibility(View.GONE);
		}
		autoBackupLayout.setOnClickListener(autoBackupClickListener);

		// 手动备份
		manualBackupLayout = (LinearLayout) findViewById(R.id.manual_backup_id);
		manualBackupLayout.setOnClickListener(manualBackupClickListener);

		// 还原联系人
		renewBackupLayout = (LinearLayout) findViewById(R.id.renew_backup_id);
		renewBackupLayout.setOnClickListener(renewBackupClickListener);

	}

	/**
	 * This is the dialog of the running backup. It is null when none is showing, and setting it to
	 * null also ends the message 6 tick loop.
	 */
	private BackupProgressDialog backupDialog;

	/**
	 * These static accessors give code that holds the activity its dialog, handler, toast,
	 * progress dialog, silent flag, login check, icon and context.
	 */
	public static BackupProgressDialog getBackupDialog(
			KcBakContactActivity activity) {
		return activity.backupDialog;
	}

	public static void setBackupDialog(KcBakContactActivity activity,
			BackupProgressDialog backupDialog) {
		activity.backupDialog = backupDialog;
	}

	public static BaseHandler getBaseHandler(KcBakContactActivity activity) {
		return activity.mBaseHandler;
	}

	public static ToastHelper getToast(KcBakContactActivity activity) {
		return activity.mToast;
	}

	public static void showProgress(KcBakContactActivity activity, String msg) {
		activity.loadProgressDialog(msg);
	}

	public static ProgressDialog getProgressDialog(KcBakContactActivity activity) {
		return activity.mProgressDialog;
	}

	public static void setSilent(KcBakContactActivity activity, boolean silent) {
		activity.silent = silent;
	}

	public static boolean checkLogin(KcBakContactActivity activity,
			int promptResId) {
		return activity.isLogin(promptResId);
	}

	public static ImageView getSelectBackupIcon(KcBakContactActivity activity) {
		return activity.selectBackupIcon;
	}

	public static Context getActivityContext(KcBakContactActivity activity) {
		return activity.mContext;
	}

	/**
	 * Any earlier receiver is dropped, and a new one listens only for the backup action. The
	 * receiver is registered before the service starts, so a reply cannot arrive before anything
	 * is listening.
	 */
	public void startBackupContacts(Bundle b) {
		unregisterKcBroadcast();
		IntentFilter counterActionFilter = new IntentFilter();
		counterActionFilter.addAction("com.kc.logic.backup_conacts");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, counterActionFilter);
		Intent intent = new Intent(this, KcCoreService.class);
		intent.putExtras(b);
		startService(intent);
	}

	/** 查询服务器上备份的联系人数 */
	public void startCheckContacts() {
		unregisterKcBroadcast();
		IntentFilter counterActionFilter = new IntentFilter();
		counterActionFilter.addAction("com.kc.logic.check_contacts");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, counterActionFilter);
		Intent intent = new Intent(this, KcCoreService.class);
		// This follows the same register-then-start order, using account parameters that
		// BackupConfirmListener builds for the check action.
		intent.putExtras(BackupConfirmListener.accountParams(mContext, "com.kc.logic.check_contacts"));
		startService(intent);
	}

	/**
	 * This works like startBackupContacts but for the restore action. Starting it while a check is
	 * pending replaces that check's receiver.
	 */
	public void startRenewContacts(Bundle b) {
		unregisterKcBroadcast();
		IntentFilter counterActionFilter = new IntentFilter();
		counterActionFilter.addAction("com.kc.logic.renew_contacts");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, counterActionFilter);
		Intent intent = new Intent(this, KcCoreService.class);
		intent.putExtras(b);
		startService(intent);
	}

	/**
	 * Message codes: 1 and 2 show and hide the plain progress dialog, and 1 takes its text from
	 * the "msg" extra. Messages 3 and 4 ask to confirm a backup or a restore. Message 5 opens the
	 * backup progress dialog, 6 is the timer tick, and 101 to 104 are the results posted by
	 * handleKcBroadcast.
	 */
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		SimpleDateFormat formatter;
		Date curDate;
		String str;

		switch (msg.what) {
		case 1:
			String title = msg.getData().getString("msg");
			loadProgressDialog(title);
			break;
		case 2:
			dismissProgressDialog();
			break;
		case 3:// 备份构建对话框
			showYesNoDialog(R.string.bak_bakup_confirm,
					R.string.bak_contact_bakup_query,
					new BackupConfirmListener(this), null);
			break;
		case 4:// 恢复通讯录
			showYesNoDialog(R.string.bak_renew_confirm,
					R.string.bak_contact_renew_query,
					new RenewConfirmListener(this), null);
			break;
		case 5:// 启动备份
			dismissProgressDialog();
			backupRunning = true;
			silent = false;
			progress = 0;
			backupDialog = new BackupProgressDialog(mContext);
			backupDialog.setTitle("备份通讯录");
			backupDialog.setCustomMode(1);
			backupDialog.setMax(100);
			backupDialog.setButton2("取消", new BackupCancelListener(this));
			backupDialog.show();
			// Starts the tick loop at once. Each tick posts itself again after progressInterval
			// for as long as backupDialog is not null.
			KcBakContactActivity.this.mBaseHandler.sendEmptyMessage(6);
			break;
		case 6:// 进度定时增加状态
			// Ticks add one until progress reaches 99, so the bar waits at 99% for the result.
			// From 98, one tick gives 99, and later ticks leave it there.
			if (progress <= 98) {
				progress++;
			}
			// When a result case sets backupDialog to null, the next tick posts no further message
			// 6, so the loop ends.
			if (backupDialog != null) {
				backupDialog.setMessage(progress + "%");
				backupDialog.setProgress(progress);
				KcBakContactActivity.this.mBaseHandler.sendEmptyMessageDelayed(
						6, progressInterval);
			}
			break;
		// Backup results and a failed restore share one path: both dialogs close, and unless
		// silent is set, the counts are read again and the bundle's title and text are shown.
		case 101:// 备份成功
		case 102:// 备份失败
		case 104:// 恢复失败
			dismissProgressDialog();
			if (backupDialog != null)
				backupDialog.dismiss();
			backupDialog = null;
			if (!silent) {
				refreshBackupInfo();
				showMessageDialog(msg.getData().getString("title"), msg
						.getData().getString("msg"));
			}
			break;
		case 103:// 恢复成功
			dismissProgressDialog();
			if (backupDialog != null)
				backupDialog.dismiss();
			backupDialog = null;
			// Only a successful restore records a date: today in year-month-day form with a
			// trailing space, stored with the current device contact count before
			// refreshBackupInfo reads them back. This path ignores silent.
			formatter = new SimpleDateFormat("yyyy年MM月dd日 ");
			curDate = new Date(System.currentTimeMillis());
			str = formatter.format(curDate);
			PrefsHelper.putStringPref(mContext, "ContactRenewBakTime", str);
			PrefsHelper.putIntPref(mContext, "ContactLocalNum",
					ContactCounter.getContactCount(mContext));
			refreshBackupInfo();
			showMessageDialog(msg.getData().getString("title"), msg.getData()
					.getString("msg"));
			break;
		default:
			break;
		}
	}

	/**
	 * Check replies are handled before the superclass call. Backup and restore replies first go to
	 * the superclass and then are parsed: a JSON "result" of "0" means success, and "reason"
	 * supplies the text.
	 */
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		if (intent.getAction().equals("com.kc.logic.check_contacts")) {
			// 查询结果只刷新显示，不注销接收器(此时可能已换成备份或恢复的接收器)
			refreshBackupInfo();
			return;
		}
		super.handleKcBroadcast(context, intent);
		String msg = intent.getStringExtra("msg");
		if (intent.getAction().equals("com.kc.logic.backup_conacts")) {
			Message m = mBaseHandler.obtainMessage();
			Bundle b = new Bundle();
			try {
				// Any exception from parsing or reading a key becomes failure 102 with a generic
				// try-later text.
				JsonResult jr = new JsonResult(msg);
				if (jr.getString("result").equals("0")) {
					b.putString("title", "备份成功");
					b.putString("msg", jr.getString("reason"));
					m.what = 101;
				} else {
					b.putString("title", "备份失败");
					b.putString("msg", jr.getString("reason"));
					m.what = 102;
				}
			} catch (Exception e) {
				e.printStackTrace();
				b.putString("title", "备份失败");
				b.putString("msg", "备份失败，请稍后再试！");
				m.what = 102;
			}
			m.setData(b);
			mBaseHandler.sendMessage(m);
		} else if (intent.getAction().equals("com.kc.logic.renew_contacts")) {
			Message m = mBaseHandler.obtainMessage();
			Bundle b = new Bundle();
			try {
				// Only JsonResultException becomes failure 104 here. A successful restore shows a
				// fixed text rather than the server's reason.
				JsonResult jr = new JsonResult(msg);
				if (jr.getString("result").equals("0")) {
					b.putString("title", "恢复成功");
					b.putString("msg", "恢复成功！");

					m.what = 103;
				} else {
					b.putString("title", "恢复失败");
					b.putString("msg", jr.getString("reason"));
					m.what = 104;
				}
			} catch (JsonResultException e) {
				e.printStackTrace();
				b.putString("title", "恢复失败");
				b.putString("msg", "恢复失败，请稍后再试！");
				m.what = 104;
			}
			m.setData(b);
			mBaseHandler.sendMessage(m);
		}
	}

	/**
	 * The title comes from "jkey_backuptitle" when it is non-empty, otherwise from a default. The
	 * server count is queried only when logged in, while onResume repaints the cached values every
	 * time the screen returns.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_bakcontact);

		initTitleNavBar();
		if (PrefsHelper.getStringPref(mContext, "jkey_backuptitle").length() > 0) {
			title_back_rightText.setText(PrefsHelper.getStringPref(mContext,
					"jkey_backuptitle"));
		} else {
			title_back_rightText.setText("备份通讯录");
		}
		showLeftText();
		initViews();
		if (isLogin()) {
			startCheckContacts();
		}

		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshBackupInfo();
	}

}
