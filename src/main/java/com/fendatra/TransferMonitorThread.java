/*
 * Thread that starts a progress timer and then runs the manager's transfer on itself.
 */
package com.fendatra;

import java.util.Timer;

public class TransferMonitorThread extends Thread {
    private String filePath;
    final TransferManager manager;
    private boolean overwrite;
    boolean uploading;

    public TransferMonitorThread(TransferManager xferMgr, String path, boolean overwriteFlag, boolean uploadFlag) {
        super();
        manager = xferMgr;
        filePath = path;
        overwrite = overwriteFlag;
        uploading = uploadFlag;
        xferMgr.timer = new Timer();
    }

    @Override
    public void run() {
        super.run();
        // The first tick is immediate, then one follows every 1000 ms on the Timer's own thread
        // while startTransfer blocks here.
        manager.timer.schedule(new ProgressTimerTask(this), 0L, 1000L);
        manager.startTransfer(filePath, overwrite, uploading);
    }
}
