/*
 * Handles the agreement screen's register button: it opens the first registration step with the
 * number and password held by the agreement screen, marking the source as "agreement", then closes
 * the agreement screen.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.ui.ActivityAgreement;
import com.brasanix.ui.ActivityRegister1;

public class AgreementRegisterListener implements View.OnClickListener {
	final ActivityAgreement agreement;

	public AgreementRegisterListener(ActivityAgreement a) {
		agreement = a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(agreement, ActivityRegister1.class);
		intent.putExtra("registerNumber", ActivityAgreement.getRegisterNumber(agreement));
		intent.putExtra("registerPwd", ActivityAgreement.getRegisterPwd(agreement));
		intent.putExtra("fromActivity", "agreement");
		agreement.startActivity(intent);
		// Finishing removes the agreement screen from the back stack.
		agreement.finish();
	}
}
