/*
 * Checked-change listener that mirrors a checkbox's state onto ActivityRegister1's voice toggle
 * and swaps its background between the checked and unchecked drawables.
 */
package com.fendatra;

import android.widget.CompoundButton;

import com.ddt.R;
import com.brasanix.ui.ActivityRegister1;

public class Register1CheckboxListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {

    final ActivityRegister1 register;

    public Register1CheckboxListener(ActivityRegister1 activityRegister1) {
        this.register = activityRegister1;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked notifies listeners only when the state actually changes, so repeating the
        // same value ends the chain even if this listener is on the toggle itself.
        ActivityRegister1.getVoiceToggle(register).setChecked(isChecked);
        ActivityRegister1.getVoiceToggle(register).setBackgroundResource(
                isChecked ? R.drawable.checked : R.drawable.unchecked);
    }

}
