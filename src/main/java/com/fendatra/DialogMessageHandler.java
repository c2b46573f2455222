package com.fendatra;

import android.os.Handler;
import android.os.Message;

class DialogMessageHandler extends Handler{
	final BackupProgressDialog dialog;
    DialogMessageHandler(BackupProgressDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        dialog.messageView.setText(dialog.getMessage());
    }
    
}
