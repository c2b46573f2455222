/*
 * Text watcher for ActivityRegister's phone field. After every change, PhoneNumberFormat
 * classifies the full text and one correction is applied: delete the invalid separator it reports,
 * insert a space at index 3 or 8, or remove the final character. Each correction retriggers the
 * watcher until the result falls to the default case.
 */
package com.fendatra;

import android.text.Editable;
import android.text.TextWatcher;

import com.brasanix.tools.PhoneNumberFormat;
import com.brasanix.ui.ActivityRegister;

public class RegisterPhoneTextWatcher implements TextWatcher {

    final ActivityRegister register;

    public RegisterPhoneTextWatcher(ActivityRegister activityRegister) {
        this.register = activityRegister;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable dstText = ActivityRegister.getPhoneEditText(register).getEditableText();
        // 3 and 8 are the separator positions in a formatted number
        if (before == 1) {
            if (start == 3)
                return;
            if (start == 8)
                return;
        }
        switch (PhoneNumberFormat.getInstance().parsePhoneNumber(
                dstText.toString())) {
        case 1:
            int errorIndex = PhoneNumberFormat.getInstance()
                    .getOneInvalidSeparatorIndex(dstText.toString());
            dstText.delete(errorIndex, errorIndex + 1);
            break;
        case 2:
            // Inserting at index 3 turns 13812 into 138 12.
            dstText.insert(3, String.valueOf(' '));
            break;
        case 3:
            dstText.insert(8, String.valueOf(' '));
            break;
        case 4:
            dstText.delete(dstText.length() - 1, dstText.length());
            break;
        default:
            break;
        }
    }

}
