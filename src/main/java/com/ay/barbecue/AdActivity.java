package com.ay.barbecue;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page whose address OpenNews passes in the "adinfo" extra.
 */
public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        WebView webView = findViewById(R.id.info_wv);
        webView.loadUrl(getIntent().getStringExtra("adinfo"));
    }
}
