/*
 * Receives two server-reply broadcasts, each carrying a JSON string in the msg extra. For the
 * update action it saves the version, notes, download URL and mandatory flag, then sends handler
 * message 0 when the offered version is newer than the stored one or the update is mandatory. For
 * the system-message action it saves service and page settings, sends a follow-up broadcast, and
 * sends handler message 1 with an announcement whose last id is unread. Any parse or lookup
 * failure is caught and logged.
 */
package com.fendatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.brasanix.KC2011;

public class UpdateBroadcastReceiver extends BroadcastReceiver {
	
	final KC2011 activity;

	public UpdateBroadcastReceiver(KC2011 activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent data) {

		String action = data.getAction();
		String msg = data.getStringExtra("msg");
		Log.v("servicephone", "公告或升级接口返回:" + msg);
		if (action.equals("com.kc.updateapp")) {
			try {
				// The upgrade flag is cleared first, so it stays false unless the comparison below
				// sets it; a failure after this point leaves it false.
				PrefsHelper.putBooleanPref(activity, PrefsHelper.upgradeKey, false);
				JsonResult jResult = new JsonResult(msg);
				if (jResult.getString("status").equals("1")) {
					String adver = jResult.getString("adver");
					String adupinfo = jResult.getString("adupinfo");
					String adandroidurl = jResult.getString("androidurl");
					String adisforce = jResult.getString("adisforce");
					PrefsHelper.putStringPref(activity, PrefsHelper.versionKey, adver);
					PrefsHelper.putStringPref(activity, PrefsHelper.infoKey, adupinfo);
					PrefsHelper.putStringPref(activity, PrefsHelper.urlKey, adandroidurl);
					PrefsHelper.putStringPref(activity, PrefsHelper.mandatoryKey, adisforce);
					// A tag like "V2.1.3" becomes "2.1.3"; replace removes every V, not just the
					// first.
					String newVersion = adver.replace("V", "");
					String[] newVersions = newVersion.split("\\.");
					String[] oldVersions = PrefsHelper.getStringPref(KC2011.getHostContext(activity), "DfineV").split("\\.");
					// Only three-part versions are compared; any other shape on either side skips
					// the upgrade decision entirely, even when the update is mandatory.
					if (newVersions.length == 3 && oldVersions.length == 3) {
						int newOne = Integer.parseInt(newVersions[0]);
						int newTwo = Integer.parseInt(newVersions[1]);
						int newThree = Integer.parseInt(newVersions[2]);
						int oldOne = Integer.parseInt(oldVersions[0]);
						int oldTwo = Integer.parseInt(oldVersions[1]);
						int oldThree = Integer.parseInt(oldVersions[2]);
						// Compares major, then minor, then patch: new 2.1.3 against old 2.1.0
						// differs only in the third part, and 3 > 0 flags an upgrade; equal
						// versions fall through to the mandatory check.
						if (newOne > oldOne || newOne == oldOne && newTwo > oldTwo || newOne == oldOne && newTwo == oldTwo && newThree > oldThree) {
							PrefsHelper.putBooleanPref(activity, PrefsHelper.upgradeKey, true);
							activity.handler.sendEmptyMessage(0);
						} else if ("1".equals(adisforce)) {
							PrefsHelper.putBooleanPref(activity, PrefsHelper.upgradeKey, true);
							activity.handler.sendEmptyMessage(0);
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (action.equals("com.kc.logic.sysmsg")) {
			try {
				JsonResult jResult = new JsonResult(msg);
				if (jResult.getString("status").equals("1")) {
					String servicephone = jResult.getString("servicephone"); // 客服电话
					Log.v("servicephone", "servicephone: " + servicephone);
					String sysMsg = jResult.getString("sysmsg"); // 系统消息
					String agentmsg = jResult.getString("agentmsg"); // 代理商消息
					String serviceqq = jResult.getString("serviceqq"); // 客服QQ
					String agentmall = jResult.getString("agentmall"); // 商城地址
					String share = jResult.getString("share");
					String accountDetails = jResult.getString("accountdetails"); // 收支明细页
					String payLog = jResult.getString("paylog"); // 充值记录页

					PrefsHelper.putStringPref(KC2011.getHostContext(activity), "system_info", sysMsg);
					PrefsHelper.putStringPref(KC2011.getHostContext(activity), "system_agentmsg", agentmsg);
					PrefsHelper.putStringPref(KC2011.getHostContext(activity), "service_tel", servicephone);
					PrefsHelper.putStringPref(KC2011.getHostContext(activity), "service_qq", serviceqq);
					PrefsHelper.putStringPref(KC2011.getHostContext(activity), "system_agentmall", agentmall);
					PrefsHelper.putStringPref(KC2011.getHostContext(activity), "system_share", share);
					PrefsHelper.putStringPref(KC2011.getHostContext(activity), "account_details", accountDetails);
					PrefsHelper.putStringPref(KC2011.getHostContext(activity), "pay_log", payLog);
					Intent intent = new Intent("com.dianhuabao.updategoodsurl");
					KC2011.getHostContext(activity).sendBroadcast(intent);
					// 有未读的系统公告时交给主界面显示(主界面逐个保存已读ID,最后保存的是上次公告的最后一个ID)
					String ids = jResult.getString("id");
					String readId = PrefsHelper.getStringPref(KC2011.getHostContext(activity), "ReadSysMsgID");
					// Only the last id in the comma-separated list is compared with the stored
					// read id: for "5,8,12" the part after the last comma is "12", and the message
					// is forwarded unless "12" was read; a list with no comma is compared whole,
					// since lastIndexOf returns -1.
					if (sysMsg.length() > 0 && !ids.substring(ids.lastIndexOf(",") + 1).equals(readId)) {
						Message message = activity.handler.obtainMessage(1);
						Bundle bundle = new Bundle();
						bundle.putString("context", sysMsg);
						bundle.putString("id", ids);
						message.setData(bundle);
						activity.handler.sendMessage(message);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
