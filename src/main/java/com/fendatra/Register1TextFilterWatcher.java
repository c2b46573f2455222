/*
 * Text watcher that reduces an EditText to what ActivityRegister1.stripNonAlnum keeps, rewriting
 * the field only when the filter removed something.
 */
package com.fendatra;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.brasanix.ui.ActivityRegister1;

public class Register1TextFilterWatcher implements TextWatcher {

    private EditText editText;
    final ActivityRegister1 register;

    public Register1TextFilterWatcher(ActivityRegister1 activityRegister1, EditText editText) {
        this.register = activityRegister1;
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
        String filterString = ActivityRegister1.stripNonAlnum(temp);
        // The equality check ends the recursion: setText fires this watcher again, and the second
        // pass finds the text already filtered. The caret then goes to the end, so typing ab#
        // leaves ab with the cursor after b.
        if (!temp.equals(filterString)) {
            editText.setText(filterString);
            editText.setSelection(filterString.length());
        }
    }

}
