/*
 * Dialog button handler that confirms the pending JavaScript alert result, letting the page's
 * script continue.
 */
package com.fendatra;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmListener
  implements DialogInterface.OnClickListener
{
  private final JsResult result;
  final JsAlertChromeClient outer;

  JsConfirmListener(JsAlertChromeClient outer, JsResult result)
  {
	  this.outer = outer;
    this.result = result;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    result.confirm();
  }
}
