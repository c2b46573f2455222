/*
 * Timer callback that reports a transfer's progress once per tick. It sends message 11 when
 * uploading or 1 otherwise, and on completion cancels the timer and sends 10 or 0.
 */
package com.fendatra;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final TransferMonitorThread monitor;

    ProgressTimerTask(TransferMonitorThread monitorThread) {
        super();
        monitor = monitorThread;
    }

    @Override
    public void run() {
        LogUtil.info("DGK", "maxsize = " + monitor.manager.maxSize + ", dlsize = " + monitor.manager.downloadedSize);
        if (monitor.uploading) {
            monitor.manager.handler.sendEmptyMessage(11);
            // The maxSize != 0 test stops a zero size from counting as finished, since 0 >= 0.
            if (monitor.manager.maxSize != 0 && monitor.manager.downloadedSize >= monitor.manager.maxSize) {
                monitor.manager.timer.cancel();
                monitor.manager.handler.sendEmptyMessage(10);
            }
        } else {
            monitor.manager.handler.sendEmptyMessage(1);
            if (monitor.manager.maxSize != 0 && monitor.manager.downloadedSize >= monitor.manager.maxSize) {
                monitor.manager.timer.cancel();
                monitor.manager.handler.sendEmptyMessage(0);
            }
        }
    }
}
