package com.fendatra;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.brasanix.recharge.KcRechargeAllOther;

/**
 * 输入框改变点,和充值卡长度
 */
public class OtherCardNumberWatcher implements TextWatcher{

	final KcRechargeAllOther activity;
	
	public OtherCardNumberWatcher(KcRechargeAllOther activity) {
		this.activity = activity;
		lastLength = 0;
	}

	private int lastLength ;
	
	/**
	 * This method is called to notify you that, somewhere within s, the text has been changed.
	 * It is legitimate to make further changes to s from this callback, but be careful not to get yourself into an infinite loop, because any changes you make will cause this method to be called again recursively. (You are not told where the change took place because other afterTextChanged() methods may already have made other changes and invalidated the offsets.) But if you need to know here which characters have changed, you can use the SpanWatcher interface.
	 */
	public void afterTextChanged(Editable editable) {
		
		String contentStr = KcRechargeAllOther.getSerialInput(activity).getText().toString().replaceAll(" ", "");
		if (KcRechargeAllOther.getPayKind(activity).equals("701")) {
			KcRechargeAllOther.getUserLengthView(activity).setText("("+contentStr.length()+")");
		}else if(KcRechargeAllOther.getPayKind(activity).equals("702") ){
			KcRechargeAllOther.getUserLengthView(activity).setText(Html.fromHtml("("+"<font color='#FF8237'>"+contentStr.length()+"</font>"+"/15)"));
		}else if(KcRechargeAllOther.getPayKind(activity).equals("703") ){
			KcRechargeAllOther.getUserLengthView(activity).setText(Html.fromHtml("("+"<font color='#FF8237'>"+contentStr.length()+"</font>"+"/19)"));
		}
	
		//number删掉字符 不让加空格
		if(lastLength>KcRechargeAllOther.getSerialInput(activity).getText().length()){
			lastLength = KcRechargeAllOther.getSerialInput(activity).getText().length();
			return ;
		}
		LogUtil.info("KcRechargeAll", "dxCharSequence.length()="+activity.serialSeparators.length+editable);
		KcRechargeAllOther.getSerialInput(activity).removeTextChangedListener(this);// 先去掉监听器，否则会出现栈溢出
		for (int i=0;i < activity.serialSeparators.length;i++) {
			if(KcRechargeAllOther.getSerialInput(activity).getText().length()==activity.serialSeparators[i]){
				KcRechargeAllOther.getSerialInput(activity).setText(editable+" ");
				KcRechargeAllOther.getSerialInput(activity).setSelection(KcRechargeAllOther.getSerialInput(activity).length());
				LogUtil.info("KcRechargeAll", "mCardNumberEditText()="+KcRechargeAllOther.getSerialInput(activity).length());
			}
		}
		lastLength = KcRechargeAllOther.getSerialInput(activity).getText().length();
		KcRechargeAllOther.getSerialInput(activity).addTextChangedListener(this);
		
	}

	/* (non-Javadoc)
	 * This method is called to notify you that, within s, the count characters beginning at start are about to be replaced by new text with length after.
	 * It is an error to attempt to make changes to s from this callback.
	 * 
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
	 */
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	/* (non-Javadoc)
	 * This method is called to notify you that, within s, the count characters beginning at start have just replaced old text that had length before.
	 * It is an error to attempt to make changes to s from this callback.
	 * 
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
