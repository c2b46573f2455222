package com.fendatra;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ddt.R;

/**
 * 自定义样式的提示对话框(布局kc_dialog),点击按钮后关闭对话框并回调对应的监听器
 */
public class DialogBuilder {
	private final Context context;
	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeButtonListener;
	private DialogInterface.OnCancelListener cancelListener;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public DialogBuilder setTitle(int titleId) {
		title = context.getString(titleId);
		return this;
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setMessage(int messageId) {
		message = context.getString(messageId);
		return this;
	}

	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeButtonListener = listener;
		return this;
	}

	public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
		cancelListener = listener;
		return this;
	}

	public ThemedDialog create() {
		ThemedDialog dialog = new ThemedDialog(context, R.style.Theme_Panel);
		View layout = LayoutInflater.from(context).inflate(R.layout.kc_dialog, null);
		dialog.setContentView(layout);
		((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
		((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
		Button positive = (Button) layout.findViewById(R.id.dialog_positive);
		if (positiveText != null) {
			positive.setText(positiveText);
			positive.setOnClickListener(new DialogPositiveClickListener(this, dialog));
		} else {
			positive.setVisibility(View.GONE);
		}
		Button negative = (Button) layout.findViewById(R.id.dialog_negative);
		if (negativeText != null) {
			negative.setText(negativeText);
			negative.setOnClickListener(new DialogNegativeClickListener(this, dialog));
		} else {
			negative.setVisibility(View.GONE);
		}
		if (cancelListener != null) {
			dialog.setOnCancelListener(cancelListener);
		}
		return dialog;
	}
}
