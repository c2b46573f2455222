/*
 * Shows an info dialog with the message in a scrollable view, where web links, emails, phone
 * numbers and map addresses become clickable.
 */
package com.fendatra;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

public class DialogHelper {
    private Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    private ScrollView buildMessageView(String message) {
        ScrollView sv = new ScrollView(context);
        TextView tv = new TextView(context);

        SpannableString s = new SpannableString(message);
        // Linkify only adds the link spans; the LinkMovementMethod set below is what makes taps on
        // them open.
        Linkify.addLinks(s, Linkify.ALL);
        tv.setText(s);

        tv.setMovementMethod(LinkMovementMethod.getInstance());

        // These padding values are in pixels, not density-independent units.
        sv.setPadding(14, 2, 10, 12);
        sv.addView(tv);

        return sv;
    }

    public void show(String title, String message) {
        ScrollView scrollView = this.buildMessageView(message);
        // The OK button has no listener, so tapping it only dismisses the dialog, and being
        // cancelable also lets Back close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setCancelable(true)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(android.R.string.ok, null).setView(scrollView);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
