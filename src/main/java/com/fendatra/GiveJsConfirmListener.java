/*
 * Handles the ok button of GiveChromeClient's alert dialog by confirming the held JsResult, so the
 * page's script continues.
 */
package com.fendatra;

import android.content.DialogInterface;
import android.webkit.JsResult;

class GiveJsConfirmListener implements DialogInterface.OnClickListener {
	final GiveChromeClient chromeClient;
	private final JsResult result;

	GiveJsConfirmListener(GiveChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
