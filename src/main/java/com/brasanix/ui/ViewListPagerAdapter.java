/*
 * Feeds ActivityRegister's ViewPager from a fixed list of already-inflated pages. It adds a page's
 * view when the pager requests that position and removes it when the pager drops it.
 */
package com.brasanix.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

//自定义ViewPagerAdapter 
    public class ViewListPagerAdapter extends PagerAdapter 
    {
         public List pageViews;
         final ActivityRegister register;
         public ViewListPagerAdapter(ActivityRegister register ,List list)
         {
        	 super();
        	 this.register = register;
        	 this.pageViews = list;
         }
         
         /**
          * Removes the view at that position from the pager; the view stays in the list, so it can
          * be added again later.
          */
         @Override
         public void destroyItem(View container, int position, Object object)
        {
        	 ((ViewPager) container).removeView((View) pageViews.get(position));
         }
         @Override
         public void finishUpdate(View container) {
         }
         @Override
         public int getCount() 
         {
       	            return pageViews.size();//返回页数
         }
         /**
          * Adds the view at child index 0 and returns the view itself as the page key, which is
          * why isViewFromObject compares by identity.
          */
         @Override
         public Object instantiateItem(View container, int position) 
         {
        	 ((ViewPager) container).addView((View) pageViews.get(position), 0);//将指定的对象给添加到viewPager中
                     return pageViews.get(position);
         }
         @Override
         public boolean isViewFromObject(View view, Object object) {
              return view==(object);
         }
         @Override
         public void restoreState(Parcelable state, ClassLoader loader) {
         }
         @Override
         public Parcelable saveState() {
              // No state is saved or restored; the pages always come from the list.
              return null;
         }
         @Override
         public void startUpdate(View container) {
         }
     }//end-class:ViewListPagerAdapter
