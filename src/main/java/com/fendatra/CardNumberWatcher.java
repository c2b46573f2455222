/*
 * Formats the recharge card-number field as the user types. It shows the count of characters
 * without spaces as a colored value out of 12. When the text grows to one of the lengths in
 * activity.serialSeparators, it appends a space and moves the cursor to the end. lastLength keeps
 * the previous length, so deletions are left untouched.
 */
package com.fendatra;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.brasanix.recharge.KcRechargeAll;

/**
 * 卡号输入
 */
public class CardNumberWatcher implements TextWatcher {
    final KcRechargeAll activity;
    private int lastLength;

    public CardNumberWatcher(KcRechargeAll activity) {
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
        String digits = KcRechargeAll.getSerialField(activity).getText().toString().replaceAll(" ", "");
        // Spaces are stripped before counting, so 1234 5678 shows 8/12.
        int len = digits.length();
        KcRechargeAll.getUserLengthView(activity).setText(Html.fromHtml("(<font color='#FF8237'>" + len + "</font>/12)"));
        //这边定义一个变量记录改变之前的长度如果改变之后的长度不小于改变之前的长度，说明用户输入的不是删除键，
        //也就不用考虑光标在奇点个和偶数个上的切换。
        if (lastLength <= KcRechargeAll.getSerialField(activity).getText().length()) {
            LogUtil.info("KcRechargeAll", "dxCharSequence.length()=" + activity.serialSeparators.length + editable);
            //改变之前先移除监听 这边是对editText加了监听所以这边要移除就是editText.removeTextChangedListener(this);
            KcRechargeAll.getSerialField(activity).removeTextChangedListener(this);
            for (int i = 0; i < activity.serialSeparators.length; i++) {
                if (KcRechargeAll.getSerialField(activity).getText().length() == activity.serialSeparators[i]) {
                    KcRechargeAll.getSerialField(activity).setText(editable + " ");//如果字符的长度到达第几个位置就在之后输入空格的动作
                    KcRechargeAll.getSerialField(activity).setSelection(KcRechargeAll.getSerialField(activity).length());//一定要记得对其getText()操作之后
                    //要让光标变为对其的操作的内容后的光标位置用setSelection(int endIndex);来改变其位置说白了就是到编辑框的最后
                    LogUtil.info("KcRechargeAll", "mCardNumberEditText()=" + KcRechargeAll.getSerialField(activity).length());
                }
            }
            // Recorded after any appended space, so the next change is compared against the spaced
            // length.
            lastLength = KcRechargeAll.getSerialField(activity).getText().length();//最后在将其字符的长度赋值给last再次进入判断
            KcRechargeAll.getSerialField(activity).addTextChangedListener(this);//之后现在监听防止数据丢失
        } else {
            //如果改变之后的长度小于改变之前的长度，说明做的是删除操作不做任何处理
            lastLength = KcRechargeAll.getSerialField(activity).getText().length();
        }
    }
}
