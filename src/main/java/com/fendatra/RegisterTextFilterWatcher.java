/*
 * Text watcher that trims an EditText to what ActivityRegister.stripNonAlphanumeric keeps,
 * replacing the text only when filtering changed it.
 */
package com.fendatra;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.brasanix.ui.ActivityRegister;

public class RegisterTextFilterWatcher implements TextWatcher {

    private EditText editText;
    final ActivityRegister register;

    public RegisterTextFilterWatcher(ActivityRegister activityRegister, EditText editText) {
        this.register = activityRegister;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String temp = editText.getText().toString();
        String filterString = ActivityRegister.stripNonAlphanumeric(temp);
        // Without this comparison, setText would retrigger the watcher endlessly; with it, the
        // second pass sees filtered text and stops. The caret goes to the end, so typing x-1
        // leaves x1 with the cursor after 1.
        if (!temp.equals(filterString)) {
            editText.setText(filterString);
            editText.setSelection(filterString.length());
        }
    }

}
