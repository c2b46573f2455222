/*
 * Touch listener for a tab view. On a finger lift over the tab that is already current, it calls
 * onTabReselect on the host's current activity if that activity implements
 * IKcOnTabReselectListener. That lift is consumed even when no listener is found, and every other
 * event returns false for normal handling.
 */
package com.fendatra;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.brasanix.KC2011;
import com.brasanix.view.IKcOnTabReselectListener;

public class TabReselectTouchListener implements View.OnTouchListener {
	final KC2011 host;
	public TabReselectTouchListener(KC2011 host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_UP && view.equals(host.getTabHost().getCurrentTabView())) {
			Context context = host.getCurrentActivity(); // 当前 tab 的 Activity(新系统上 DecorView 的 context 不是它)
			if (context instanceof IKcOnTabReselectListener) {
				((IKcOnTabReselectListener) context).onTabReselect(view);				
			}
			return true;
		}
		else{
			return false;
		}
	}
}
