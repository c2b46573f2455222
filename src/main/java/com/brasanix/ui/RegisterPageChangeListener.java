/*
 * Slides ActivityRegister's tab cursor under the newly selected page, reading and updating the
 * activity's currentPage.
 */
package com.brasanix.ui;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

//viewPager滑动事件处理     
public class RegisterPageChangeListener implements ViewPager.OnPageChangeListener 
{
	     int pageStep;
	     final ActivityRegister register;
	     
	     public RegisterPageChangeListener(ActivityRegister register)
	     {
	 		this.register = register;
	 		// One step is a full tab width, e.g. a 120 px offset and a 120 px image give 120*2+120
	 		// = 360 px.
	 		pageStep = register.cursorOffset * 2 + register.cursorWidth;
	     }
	     
		public void onPageScrollStateChanged(int state)
		{}
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{}

		public void onPageSelected(int position) 
		{
			// 设定滑动动画
			TranslateAnimation anim = new TranslateAnimation(pageStep
					* register.currentPage, pageStep * position, 0, 0);
            // Updated only after the animation is built, because the animation needs the old page
            // as its start. Going from page 0 to page 2 with a 360 px step moves from 0 to 720 px.
            register.currentPage = position;// 将点击事件的标签重新保存为当前参数
			anim.setFillAfter(true);
			anim.setDuration(200);           //动画时间
			register.cursorView.startAnimation(anim);// 使cursor从当前图片滑到指定图片
		}
}//end-RegisterPageChangeListener
