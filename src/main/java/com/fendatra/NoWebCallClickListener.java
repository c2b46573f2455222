/*
 * Click handler that sends a fixed custom broadcast action from the KC2011 activity; whichever
 * receivers listen for that action do the work.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.KC2011;

public class NoWebCallClickListener implements View.OnClickListener {

    final KC2011 kc;

    public NoWebCallClickListener(KC2011 kc2011) {
        this.kc = kc2011;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.dianhuabao.dialnoweb.call");
        kc.sendBroadcast(intent);
    }

}
