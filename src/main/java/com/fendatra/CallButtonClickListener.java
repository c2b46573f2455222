package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.KC2011;

public class CallButtonClickListener implements View.OnClickListener {

  final KC2011 host;

  public CallButtonClickListener(KC2011 host) {
    this.host = host;
  }

  public void onClick(View v) {
    Intent intent = new Intent();
    intent.setAction("com.dianhuabao.dial.call");
    host.sendBroadcast(intent);
  }

}
