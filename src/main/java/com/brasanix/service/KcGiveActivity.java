/*
 * Shows one web page inside a ScrollSyncWebView, chosen by three boolean intent extras that pick a
 * share-credit page, a call-record page or a mall page. onCreate reads the flags, registers a
 * GoodsUrlReceiver for the update-goods-url action, builds the URL through KcCoreService,
 * configures the WebView and loads the URL. The static accessors let code that holds an instance
 * read or replace the private URL, flags, context and WebView. onDestroy unregisters the receiver
 * and takes the WebView apart.
 */
package com.brasanix.service;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.GiveChromeClient;
import com.fendatra.HtmlDownloadListener;
import com.fendatra.ScrollSyncWebView;
import com.fendatra.GoodsUrlReceiver;
import com.fendatra.LogUtil;
import com.fendatra.PrefsHelper;
import com.fendatra.GiveWebViewClient;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;

import java.util.Hashtable;

@TargetApi(7)
public class KcGiveActivity extends KcBaseActivity {

    /**
     * Stays null until initWebView looks it up, which is why onDestroy checks it before teardown.
     */
    private ScrollSyncWebView webView;

    private LinearLayout titleLayout;

    /**
     * onCreate tests giveWeb, then callLogWeb, then goodsWeb, so if several extras are true the
     * earliest one decides the page.
     */
    private boolean giveWeb = false;
    private boolean callLogWeb = false;
    /**
     * Starts empty; if none of the three flags is set, onCreate passes this empty string straight
     * to loadUrl. setUrl can replace it from outside the class.
     */
    private String url = "";
    private boolean goodsWeb = false;
    /**
     * Becomes true only in the goods branch, when the stored system_agentmall preference has at
     * least one character; isAgentMall reads it back.
     */
    private boolean hasAgentMall = false;
    /**
     * Built with this activity when the instance is created, registered in onCreate and
     * unregistered in onDestroy.
     */
    BroadcastReceiver updateReceiver = new GoodsUrlReceiver(this);

    /**
     * Static accessors take the activity as a parameter, giving other classes access to fields
     * that are otherwise private.
     */
    public static void setUrl(KcGiveActivity activity, String val) {
        activity.url = val;
    }

    public static boolean isAgentMall(KcGiveActivity activity) {
        return activity.hasAgentMall;
    }

    public static Context getContext(KcGiveActivity activity) {
        return activity.mContext;
    }

    public static ScrollSyncWebView getWebView(KcGiveActivity activity) {
        return activity.webView;
    }


    public static String getUrl(KcGiveActivity activity) {
        return activity.url;
    }

    public static boolean isGoodsWeb(KcGiveActivity activity) {
        return activity.goodsWeb;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is assigned at construction and registered in onCreate, so the null check
        // passes on a normal lifecycle.
        if (updateReceiver != null)
            unregisterReceiver(updateReceiver);
        // Teardown sits in a try, so a failure such as a parent that is not a ViewGroup is printed
        // instead of escaping onDestroy.
        try {
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                webView.freeMemory();
                webView.clearSslPreferences();
                webView.clearView();
                webView.clearFormData();
                webView.clearHistory();
                webView.clearCache(true);
                webView.clearMatches();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, because it finds the view in the inflated layout, and before
     * loadUrl, which would otherwise use a null webView.
     */
    public void initWebView() {
        webView = (ScrollSyncWebView) findViewById(R.id.shopWebView);

        WebSettings webSetting = webView.getSettings();// 对WebView进行配置
        webSetting
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSetting.setUserAgentString(null);// 获取到默认的user-Agent

        webSetting
                .setUseWideViewPort(true);

        // 设置是否自动加载图片
        webSetting.setLoadsImagesAutomatically(true);

        // Scripts can run, but the next setting stops them from opening windows on their own.
        webSetting.setJavaScriptEnabled(true);

        // 防止中心页面弹窗
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);

        webSetting
                .setMinimumFontSize(8);

        webSetting
                .setMinimumLogicalFontSize(8);

        webSetting.setDefaultFontSize(16);

        webSetting
                .setDefaultFixedFontSize(13);

        webSetting.setTextSize(WebSettings.TextSize.NORMAL);

        webSetting.setLightTouchEnabled(false);
        //设置启用密码缓存
        webSetting.setSaveFormData(true);
        webSetting.setSavePassword(false);

        webSetting.setNeedInitialFocus(false);

        // Multiple windows are supported, while automatic window opening by scripts stays disabled
        // above.
        webSetting.setSupportMultipleWindows(true);

        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(true);

        // 为WebView设置客户端
        webView.setWebViewClient(new GiveWebViewClient(this));
        // The view client, chrome client and download listener are each constructed with this
        // activity.
        webView.setWebChromeClient(new GiveChromeClient(this));
        webView.setDownloadListener(new HtmlDownloadListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_setting_give);
        titleLayout = (LinearLayout) findViewById(R.id.systitle);
        Intent intent = getIntent();
        // Each missing extra defaults to false, so an intent with none of them leaves url empty.
        giveWeb = intent.getBooleanExtra("isGiveWeb", false);
        callLogWeb = intent.getBooleanExtra("isCallLogWeb", false);
        goodsWeb = intent.getBooleanExtra("goodsWeb", false);
        initTitleNavBar();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dianhuabao.updategoodsurl");
        // The receiver is registered before the URL is built and loaded.
        registerReceiver(updateReceiver, filter);
        // Query parameters for the URL builders: the give and call-log branches put the stored
        // user phone under phone, while the goods branch passes the table empty.
        Hashtable<String, String> hash = new Hashtable<String, String>();
        if (giveWeb) {
            showLeftText();
            title_back_rightText.setText("话费转赠");
            hash.put("phone", PrefsHelper.getStringPref(mContext, PrefsHelper.userPhoneKey));
            url = KcCoreService.buildShareUrl(hash);

        } else if (callLogWeb) {
            showLeftText();
            title_back_rightText.setText("查询话单");
            hash.put("phone", PrefsHelper.getStringPref(mContext, PrefsHelper.userPhoneKey));
            url = KcCoreService.buildUserCdrUrl(hash);
        } else if (goodsWeb) {

            // For example, a stored value of any non-empty text sets hasAgentMall, while an empty
            // string leaves it false.
            if (PrefsHelper.getStringPref(KcApplication.getAppContext(), "system_agentmall").length() > 0)
                hasAgentMall = true;
            showCenterTitle();
            mTitleTextView.setText("商城");
            url = KcCoreService.buildAgentMallUrl(hash);

        }

        // initWebView has to come first because it assigns webView, which loadUrl on the next
        // lines uses.
        initWebView();
        LogUtil.info("webview", url);
        webView.loadUrl(url);
    }

}
