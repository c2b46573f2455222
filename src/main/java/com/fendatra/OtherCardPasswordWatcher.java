package com.fendatra;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.brasanix.recharge.KcRechargeAllOther;

/** 
 * 密码长度和格式变化
 */
public class OtherCardPasswordWatcher implements TextWatcher {

	final KcRechargeAllOther activity;

	public OtherCardPasswordWatcher(KcRechargeAllOther activity) {
		this.activity = activity;
		lastLength = 0;
	}

	private int lastLength;

	/**
	 * This method is called to notify you that, somewhere within s, the text
	 * has been changed. It is legitimate to make further changes to s from this
	 * callback, but be careful not to get yourself into an infinite loop,
	 * because any changes you make will cause this method to be called again
	 * recursively. (You are not told where the change took place because other
	 * afterTextChanged() methods may already have made other changes and
	 * invalidated the offsets.) But if you need to know here which characters
	 * have changed, you can use the SpanWatcher interface.
	 */
	public void afterTextChanged(Editable editable) {
		String contentStr = KcRechargeAllOther.getPwdInput(activity).getText().toString().replaceAll(" ", "");
		if (KcRechargeAllOther.getPayKind(activity).equals("701")) {
			KcRechargeAllOther.getPwdLengthView(activity).setText("("+ contentStr.length() + ")");
		} else if (KcRechargeAllOther.getPayKind(activity).equals("702")) {
			KcRechargeAllOther.getPwdLengthView(activity).setText(Html.fromHtml("("+ "<font color='#FF8237'>"+ contentStr.length()+ "</font>"+ "/19)"));
		} else if (KcRechargeAllOther.getPayKind(activity).equals("703")) {
			KcRechargeAllOther.getPwdLengthView(activity).setText(Html.fromHtml("("+ "<font color='#FF8237'>"+ contentStr.length()+ "</font>"+ "/18)"));
		} else if (KcRechargeAllOther.getPayKind(activity).equals("708")) {
			KcRechargeAllOther.getPwdLengthView(activity).setText("("+ contentStr.length() + ")");
		}
		// number删掉字符 不让加空格
		if (lastLength > KcRechargeAllOther.getPwdInput(activity).getText().length()) {
			lastLength = KcRechargeAllOther.getPwdInput(activity).getText().length();
			return;
		}
		LogUtil.info("KcRechargeAll","dxCharSequence.length()="+ activity.pwdSeparators.length);
		KcRechargeAllOther.getPwdInput(activity).removeTextChangedListener(this);// 先去掉监听器，否则会出现栈溢出
		for(int i=0;i<activity.pwdSeparators.length;i++){
			if(KcRechargeAllOther.getPwdInput(activity).getText().length()==activity.pwdSeparators[i]){
				KcRechargeAllOther.getPwdInput(activity).setText(editable+" ");
				KcRechargeAllOther.getPwdInput(activity).setSelection(KcRechargeAllOther.getPwdInput(activity).length());
				LogUtil.info("KcRechargeAll", "mCardPwdEditText()="+KcRechargeAllOther.getPwdInput(activity).length());
			}
		}

		lastLength = KcRechargeAllOther.getPwdInput(activity).getText().length();

		KcRechargeAllOther.getPwdInput(activity).addTextChangedListener(this);

	}

	/*
	 * (non-Javadoc) This method is called to notify you that, within s, the
	 * count characters beginning at start are about to be replaced by new text
	 * with length after. It is an error to attempt to make changes to s from
	 * this callback.
	 * 
	 * @see
	 * android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int,
	 * int, int)
	 */
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {

	}

	/*
	 * (non-Javadoc) This method is called to notify you that, within s, the
	 * count characters beginning at start have just replaced old text that had
	 * length before. It is an error to attempt to make changes to s from this
	 * callback.
	 * 
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
	 * int, int)
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
