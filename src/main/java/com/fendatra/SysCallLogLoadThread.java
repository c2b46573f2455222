package com.fendatra;

import android.content.Context;
import android.os.Build;

import com.quadalor.base.KcCoreService;

public class SysCallLogLoadThread extends Thread {
	private final Context context;

	public SysCallLogLoadThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		String model = Build.MODEL;
		KcCoreService.importSystemCallLog(context);
		if (model.startsWith("meizu") || model.startsWith("M9") || model.startsWith("MX") || model.startsWith("M3")
				|| model.startsWith("xiaom")) {
			int num = KcCoreService.callLogGroups.size();
			if (num > 0) {
				PrefsHelper.putBooleanPref(context, "LoadedSysCallLog", true);
			}
		} else {
			PrefsHelper.putBooleanPref(context, "LoadedSysCallLog", true);
		}
		KcCoreService.ensureContactsLoaded(context);
	}
}
