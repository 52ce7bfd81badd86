package com.norvivex.mobile.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.norvivex.template.base.BaseActivity;

/**
 * Screen hosting the RTC page in a WebView that the subclass supplies through getWebView(). The
 * WebView is set up lazily by initWebView (it lives in a page created after init). The app talks
 * to the page through sendMessage2Javascript; the page calls back through the "android" bridge
 * (onFirstStreamComes, onQuitFullScreen). A finished page load is reported to onPageLoadFinish.
 */
public abstract class WebViewBaseActivity extends BaseActivity {
    private static final String TAG = "WebViewBase";
    protected static final String RTC_URL = "https://www.norvivex.com/applets/rtc-wb/index.html";

    private WebView mWebView;
    /** True once the RTC page has loaded; false before a load and after it failed. */
    protected boolean mIsConnected;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The WebView is not on screen yet; initWebView sets it up when the video page opens.
    }

    protected abstract WebView getWebView();

    protected WebView getInstance() {
        return mWebView;
    }

    protected void initWebView() {
        mWebView = getWebView();
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        mWebView.addJavascriptInterface(new JsBridge(), "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mIsConnected = true;
                onPageLoadFinish(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    mIsConnected = false;
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // The page asks for the camera/microphone of the video call.
                request.grant(request.getResources());
            }
        });
    }

    protected void loadRTCPage() {
        mIsConnected = false;
        mWebView.loadUrl(RTC_URL);
    }

    protected void pauseWebView() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    protected void resumeWebview() {
        mWebView.onResume();
    }

    /**
     * Calls the page's receiveMessage with the message: as a JSON value when isJson is true,
     * otherwise as a JavaScript string. Nothing is sent before the WebView is set up.
     */
    public void sendMessage2Javascript(String message, boolean isJson) {
        if (mWebView == null) {
            return;
        }
        final String script = "receiveMessage(" + (isJson ? message : JSON.toJSONString(message)) + ")";
        Log.d(TAG, "send ==> " + script);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }

    protected void onPageLoadFinish(WebView view, String url) {
    }

    /** The page has shown its first video frame. Called from the bridge thread. */
    public void onFirstStreamComes() {
    }

    /** The page has left full screen. Called from the bridge thread. */
    public void onQuitFullScreen() {
        Log.d(TAG, "onQuitFullScreen");
    }

    @Override
    protected void onDestroy() {
        // Pages are destroyed in super.onDestroy and may still send their last message first.
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    private class JsBridge {
        @JavascriptInterface
        public void onFirstStreamComes() {
            WebViewBaseActivity.this.onFirstStreamComes();
        }

        @JavascriptInterface
        public void onQuitFullScreen() {
            WebViewBaseActivity.this.onQuitFullScreen();
        }
    }
}
