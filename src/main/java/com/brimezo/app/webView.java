/*
 * Shows a web page in a full-screen WebView, with the URL and channel name taken from the
 * launching intent. Before loading, it logs a "custom" analytics event tagged with the channel,
 * country, install id and group, and sets the analytics user id. Pressing back destroys the
 * WebView and closes the activity.
 */
package com.brimezo.app;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public class webView extends AppCompatActivity{
    private WebView webview;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Left empty, so loadUrl sends no extra request headers.
        final HashMap<String, String> headers = new HashMap<>();

        // Expects an array of at least three entries under "MESSAGE": [0] is the URL, [1] the
        // channel name, [2] is read but not used; a missing extra or shorter array throws here.
        String[] datavideo = getIntent().getStringArrayExtra("MESSAGE");

        String stream = datavideo[0];
        String canal = datavideo[1];
        String pais = datavideo[2];

        Bundle bundle = new Bundle();
        // The logged channel joins the intent's channel name with common.country, for example
        // "News - ES".
        bundle.putString("canal", canal + " - " + common.country);
        bundle.putString("uid", MainActivity.iid);
        bundle.putString("registrado", "no");
        bundle.putString("pantalla", "webView");
        bundle.putString("grupo", common.grupo);
        mFirebaseAnalytics.logEvent("custom", bundle);
        mFirebaseAnalytics.setUserId(MainActivity.iid);

        webview = (WebView) findViewById(R.id.webviewWV);
        webview.getSettings().setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE, each load is fetched from the network and never served from the
        // cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebChromeClient(new WebChromeClient());
        webview.getSettings().setDomStorageEnabled(true);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Makes the WebView visible once the page has finished loading.
                webview.setVisibility(View.VISIBLE);
            }
        });

        webview.loadUrl(stream, headers);
        webview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Frees the WebView's resources after the default back handling.
        webview.destroy();
        webview = null;
        finish();
    }
}
