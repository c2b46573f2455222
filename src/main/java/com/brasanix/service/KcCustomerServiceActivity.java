/*
 * Shows the customer service hotline. onCreate reads the number stored under "service_tel", shows
 * it in the first of five phone rows, and gives both the number text and the call button a
 * ServicePhoneClickListener for that number. The static helpers give code that holds the activity
 * its yes/no dialog, login check and context.
 */
package com.brasanix.service;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.PrefsHelper;
import com.fendatra.ServicePhoneClickListener;
import com.quadalor.base.KcApplication;

/**
 * 客服热线
 * 
 */
public class KcCustomerServiceActivity extends KcBaseActivity {

	private TextView customerTextView;
	private Button callButton;
	private LinearLayout servicePhoneLayout1, servicePhoneLayout2,servicePhoneLayout3,servicePhoneLayout4,
			servicePhoneLayout5;

	/**
	 * This refers to the activity itself and is used here only to read the stored number.
	 */
	private Context context = this;

	public static void showConfirmDialog(KcCustomerServiceActivity activity,
			String title, String msg, String yesBtnText, String noBtnText,
			DialogInterface.OnClickListener yesBtnClick,
			DialogInterface.OnClickListener noBtnClick) {
		activity.showYesNoDialog(title, msg, yesBtnText, noBtnText, yesBtnClick,
				noBtnClick);
	}

	public static boolean isLoggedIn(KcCustomerServiceActivity activity) {
		return activity.isLogin();
	}

	public static Context getActivityContext(KcCustomerServiceActivity activity) {
		return activity.mContext;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_customer_service);

		initTitleNavBar();
		title_back_rightText.setText("客服热线");
		showLeftText();

		servicePhoneLayout1 = (LinearLayout) findViewById(R.id.service_phone_layout1);
		servicePhoneLayout2 = (LinearLayout) findViewById(R.id.service_phone_layout2);
		servicePhoneLayout3 = (LinearLayout) findViewById(R.id.service_phone_layout3);
		servicePhoneLayout4 = (LinearLayout) findViewById(R.id.service_phone_layout4);
		servicePhoneLayout5 = (LinearLayout) findViewById(R.id.service_phone_layout5);
		
		customerTextView = (TextView) findViewById(R.id.customertext1);
		callButton = (Button) findViewById(R.id.customerbutton);
		// Whatever the preference yields, an empty string included, is shown and passed to both
		// listeners unchanged.
		String servicePhone = PrefsHelper.getStringPref(context, "service_tel");
		Log.v("servicephone", "callNumber : " + servicePhone);
		// Only the first row is made visible here. Rows two to five keep the visibility the layout
		// gives them.
		servicePhoneLayout1.setVisibility(View.VISIBLE);
		customerTextView.setText(servicePhone);
		customerTextView.setOnClickListener(new ServicePhoneClickListener(this, servicePhone));
		callButton.setOnClickListener(new ServicePhoneClickListener(this, servicePhone));

		KcApplication.getInstance().addActivity(this);
	}

}
