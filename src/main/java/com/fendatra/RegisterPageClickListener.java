/*
 * Click handler bound to one page index that switches ActivityRegister's view pager to that page;
 * for example, a listener built with 1 shows the second page.
 */
package com.fendatra;

import android.view.View;

import com.brasanix.ui.ActivityRegister;

public class RegisterPageClickListener implements View.OnClickListener {

    final ActivityRegister register;
    private int pageIndex = 0;

    public RegisterPageClickListener(ActivityRegister activityRegister, int index) {
        this.register = activityRegister;
        pageIndex = index;
    }

    @Override
    public void onClick(View v) {
        ActivityRegister.getViewPager(register).setCurrentItem(pageIndex);
    }

}
