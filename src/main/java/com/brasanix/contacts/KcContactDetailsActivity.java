package com.brasanix.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.AddressEntry;
import com.fendatra.ContactInfo;
import com.fendatra.ContactReader;
import com.fendatra.DialHelper;
import com.fendatra.EmailEntry;
import com.fendatra.ImEntry;
import com.fendatra.WebsiteEntry;
import com.quadalor.base.KcApplication;

import java.util.ArrayList;

/**
 * 联系人详情：号码及归属地（点击拨打）和通讯录里的其他资料
 */
public class KcContactDetailsActivity extends KcBaseActivity {
	private String name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_contact_details);
		initTitleNavBar();
		showLeftText();
		title_back_rightText.setText("联系人详情");

		Intent intent = getIntent();
		name = intent.getStringExtra("NAME");
		ArrayList numbers = (ArrayList) intent.getSerializableExtra("NUMS");
		ArrayList locals = (ArrayList) intent.getSerializableExtra("LOCALS");
		if (numbers == null) {
			numbers = new ArrayList();
			numbers.add(intent.getStringExtra("NUM"));
			locals = new ArrayList();
			locals.add(intent.getStringExtra("LOCAL"));
		}
		((TextView) findViewById(R.id.contact_details_name)).setText(name);

		LinearLayout numbersLayout = (LinearLayout) findViewById(R.id.contact_details_numbers);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < numbers.size(); i++) {
			final String number = (String) numbers.get(i);
			final String local = (locals != null && i < locals.size()) ? (String) locals.get(i) : "";
			View row = inflater.inflate(R.layout.kc_contact_details_item, null);
			((TextView) row.findViewById(R.id.contact_details_number)).setText(number);
			((TextView) row.findViewById(R.id.contact_details_local)).setText(local);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialHelper.dial(name, number, local, mContext);
				}
			});
			numbersLayout.addView(row);
		}
		((TextView) findViewById(R.id.contact_details_other)).setText(readOtherData());
		KcApplication.getInstance().addActivity(this);
	}

	/** 从通讯录读出同名联系人的其他资料 */
	private String readOtherData() {
		StringBuilder buf = new StringBuilder();
		ArrayList contacts = ContactReader.readContacts(mContext);
		if (contacts == null || name == null) {
			return "";
		}
		for (Object o : contacts) {
			ContactInfo c = (ContactInfo) o;
			if (!name.equals(c.displayName)) {
				continue;
			}
			append(buf, "昵称", c.nickname);
			append(buf, "公司", c.company);
			append(buf, "部门", c.department);
			append(buf, "职位", c.jobTitle);
			if (c.emailEntries != null) {
				for (Object e : c.emailEntries) {
					append(buf, "邮箱", ((EmailEntry) e).address);
				}
			}
			if (c.addressEntries != null) {
				for (Object e : c.addressEntries) {
					AddressEntry a = (AddressEntry) e;
					append(buf, "地址", join(a.country, a.region, a.city, a.street, a.postcode));
				}
			}
			if (c.websiteEntries != null) {
				for (Object e : c.websiteEntries) {
					append(buf, "网址", ((WebsiteEntry) e).url);
				}
			}
			if (c.imEntries != null) {
				for (Object e : c.imEntries) {
					append(buf, ((ImEntry) e).protocol, ((ImEntry) e).data);
				}
			}
			append(buf, "备注", c.note);
		}
		return buf.toString();
	}

	private static String join(String... parts) {
		StringBuilder buf = new StringBuilder();
		for (String p : parts) {
			if (p != null && p.length() > 0) {
				buf.append(buf.length() > 0 ? " " : "").append(p);
			}
		}
		return buf.toString();
	}

	private static void append(StringBuilder buf, String title, String value) {
		if (value != null && value.length() > 0) {
			buf.append(title).append(": ").append(value).append('\n');
		}
	}
}
