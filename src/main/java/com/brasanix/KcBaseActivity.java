/*
 * Base activity for screens with the shared title bar. onCreate hides the window title and creates
 * a toast helper, initTitleNavBar looks up the bar's views, and the show methods reveal the nav
 * buttons and attach listeners that call back into HandleLeftNavBtn and HandleRightNavBtn. It also
 * offers a single reusable progress dialog, yes/no and message dialogs built with DialogBuilder on
 * mContext, and login checks against saved preferences. Subclasses must set a layout with the
 * title-bar ids and call initTitleNavBar before any show method.
 */
package com.brasanix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddt.R;
import com.fendatra.DialogBuilder;
import com.fendatra.EditTextSizeWatcher;
import com.fendatra.LeftNavClickListener;
import com.fendatra.LoginRedirectListener;
import com.fendatra.PrefsHelper;
import com.fendatra.RightNavClickListener;
import com.fendatra.ThemedDialog;
import com.fendatra.ToastHelper;

public class KcBaseActivity extends KcBaseLibActivity {

	/**
	 * Holds at most one dialog: loading a new one dismisses the old, and dismissProgressDialog
	 * clears the field.
	 */
	protected ProgressDialog mProgressDialog;
	protected ToastHelper mToast;
	
	protected TextView mTitleTextView;
	private LinearLayout mBtnNavLeft;
	private LinearLayout mBtnNavRight;	
	protected ImageView mLeftIcon;
	protected ImageView mRightIcon;
	protected TextView title_right_txt;
	protected TextView title_back_rightText;//在标题栏设置返回文字

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate but must come before a subclass's setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mToast = new ToastHelper(this);
	}

	/**
	 * By default the left button closes the activity; subclasses override this to change that.
	 */
	protected void HandleLeftNavBtn() {
		// override this method to handle left navbar btn event
		finish();
	}

	protected void HandleRightNavBtn() {
		// override this method to handle right navbar btn event
	}

	/**
	 * Static entry points so listener classes elsewhere can reach the protected handlers.
	 */
	public static void handleLeftNavBtnOf(KcBaseActivity activity) {
		activity.HandleLeftNavBtn();
	}

	public static void handleRightNavBtnOf(KcBaseActivity activity) {
		activity.HandleRightNavBtn();
	}

	/**
	 * Must run after setContentView. An id missing from the layout leaves its field null, and the
	 * show methods then throw NullPointerException.
	 */
	protected void initTitleNavBar() {
		mTitleTextView = (TextView) findViewById(R.id.sys_title_txt);
		title_right_txt = (TextView) findViewById(R.id.title_right_txt);
		title_back_rightText = (TextView) findViewById(R.id.title_back_rightText);
		mBtnNavLeft = (LinearLayout) findViewById(R.id.btn_nav_left);
		mBtnNavRight = (LinearLayout) findViewById(R.id.btn_nav_right);
		mLeftIcon = (ImageView) findViewById(R.id.title_back);
		mRightIcon = (ImageView) findViewById(R.id.title_setting);
	}

	// 根据输入内容设置输入框字号大小
	protected void setEditTextTextSize(EditText editText) {
		// The size starts at 16 for an empty field and 20 when text is already present; the
		// watcher added below handles later edits.
		int len = editText.getText().length();
		if (len == 0) {
			editText.setTextSize(16);
		} else {
			editText.setTextSize(20);
		}
		editText.addTextChangedListener(new EditTextSizeWatcher(this, editText));
	}

	/**
	 * Both listeners are built during construction, so they exist before any show method attaches
	 * them.
	 */
	private View.OnClickListener leftNavBtnListener = new LeftNavClickListener(this);

	private View.OnClickListener rightNavBtnListener = new RightNavClickListener(this);

	protected void showRightNavaBtn() {
		mRightIcon.setVisibility(View.VISIBLE);
		mBtnNavRight.setOnClickListener(rightNavBtnListener);// 单击右边按钮时响应的事件
	}

	protected void showRightTxtBtn() {
		title_right_txt.setVisibility(View.VISIBLE);
		mBtnNavRight.setOnClickListener(rightNavBtnListener);
	}

	/**
	 * Same effect as showLeftNavaBtn: it shows the back icon and back text and attaches the left
	 * listener.
	 */
	protected void showLeftText() {
		mLeftIcon.setVisibility(View.VISIBLE);
		title_back_rightText.setVisibility(View.VISIBLE);
		mBtnNavLeft.setOnClickListener(leftNavBtnListener);
	}

	protected void showLeftNavaBtn() {
		mLeftIcon.setVisibility(View.VISIBLE);
		title_back_rightText.setVisibility(View.VISIBLE);
		mBtnNavLeft.setOnClickListener(leftNavBtnListener);// 单击左边按钮时响应的事件
	}

	/**
	 * Hides both nav buttons so only the title remains.
	 */
	public void showCenterTitle() {
		mBtnNavLeft.setVisibility(View.GONE);
		mBtnNavRight.setVisibility(View.GONE);
	}

	public void noshowTitle() {
		LinearLayout noTitle = (LinearLayout) findViewById(R.id.systitle);
		noTitle.setVisibility(View.GONE);

	}

	/**
	 * Any dialog still showing is dismissed first, so two quick calls leave a single spinner.
	 */
	public void loadProgressDialog(String msg) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	protected void loadProgressDialog(String msg, boolean isCancelable) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(mContext);
		// isCancelable decides whether the user can dismiss the spinner, for example with back.
		mProgressDialog.setCancelable(isCancelable);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = null;
	}

	/**
	 * The two buttons are always labelled 确定 and 取消; the listeners come from the caller.
	 */
	protected void showYesNoDialog(int resTitle, int resMsg,
			DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
		DialogBuilder builder = new DialogBuilder(mContext);
		builder.setTitle(resTitle);
		builder.setMessage(resMsg);
		builder.setPositiveButton("确定", yesListener);
		builder.setNegativeButton("取消", noListener);
		builder.create().show();
	}

	protected void showYesNoDialog(int resTitle, String msg,
			DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
		DialogBuilder builder = new DialogBuilder(mContext);
		builder.setTitle(resTitle);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", yesListener);
		builder.setNegativeButton("取消", noListener);
		builder.create().show();
	}

	protected void showYesNoDialog(String title, String msg,
			String positiveTxt, String negativeTxt,
			DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
		DialogBuilder builder = new DialogBuilder(mContext);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(positiveTxt, yesListener);
		builder.setNegativeButton(negativeTxt, noListener);
		builder.create().show();
	}

	protected void showMessageDialog(String title, String msg) {
		DialogBuilder builder = new DialogBuilder(mContext);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", null);
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	protected void showMessageDialog(String title, String msg,
			boolean closeActivity) {
		// Unlike the other overloads, this one shows only the confirm button.
		DialogBuilder builder = new DialogBuilder(mContext);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", null);
		builder.create().show();
	}
	protected void showMessageDialog(int title, String msg){
		DialogBuilder builder=new DialogBuilder(mContext);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", null);
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
    /**
     * Static so it can be used with any Context. The title is a string resource resolved through
     * that context, and the theme is applied after create and before show. Any exception while
     * building or showing is printed and swallowed.
     */
    public static void showMessageDialog(int title,String msg,int theme,DialogInterface.OnClickListener okListener,Context context,String okTxt){
    	try {
			DialogBuilder builder=new DialogBuilder(context);
			builder.setTitle(context.getResources().getString(title));
			builder.setMessage(msg);
			builder.setPositiveButton(okTxt, okListener);
			ThemedDialog themedDialog=builder.create();
			themedDialog.setTheme(theme);
			themedDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	// 获取用户是否已经登陆
	protected boolean isLogin() {
		return PrefsHelper.hasSavedAccount(mContext);
	}

	/**
	 * Unlike isLogin(), this checks isCredentialsSaved. When that is false it shows a prompt with
	 * message resId, whose confirm button goes through LoginRedirectListener, and returns false at
	 * once without waiting for an answer.
	 */
	protected boolean isLogin(int resId) {
		boolean isLogin = true;
		if (!PrefsHelper.isCredentialsSaved(mContext)) {
			isLogin = false;
			showYesNoDialog(R.string.lb_alter, resId,
					new LoginRedirectListener(this), null);
		}
		return isLogin;
	}

}
