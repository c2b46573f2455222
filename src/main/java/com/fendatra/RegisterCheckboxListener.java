/*
 * Checked-change listener that copies a checkbox's state to ActivityRegister's voice toggle and
 * sets the toggle's background to the checked or unchecked drawable.
 */
package com.fendatra;

import android.widget.CompoundButton;

import com.ddt.R;
import com.brasanix.ui.ActivityRegister;

public class RegisterCheckboxListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {

    final ActivityRegister register;

    public RegisterCheckboxListener(ActivityRegister activityRegister) {
        this.register = activityRegister;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked notifies listeners only on a real change, so repeating the same value stops
        // any further callbacks.
        ActivityRegister.getVoiceToggle(register).setChecked(isChecked);
        ActivityRegister.getVoiceToggle(register).setBackgroundResource(
                isChecked ? R.drawable.checked : R.drawable.unchecked);
    }

}
