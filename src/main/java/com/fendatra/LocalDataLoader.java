/*
 * Prepares local lookup data as a Runnable. When the phone-number query file is absent from the
 * data directory, it requests a download first. It then refreshes local names and contact groups
 * and logs the elapsed milliseconds.
 */
package com.fendatra;

import android.content.Context;

import com.quadalor.base.KcCoreService;

import java.io.File;

public class LocalDataLoader implements Runnable {
    private final Context context;

    public LocalDataLoader(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();

        // The path is built by plain concatenation, so dataDirectory must end with a separator.
        File phoneFile = new File(AppConfig.dataDirectory + "PhoneNumberQuery.dat");
        if (!phoneFile.exists()) {
            String url = PrefsHelper.getStringPref(context, "DfinePhoneNumberUrl");
            boolean isWifi = KcCoreService.isWifiConnected(context);
            KcCoreService.downloadPhoneQuery(url, isWifi, context);
        }
        KcCoreService.refreshLocalNames(context);
        KcCoreService.refreshContactGroups(context);
        long time = System.currentTimeMillis() - startTime;
        LogUtil.info("KcCoreService", "--LoadLocalData--" + time);
    }
}
