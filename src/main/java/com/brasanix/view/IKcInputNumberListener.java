package com.brasanix.view;

//键盘号码输入监听器
public interface IKcInputNumberListener
{
	//键盘输入号码监听器
	public void OnInputNumber(boolean isInput);
	//联系人列表把号码写入键盘
	public void OnContactsInputNumber(boolean isInput);
}
