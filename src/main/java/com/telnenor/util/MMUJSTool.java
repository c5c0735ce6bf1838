/*
 * Gets a height from a web page: it loads the URL in an off-screen WebView and, once the page
 * finishes, calls the page's setCreativeHeight with the given value. The page answers through the
 * android_jshook bridge with jsCallSetHeight, which passes the height to the callback and then
 * destroys the WebView. Nothing is returned directly; the result arrives only through JsCallBack,
 * and only if the page calls the bridge.
 */
package com.telnenor.util;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MMUJSTool {

    /**
     * Receives the page's height as text; it is called from the JavaScript bridge thread, not the
     * UI thread.
     */
    public static interface JsCallBack {
        void jsCallBackHeight(String height);
    }

    public static class JSHook {
    }

    /**
     * Synchronized on the class, so only one setup runs at a time; a new WebView is made on every
     * call and destroyed once the page has given its height.
     */
    public static synchronized void loadJsFun(Context context, String url, final String heightValue, final JsCallBack callBack) {
        final WebView addView = new WebView(context);
        addView.requestFocus();
        WebSettings webSettings = addView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // The page can call only @JavascriptInterface methods, here jsCallSetHeight under the name
        // android_jshook.
        addView.addJavascriptInterface(new JSHook() {
            @SuppressWarnings({"UnusedDeclaration", "unused"})
            @JavascriptInterface
            public final void jsCallSetHeight(String height) {
                // With a null callback the height is dropped, but the WebView is still destroyed.
                if (callBack != null) {
                    callBack.jsCallBackHeight(height);
                }
                // Bridge calls run off the UI thread, so destroy is posted to the WebView's own
                // thread.
                addView.post(new Runnable() {
                    @Override
                    public void run() {
                        addView.destroy();
                    }
                });
            }
        }, "android_jshook");

        addView.loadUrl(url);
        addView.setWebViewClient(new WebViewClient() {

            @Override
            public final void onPageFinished(WebView webview, String pageUrl) {
                super.onPageFinished(webview, pageUrl);
                if (webview != null) {
                    // heightValue is pasted into the script unquoted: "120" gives
                    // setCreativeHeight(120), so it must already be a valid JavaScript expression.
                    webview.loadUrl("javascript:setCreativeHeight(" + heightValue + ")");
                }

            }
        });
    }
}
