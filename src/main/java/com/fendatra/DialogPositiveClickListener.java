package com.fendatra;

import android.content.DialogInterface;
import android.view.View;

class DialogPositiveClickListener implements View.OnClickListener {
    /**
     * reference to the containing DialogBuilder instance
     */
    final DialogBuilder owner;

    /**
     * The dialog that was created by the bulider instance
     */
    private final ThemedDialog dialog;

    /**
     * Normal constructor.
     *
     * @param owner  Containing DialogBuilder instance
     * @param dialog The dialog that this onClickListener is attached to
     */
    DialogPositiveClickListener(DialogBuilder owner, ThemedDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Dismiss the dialog this listener is attached to, then forwards the
     * click to the builder's positive listener, if any.
     */
    public void onClick(View v) {
        // The dialog closes even when no positive listener is set. The listener gets
        // BUTTON_POSITIVE.
        dialog.dismiss();
        if (owner.positiveListener != null) {
            owner.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
