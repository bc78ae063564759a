/*
 * Shows a web page in a WebView, taking the address and an optional title from the KEY_SHOW_URL
 * and KEY_HEADER extras. An empty address closes the screen. Otherwise the page loads at once when
 * online, or later through onDataLoaded when the base class's network listener reports success.
 * Back first steps through the page history and finishes the screen only when there is none.
 */
package com.IxlaRen.irl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import unnamed.DeviceUtils;
import unnamed.Logger;

/**
 * Activity show url
 */
public class ToyShowUrlActivity extends ToyFragmentActivity {
    public static final String TAG = ToyShowUrlActivity.class.getSimpleName();
    @BindView(R.id.webview)
    WebView mWebViewShowPage;
    @BindView(R.id.progressBar1)
    ProgressBar mProgressBar;
    private String header;
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpCustomActionBar(0, true);

        final Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("KEY_SHOW_URL");
            header = intent.getStringExtra("KEY_HEADER");
            Logger.i(TAG, "===========>url=" + url);
        }

        if (!TextUtils.isEmpty(header)) {
            setActionBarTitleText(header);
        }

        if (TextUtils.isEmpty(url)) {
            onBackAction();
        } else {
            // JavaScript is turned on, and the progress bar hides once any page finishes loading.
            mWebViewShowPage.getSettings().setJavaScriptEnabled(true);
            mWebViewShowPage.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (mProgressBar != null){
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            });

            if (!url.startsWith("http"))
                url = "http://" + url;
            if (DeviceUtils.isOnline(this)) {
                mWebViewShowPage.loadUrl(url);
            }
        }
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();

        if (mWebViewShowPage != null) {
            // Reloads the stored url when the base class's network listener reports success, which
            // covers a start while offline.
            mWebViewShowPage.loadUrl(url);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mWebViewShowPage != null) {
            // Destroys the WebView when the window detaches, so it stops its work along with the
            // screen.
            mWebViewShowPage.destroy();
        }
    }

    @Override
    public boolean onBackAction() {
        finish();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebViewShowPage.canGoBack()) {
            mWebViewShowPage.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
