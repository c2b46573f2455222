package com.fendatra;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
	private Toast toast;
	final Context context;

	public ToastHelper(Context ctx) {
		context = ctx;
		toast = Toast.makeText(ctx, "", Toast.LENGTH_SHORT);
	}
	
	public void show(CharSequence text, int duration) {
		toast.setDuration(duration);
		toast.setText(text);
		toast.show();
	}	

	public void showLongToast(int resId) {
		show(context.getString(resId), Toast.LENGTH_LONG);
	}
}
