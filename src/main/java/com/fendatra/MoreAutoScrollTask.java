/*
 * Runnable that advances the ad carousel index by one, wrapping to the first page, and then
 * messages the activity's handler.
 */
package com.fendatra;

import com.brasanix.ui.KcMoreActivity;

public class MoreAutoScrollTask implements Runnable {
    
	final KcMoreActivity activity;

	public MoreAutoScrollTask(KcMoreActivity kcMoreActivity) {
        this.activity = kcMoreActivity;
    }

    public void run() {
        synchronized (KcMoreActivity.getPager(activity)) {
        	// With three ad views, page 2 becomes (2+1)%3 = 0. Only the index changes here;
        	// MorePageHandler applies it to the pager.
        	KcMoreActivity.setCurrentPage(activity, (KcMoreActivity.getCurrentPage(activity) + 1) % KcMoreActivity.getAdViews(activity).size());
            KcMoreActivity.getHandler(activity).obtainMessage().sendToTarget();
        }
    }

}
