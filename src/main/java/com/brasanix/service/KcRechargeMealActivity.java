/*
 * Lists named entries with their details, taken from two string lists in the starting intent,
 * "mNameData" and "mInfoData", under a title that also comes from the intent. The lists go
 * together to a MealAdapter, and the activity registers itself with the application instance.
 */
package com.brasanix.service;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.MealAdapter;
import com.quadalor.base.KcApplication;

import java.util.ArrayList;

public class KcRechargeMealActivity extends KcBaseActivity{
	
	// ListView
	private ListView listView = null;
	private MealAdapter adapter = null;
	
	private void initListView()
	{
		Intent intent = getIntent();
		// The name and info lists are handed to the adapter as they arrive, so a missing extra
		// reaches setData as null.
		ArrayList<String> nameData = intent.getStringArrayListExtra("mNameData");
		ArrayList<String> infoData = intent.getStringArrayListExtra("mInfoData");
		
		listView = (ListView) findViewById(R.id.bytc_another_info);
		adapter = new MealAdapter(this,mContext);
		adapter.setData(nameData,infoData);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_charge_meal);
		initTitleNavBar();
        mTitleTextView.setText(getIntent().getStringExtra("title"));
        showLeftNavaBtn();
        
        // Runs after setContentView, because initListView looks up the ListView in this layout.
        initListView();
        KcApplication.getInstance().addActivity(this);
	}

}
