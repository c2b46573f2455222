/*
 * Declares one callback that is handed the tab button view when a tab is reselected.
 */
package com.brasanix.view;

import android.view.View;

/** 
 * ************************ 
 *  
 * 功能作用: Tab状态接口
 *  
 * ************************ 
 * */  
public interface IKcOnTabReselectListener
{
	public void onTabReselect(View tabButton);
}
