/*
 * Root activity that sets mContext to itself, creates a BaseHandler in onCreate, and manages two
 * one-shot broadcast receivers. Each receiver's onReceive unregisters the receiver held in its
 * field and logs the "msg" extra, and onDestroy unregisters whichever one is still held. A
 * subclass that registers one of them must keep it in the matching field, because unregistering
 * goes only through that field.
 */
package com.brasanix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.fendatra.BaseHandler;
import com.fendatra.LogUtil;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;

public class KcBaseLibActivity extends Activity {
	public Context mContext = this;
	//数据处理handler
	public BaseHandler mBaseHandler;
	protected KcCoreService kcCoreService;
	protected KcBroadcastReceiver kcBroadcastReceiver;
	private final String TAG="KcBaseLibActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mBaseHandler is null until this line runs.
		mBaseHandler = new BaseHandler(KcBaseLibActivity.this);

	}
	/**
	 * 基类Activity中定义了一个数据处理的handler，Message中传入参数，由handler进行数据处理 
	 * 考虑到Message中传入参数的多样化，这里定义为虚函数，子类Activity中实现之
	 * 不同的Activity可以传入不同的参数，通过解析msg里面的参数，进行相关操作
	 * @param msg
	 */
	protected void handleBaseMessage(Message msg) {

	}

	/**
	 * Static bridge that lets outside classes reach the protected message hook.
	 */
	public static void handleBaseMessageOf(KcBaseLibActivity activity, Message msg) {
		activity.handleBaseMessage(msg);
	}
	
	/**
	 * 获取Application中的内容
	 */
	public KcApplication getKcApplication() {
		// The cast throws ClassCastException unless the application object is a KcApplication.
		return (KcApplication) getApplicationContext();
	}
	
	public class KcBroadcastReceiver extends BroadcastReceiver {
		public KcBroadcastReceiver() {
		}

		// 调用者传入的activity即外部类本身
		public KcBroadcastReceiver(KcBaseLibActivity activity) {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			handleKcBroadcast(context, intent);
		}
	}
	
	/**
	 * 收到广播后注销接收器并记录消息
	 * 
	 * @param context
	 * @param intent
	 */
	protected void handleKcBroadcast(Context context, Intent intent) {
		// The extra is read before unregistering and is null when absent.
		String message = intent.getStringExtra("msg");
		unregisterKcBroadcast();
		LogUtil.info(TAG,message);
	}
	
	protected void unregisterKcBroadcast() {
		// The null check plus the reset make a second call do nothing, so onDestroy after a
		// received broadcast does not unregister twice.
		if (kcBroadcastReceiver != null) {
			unregisterReceiver(kcBroadcastReceiver);
			kcBroadcastReceiver = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterKcBroadcast();
		unregisterKcBroadcast_toTraceOrder();
	}
	protected KcBroadcastReceiver_toTraceOrder traceOrderReceiver;

	/**
	 * 收到广播后注销接收器并记录消息
	 * 
	 * @param context
	 * @param intent
	 */
	protected void handleKcBroadcast_toTraceOrder(Context context, Intent intent) {
		String message = intent.getStringExtra("msg");
		unregisterKcBroadcast_toTraceOrder();
		LogUtil.info(TAG,message);
	}

	public class KcBroadcastReceiver_toTraceOrder extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleKcBroadcast_toTraceOrder(context, intent);
		}
	}

	protected void unregisterKcBroadcast_toTraceOrder() {
		// Same guard as unregisterKcBroadcast, for the trace-order receiver.
		if (traceOrderReceiver != null) {
			unregisterReceiver(traceOrderReceiver);
			traceOrderReceiver = null;
		}
	}

}
