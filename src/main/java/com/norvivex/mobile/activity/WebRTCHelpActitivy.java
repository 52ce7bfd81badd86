/*
 * Opens the RTC page as soon as the screen is created and passes the room_message extra to it as
 * JSON when the page finishes loading.
 */
package com.norvivex.mobile.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.norvivex.mobile.R;

/**
 * 求助对讲：在 WebView 中打开 RTC 页面，页面加载完成后把进房消息（extra "room_message"，由 WebRTCStarter
 * 生成）交给页面
 */
public class WebRTCHelpActitivy extends WebViewBaseActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initWebView();
        loadRTCPage();
    }

    @Override
    protected WebView getWebView() {
        return findViewById(R.id.web_rtc_help);
    }

    @Override
    protected void onPageLoadFinish(WebView view, String url) {
        // Sent on every finished load, so a reload sends the message again.
        sendMessage2Javascript(getIntent().getStringExtra("room_message"), true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webrtc_help;
    }
}
