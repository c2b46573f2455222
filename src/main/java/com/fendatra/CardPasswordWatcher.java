/*
 * Applies the same spacing scheme as CardNumberWatcher to the card-password field, using
 * activity.pwdSeparators. It also shows a length counter whose format depends on the pay kind.
 */
package com.fendatra;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.brasanix.recharge.KcRechargeAll;

/**
 * 密码输入
 */
public class CardPasswordWatcher implements TextWatcher {
    final KcRechargeAll activity;
    private int lastLength;

    public CardPasswordWatcher(KcRechargeAll activity) {
        this.activity = activity;
        lastLength = 0;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        //可以在结尾输入数字
        String digits = KcRechargeAll.getPwdField(activity).getText().toString().replaceAll(" ", "");
        // Counts the characters with spaces removed.
        int len = digits.length();

        // Pay kinds 701 and 708 show a bare count such as (6); 702 and 703 show a colored count
        // out of 12 or 18; any other kind leaves the counter unchanged.
        if (KcRechargeAll.getPayKind(activity).equals("701")) {
            KcRechargeAll.getPwdLengthView(activity).setText("(" + len + ")");
        } else if (KcRechargeAll.getPayKind(activity).equals("702")) {
            KcRechargeAll.getPwdLengthView(activity).setText(Html.fromHtml("(<font color='#FF8237'>" + len + "</font>/12)"));
        } else if (KcRechargeAll.getPayKind(activity).equals("703")) {
            KcRechargeAll.getPwdLengthView(activity).setText(Html.fromHtml("(<font color='#FF8237'>" + len + "</font>/18)"));
        } else if (KcRechargeAll.getPayKind(activity).equals("708")) {
            KcRechargeAll.getPwdLengthView(activity).setText("(" + len + ")");
        }
        // Text that is not shorter than before means typing. The watcher detaches itself so the
        // appended space does not re-trigger this method, then reattaches.
        if (lastLength <= KcRechargeAll.getPwdField(activity).getText().length()) {
            LogUtil.info("KcRechargeAll", "dxCharSequence.length()=" + activity.pwdSeparators.length);
            //改变之前先移除监听 这边是对editText加了监听所以这边要移除就是editText.removeTextChangedListener(this);
            KcRechargeAll.getPwdField(activity).removeTextChangedListener(this);
            for (int i = 0; i < activity.pwdSeparators.length; i++) {
                if (KcRechargeAll.getPwdField(activity).getText().length() == activity.pwdSeparators[i]) {
                    // When the spaced length reaches a separator position, one space is appended
                    // and the cursor moves to the end. For example, with a separator of 4, typing
                    // the fourth character gives 1234 followed by a space.
                    KcRechargeAll.getPwdField(activity).setText(editable + " ");//如果字符的长度到达第几个位置就在之后输入空格的动作
                    KcRechargeAll.getPwdField(activity).setSelection(KcRechargeAll.getPwdField(activity).length());//一定要记得对其getText()操作之后
                    //要让光标变为对其的操作的内容后的光标位置用setSelection(int endIndex);来改变其位置说白了就是到编辑框的最后
                    LogUtil.info("KcRechargeAll", "mCardPwdEditText()=" + KcRechargeAll.getPwdField(activity).length());
                }
            }
            // Saved after the appended space, so the next call compares against the new length.
            lastLength = KcRechargeAll.getPwdField(activity).getText().length();//最后在将其字符的长度赋值给last再次进入判断
            KcRechargeAll.getPwdField(activity).addTextChangedListener(this);//之后现在监听防止数据丢失
        } else {
            //如果改变之后的长度小于改变之前的长度，说明做的是删除操作不做任何处理
            lastLength = KcRechargeAll.getPwdField(activity).getText().length();
        }
    }
}
