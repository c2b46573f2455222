/*
 * Click handler that opens KcHtmlActivity with the agreement URL read from preferences under
 * PrefsHelper.agreementKey and a fixed string passed as the title extra.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.KcHtmlActivity;
import com.brasanix.ui.ActivityRegister;

public class RegisterTermsClickListener implements View.OnClickListener {

    final ActivityRegister register;

    public RegisterTermsClickListener(ActivityRegister activityRegister) {
        this.register = activityRegister;
    }

    @Override
    public void onClick(View v) {
        // The stored value is passed through as read, so the page shown depends only on what the
        // preference holds.
        String termsurl = PrefsHelper.getStringPref(ActivityRegister.getContext(register),PrefsHelper.agreementKey);
        Intent it = new Intent();
        it.putExtra("url", termsurl);
        it.putExtra("title", "服务条款");
        it.setClass(ActivityRegister.getContext(register), KcHtmlActivity.class);
        ActivityRegister.getContext(register).startActivity(it);
    }

}
