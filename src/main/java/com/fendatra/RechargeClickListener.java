/*
 * Recharge button handler: stores the card number and password with spaces removed, then checks
 * them, number first. A value shorter than five characters gets a toast asking for it; otherwise
 * it shows a progress message and starts doRecharge.
 */
package com.fendatra;

import android.view.View;
import android.widget.Toast;

import com.brasanix.recharge.KcRechargeAll;

/**
 * 充值监听
 */
public class RechargeClickListener implements View.OnClickListener {

    final KcRechargeAll activity;

    public RechargeClickListener(KcRechargeAll activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        KcRechargeAll.setCardNo(activity, KcRechargeAll.getSerialField(activity).getText().toString().replaceAll(" ", ""));
        KcRechargeAll.setCardPwd(activity, KcRechargeAll.getPwdField(activity).getText().toString().replaceAll(" ", ""));
        // Example: a number typed as 1234 5 becomes 12345 and passes, while 1234 is rejected.
        if (null == KcRechargeAll.getCardNo(activity) || KcRechargeAll.getCardNo(activity).length() < 5) {
            KcRechargeAll.getToast(activity).show("请输入充值卡号 ", Toast.LENGTH_SHORT);
        } else if (null == KcRechargeAll.getCardPwd(activity) || KcRechargeAll.getCardPwd(activity).length() < 5) {
            KcRechargeAll.getToast(activity).show("请输入充值卡密码 ", Toast.LENGTH_SHORT);
        } else {
            KcRechargeAll.showProgress(activity, "正在充值,请稍候...");
            KcRechargeAll.doRecharge(activity);
        }
    }
}
