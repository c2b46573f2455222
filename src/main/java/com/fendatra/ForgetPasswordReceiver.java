/*
 * Broadcast receiver tied to the forgot-password screen; any broadcast it receives only sets that
 * screen's receiver-registered flag to true, and the intent's contents are ignored.
 */
package com.fendatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasanix.ui.ActivityForgetPassword;

public class ForgetPasswordReceiver extends BroadcastReceiver {
	final ActivityForgetPassword activity;

	public ForgetPasswordReceiver(ActivityForgetPassword a) {
		activity=a;
	}

	@Override
	public void onReceive(Context context, Intent data) {
		ActivityForgetPassword.setReceiverRegistered(activity, true);
	}
}
