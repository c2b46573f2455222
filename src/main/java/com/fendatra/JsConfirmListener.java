package com.fendatra;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmListener
  implements DialogInterface.OnClickListener
{
  private final JsResult result;
  final JsAlertChromeClient outer;

  JsConfirmListener(JsAlertChromeClient outer, JsResult paramJsResult)
  {
	  this.outer = outer;
    result = paramJsResult;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    result.confirm();
  }
}
