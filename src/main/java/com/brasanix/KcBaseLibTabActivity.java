/*
 * A TabActivity base that creates a DialogHelper in onCreate, offers a two-button confirm dialog,
 * and routes broadcasts through the static KcBroadcastReceiver back into handleBroadcast.
 * Unregistration only touches the instance stored in the receiver field, and it happens both after
 * a broadcast is handled and in onDestroy.
 */
package com.brasanix;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.fendatra.DialogBuilder;
import com.fendatra.DialogHelper;
import com.fendatra.LogUtil;

/**
 * 如果activity继承自此类,可以使用里面的功能.
 * 
 */
public class KcBaseLibTabActivity extends TabActivity {

	public DialogHelper dialogHelper;
	/** TAG 方便调试使用 */
	private final String logTag = "KcBaseLibActivity";
	/** 本地的广播接收器 */
	protected KcBroadcastReceiver receiver;

	/** activity实例 */
	protected Context context = this;

	/**
	 * Builds a titled dialog with the fixed labels 确定 and 取消; the three listeners are handed to
	 * the builder as given, including null.
	 */
	protected void showConfirmDialog(int titleResId, String message, android.content.DialogInterface.OnClickListener onOKClick,
			android.content.DialogInterface.OnClickListener onCancelClick, android.content.DialogInterface.OnCancelListener onCancelListener) {
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(titleResId);
		builder.setMessage(message);
		builder.setPositiveButton("确定", onOKClick);
		builder.setNegativeButton("取消", onCancelClick);
		builder.setOnCancelListener(onCancelListener);
		builder.create().show();
	}

	/**
	 * 处理广播,在收到广播的时候,会触发此方法，应该在此方法中,填写对广播的处理逻辑.
	 * 
	 * @param context
	 *            透过此对象,可以启动服务等.
	 * @param intent
	 *            透过此对象,可以取出广播传递过来的信息.
	 */
	protected void handleBroadcast(Context context, Intent intent) {
		// The default handling unregisters first, so only the first broadcast reaches this method
		// and receiver is null afterwards.
		unregisterLocalReceiver();
		// getStringExtra gives null when the intent has no "msg" extra, and that null is what gets
		// logged.
		String msg = intent.getStringExtra("msg");
		LogUtil.info(logTag, msg);
	}

	/**
	 * 处理消息,在收到消息的时候,会触发此方法，应该在此方法中,填写对消息的处理逻辑.
	 * 
	 * @param msg
	 *            自定义的消息类型.
	 */
	protected void handleIncomingMessage(Message msg) {

	}

	/*
	 * 取消注册广播接收器.
	 */
	protected void unregisterLocalReceiver() {
		// The null check and the reset below keep this safe to call twice, as handleBroadcast and
		// then onDestroy do; unregisterReceiver throws IllegalArgumentException for a receiver
		// that is not registered.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dialogHelper = new DialogHelper(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterLocalReceiver();
	}

	/**
	 * Static, so the activity reference is passed in explicitly and held until the receiver is
	 * dropped.
	 */
	public static class KcBroadcastReceiver extends
			BroadcastReceiver {
		KcBaseLibTabActivity activity;

		public KcBroadcastReceiver(KcBaseLibTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			this.activity.handleBroadcast(context, intent);
		}
	}
}
