/*
 * Shows a dialog-styled activity whose content depends on boolean intent extras, tested in a fixed
 * order: the incoming-call notice ("CALLDIALOG") wins, then a free-text prompt ("mShowTishi"),
 * then a system notice ("SystemAccount"), and otherwise a general pushed message built from
 * several string extras. The general and call cases attach the shared positive and negative
 * listeners, while the prompt and notice cases use DialogClearClickListener on their single
 * visible button. Listener classes from another package read the link, link type and call flag,
 * and can change the call flag, through the static helpers at the bottom.
 */
package com.brasanix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ddt.R;
import com.fendatra.DialogActionClickListener;
import com.fendatra.DialogClearClickListener;
import com.fendatra.DialogCloseClickListener;
import com.fendatra.LogUtil;
import com.quadalor.base.KcCoreService;

/**
 * 消息推送的dialog
 * 
 * @classname KcDialogActivity
 * 
 */
public class KcDialogActivity extends Activity {

	/**
	 * title, link, linkType, buttonText, body and pushId are filled only in the general-message
	 * branch; in the other branches they stay null, so getLink and getLinkType return null there.
	 */
	private String title; // 标题

	private String link; // 链接
	private String linkType;
	private String buttonText; // 按钮文字
	private String body; // 显示内容
	private String pushId;

	/* UI */
	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;

	private Context context = this;
	/**
	 * Read from the "CALLDIALOG" extra in onCreate and afterwards changeable from outside through
	 * setCallDialog.
	 */
	private boolean isCallDialog = false;
	private boolean isSystemAccount = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_myself_dialog);
		
		// 获取是否是来电提示
		isCallDialog = getIntent().getBooleanExtra("CALLDIALOG", false);
        //获取是否是系统公告来的账号提示
		isSystemAccount =getIntent().getBooleanExtra("SystemAccount", false);
		boolean showPrompt =getIntent().getBooleanExtra("mShowTishi", false);
		
		// The call notice hides the negative button but still attaches its listener and text, so
		// only the positive button is usable.
		if(isCallDialog) {
			messageView = (TextView) findViewById(R.id.message);// dialog内容
			positiveButton = (Button) findViewById(R.id.positiveButton);// 确定按钮
			negativeButton = (Button) findViewById(R.id.negativeButton);// 取消按钮
			negativeButton.setVisibility(View.GONE);
			titleView = (TextView) findViewById(R.id.dialog_title);// dialog的title
			positiveButton = (Button) findViewById(R.id.positiveButton);
			positiveButton.setOnClickListener(positiveListener);
			negativeButton.setOnClickListener(negativeListener);
			
			titleView.setText("提示");
			messageView.setText("无法接听来电，有可能是您进行了拦截设置或者修改了绑定手机，请您先去修改设置！");
			positiveButton.setText("确定");
			negativeButton.setText("取消");
			
		} else if(showPrompt) {
			String msg	= getIntent().getStringExtra("mShowTishiMsg");
			messageView = (TextView) findViewById(R.id.message);// dialog内容
			positiveButton = (Button) findViewById(R.id.positiveButton);// 确定按钮
			negativeButton = (Button) findViewById(R.id.negativeButton);// 取消按钮
			negativeButton.setVisibility(View.GONE);
			titleView = (TextView) findViewById(R.id.dialog_title);// dialog的title
			positiveButton = (Button) findViewById(R.id.positiveButton);
			positiveButton.setOnClickListener(new DialogClearClickListener(this));
			
			titleView.setText("提示");
			messageView.setText(msg);
			positiveButton.setText("确定");
			
		}else if (isSystemAccount) {
			String notice	= getIntent().getStringExtra("Str");
			messageView = (TextView) findViewById(R.id.message);// dialog内容
			positiveButton = (Button) findViewById(R.id.positiveButton);// 确定按钮
			negativeButton = (Button) findViewById(R.id.negativeButton);// 取消按钮
			negativeButton.setVisibility(View.GONE);
			titleView = (TextView) findViewById(R.id.dialog_title);// dialog的title
			positiveButton = (Button) findViewById(R.id.positiveButton);
			positiveButton.setOnClickListener(new DialogClearClickListener(this));
			// The notice title is the localized app name with a fixed suffix, and the body is the
			// "Str" extra.
			titleView.setText(getResources().getString(R.string.app_name_local)+"系统公告");
			messageView.setText(notice);
			positiveButton.setText("确定");
			
		}else {
			messageView = (TextView) findViewById(R.id.message);// dialog内容
			positiveButton = (Button) findViewById(R.id.positiveButton);// 确定按钮
			negativeButton = (Button) findViewById(R.id.negativeButton);// 取消按钮
			titleView = (TextView) findViewById(R.id.dialog_title);// dialog的title
			positiveButton = (Button) findViewById(R.id.positiveButton);
			positiveButton.setOnClickListener(positiveListener);
			negativeButton.setOnClickListener(negativeListener);

			// 获取Intent传递过来的值
			Intent intent = getIntent();
			// Each message extra goes through KcCoreService.nullToEmpty before use, and the button
			// check below also tests for null.
			body = KcCoreService.nullToEmpty(intent
					.getStringExtra("messagebody"));// 显示内容
			title = KcCoreService.nullToEmpty(intent
					.getStringExtra("messagetitle"));// 标题
			link = KcCoreService.nullToEmpty(intent
					.getStringExtra("messagelink"));// 链接
			buttonText = KcCoreService.nullToEmpty(intent
					.getStringExtra("messagebuttontext"));// 按钮文字
			linkType = KcCoreService.nullToEmpty(intent
					.getStringExtra("messagelinktype"));// 链接类型
			pushId = KcCoreService.nullToEmpty(intent.getStringExtra("push_id"));

			// 将Intent传递过来的值赋给dialog
			titleView.setText(title);
			messageView.setText(body);
			// A non-empty button text from the push replaces the default label; otherwise the
			// default is used.
			if (buttonText != null && buttonText.length() > 0) {
				positiveButton.setText(buttonText);// 按钮文字
			} else {
				positiveButton.setText("确定");
			}
			negativeButton.setText("取消");

			// Logs the shown content, link and link type under the "ConnectionService" tag.
			LogUtil.info(
                "ConnectionService",
                "content=" + body + "\nlink="
                        + link + "\ntype="
                        + linkType);
		}
		
	}
	
	
	/** 确定 */
	private View.OnClickListener positiveListener = new DialogActionClickListener(
			this);
	/** 取消 */
	private View.OnClickListener negativeListener = new DialogCloseClickListener(
			this);
	
	/**
	 * Static helpers through which the listener classes read the push link and type, read or
	 * change the call flag, and get this activity's context.
	 */
	public static String getLink(KcDialogActivity activity) {
		return activity.link;
	}

	public static String getLinkType(KcDialogActivity activity) {
		return activity.linkType;
	}

	public static boolean isCallDialog(KcDialogActivity activity) {
		return activity.isCallDialog;
	}

	public static void setCallDialog(KcDialogActivity activity, boolean isCallDialog) {
		activity.isCallDialog = isCallDialog;
	}

	public static Context getActivityContext(KcDialogActivity activity) {
		return activity.context;
	}

}
