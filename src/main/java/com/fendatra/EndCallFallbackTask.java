/*
 * Fallback that CallScreen.endCall posts when ending the call throws: it opens KC2011 in a new
 * task, then removes the call overlay.
 */
package com.fendatra;

import android.content.Intent;

import com.brasanix.KC2011;

class EndCallFallbackTask implements Runnable {
    @Override
    public void run() {
        Intent mainIntent = new Intent(CallScreen.appContext, KC2011.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CallScreen.appContext.startActivity(mainIntent);
        CallScreen.hideOverlay(CallScreen.appContext,"endCall Exception");
    }
}
