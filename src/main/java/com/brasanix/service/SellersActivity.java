/*
 * Opens one fixed web page in a WebView under the standard title bar with a left navigation
 * button, and registers the activity with the shared KcApplication instance.
 */
package com.brasanix.service;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.quadalor.base.KcApplication;

public class SellersActivity extends KcBaseActivity {
    private WebView webView;
    private TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellers);
        titleText = (TextView) findViewById(R.id.sys_title_txt);
        webView = (WebView) findViewById(R.id.webView_sellersPromotion);
        KcApplication.getInstance().addActivity(this);
        initTitleNavBar();
        showLeftNavaBtn();
        titleText.setText("商家促销送话费");
        // The page is loaded once, in onCreate; nothing reloads it afterwards.
        webView.loadUrl("http://wap.example/index.php?help/index/page/gain");
    }
}
