/*
 * Checks the recharge card number and password typed into a KcRechargeAllOther screen before a
 * recharge starts. On click it copies both fields into the activity with spaces removed and
 * requires at least 5 characters each. It then checks lengths that depend on the pay kind string,
 * showing a toast and returning at the first failure. Only when every check passes does it show a
 * progress message and take one of two submit paths.
 */
package com.fendatra;

import android.view.View;
import android.widget.Toast;

import com.brasanix.recharge.KcRechargeAllOther;

/**
 * 检测是否为空
 */
public class ChargeSubmitListener implements View.OnClickListener{

	final KcRechargeAllOther activity;
	
	public ChargeSubmitListener(KcRechargeAllOther activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// For pay kind "708" the serial input is not read; a fixed card number is stored instead,
		// so the length checks below pass and only the password is tested.
		if (KcRechargeAllOther.getPayKind(activity).equals("708")) {
			KcRechargeAllOther.setCardNo(activity,
					"123456");
		} else {
			// Spaces are stripped because the number watcher inserts them as separators while
			// typing, so every length check counts only the characters the user entered.
			KcRechargeAllOther.setCardNo(activity,
					KcRechargeAllOther.getSerialInput(activity).getText().toString().replaceAll(" ", ""));
		}
		KcRechargeAllOther.setCardPwd(activity, KcRechargeAllOther.getPwdInput(activity).getText().toString().replaceAll(" ", ""));
		if (KcRechargeAllOther.getCardNo(activity) == null || KcRechargeAllOther.getCardNo(activity).length() < 5) {// 验证充值卡号
			KcRechargeAllOther.getToast(activity).show("请输入充值卡号 ", Toast.LENGTH_SHORT);
			return;
		}
		if(KcRechargeAllOther.getCardPwd(activity)==null || KcRechargeAllOther.getCardPwd(activity).length()<5){
			KcRechargeAllOther.getToast(activity).show("请输入充值卡密码 ",Toast.LENGTH_SHORT);
			return;
		}
		if (KcRechargeAllOther.getPayKind(activity).equals("701")) {
			// For "701" a serial of 10, 16 or 17 characters passes; for example, 15 characters
			// fails here and the method returns with a toast.
			if (KcRechargeAllOther.getCardNo(activity).length() != 16 && KcRechargeAllOther.getCardNo(activity).length() != 10 && KcRechargeAllOther.getCardNo(activity).length() != 17) {
				KcRechargeAllOther.getToast(activity).show("充值卡序列号位数不对，请输入正确的充值卡序列号！", Toast.LENGTH_SHORT);
				return;
			}
			if (KcRechargeAllOther.getCardPwd(activity).length() != 8&& KcRechargeAllOther.getCardPwd(activity).length() != 17&& KcRechargeAllOther.getCardPwd(activity).length() != 18 && KcRechargeAllOther.getCardPwd(activity).length() != 21) {
				KcRechargeAllOther.getToast(activity).show("充值卡密码位数不对，请输入正确的充值卡密码！ ", Toast.LENGTH_SHORT);
				return;
			}
		} else if (KcRechargeAllOther.getPayKind(activity).equals("702")) {
			if (KcRechargeAllOther.getCardNo(activity).length() != 15) {
				KcRechargeAllOther.getToast(activity).show("充值卡序列号位数不对，请输入正确的充值卡序列号！ ", Toast.LENGTH_SHORT);
				return;
			}
			if (KcRechargeAllOther.getCardPwd(activity).length() != 19) {
				KcRechargeAllOther.getToast(activity).show("充值卡密码位数不对，请输入正确的充值卡密码！ ", Toast.LENGTH_SHORT);
				return;
			}
		} else if (KcRechargeAllOther.getPayKind(activity).equals("703")) {
			if (KcRechargeAllOther.getCardNo(activity).length() != 19) {
				KcRechargeAllOther.getToast(activity).show("充值卡序列号位数不对，请输入正确的充值卡序列号！ ", Toast.LENGTH_SHORT);
				return;
			}
			if (KcRechargeAllOther.getCardPwd(activity).length() != 18) {
				KcRechargeAllOther.getToast(activity).show("充值卡密码位数不对，请输入正确的充值卡密码！ ", Toast.LENGTH_SHORT);
				return;
			}
		} else if (KcRechargeAllOther.getPayKind(activity).equals("708")) {
			// Kind "708" has only a lower bound, so any password of 12 or more characters passes.
			if(KcRechargeAllOther.getCardPwd(activity).length() < 12 ){
				KcRechargeAllOther.getToast(activity).show("充值卡密码位数不对，请输入正确的充值卡密码！", Toast.LENGTH_SHORT);
				return;	
			}
		}
		KcRechargeAllOther.showProgress(activity, "正在充值,请稍候...");
		if(KcRechargeAllOther.getPayKind(activity).equals("708")){
			activity.submitRecharge();
		} else {
			KcRechargeAllOther.callDoNothing(activity);
		}
	}
}
