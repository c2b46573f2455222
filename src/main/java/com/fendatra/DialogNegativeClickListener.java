package com.fendatra;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses the dialog and forwards the click to the builder's
 * negative button listener, if one is set.
 */
class DialogNegativeClickListener implements View.OnClickListener {

	private final ThemedDialog dialog;

	final DialogBuilder builder;
	
	/**
	 * Instantiates a new dialog negative button click listener.
	 * 
	 * @param dialog
	 *            the dialog
	 */
	DialogNegativeClickListener(DialogBuilder builder, ThemedDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	/**
	 * On click.
	 * 
	 * @param v
	 *            the v
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		this.dialog.dismiss();
		if (builder.negativeButtonListener != null) {
			builder.negativeButtonListener.onClick(dialog,
					DialogInterface.BUTTON_NEGATIVE);
		}
	}
}
