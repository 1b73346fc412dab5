/*
 * Opens a web page whose URL and title arrive as Intent extras and keeps navigation inside an
 * in-app WebView with a progress bar. onCreate calls initView before loadContent, because
 * loadContent uses the WebView and progress bar that initView looks up. initView applies the page
 * settings and a WebViewClient that loads every link in the same view. loadContent then starts the
 * load and installs the chrome client that drives the progress bar and answers location requests.
 */
package cn.taltevik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.taltevik.R;

public class WebActivity extends BaseActivity {
    private WebView wvContent;
    private ProgressBar pbHLoading;
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        // A missing "title" extra is concatenated as the text "null" in both the help text and the
        // spoken message.
        initTopBarLeftAndHelp(title, "浏览"+title+"的网页");
        baiduTTSSpeak("进入了"+title + "浏览界面");
     initView();
        loadContent(url);
    }

    private void loadContent(String url) {

        // The load runs asynchronously, so the client installed just after still receives its
        // progress callbacks. Setting it replaces the chrome client installed in initView.
        wvContent.loadUrl(url);
        wvContent.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is made visible on every progress update and hidden once progress
                // reaches 100, so each new page load shows it again.
                pbHLoading.setVisibility(View.VISIBLE);
                pbHLoading.setProgress(newProgress);
                if (newProgress==100){
                    pbHLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to every requesting origin for this request only; the false
                // argument means the grant is not remembered.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    private void initView() {
        wvContent = (WebView)findViewById( R.id.wv_content);
        pbHLoading = (ProgressBar)findViewById(R.id.pb_hor_loading);
        webSettings = wvContent.getSettings();
        // Where a setting is applied twice, the later call wins, so the wide view port ends up
        // off.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置webview的cache模式
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        // Geolocation data goes into the app-private "database" directory returned by getDir,
        // which creates the directory if it is missing.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        wvContent.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webSettings = wvContent.getSettings();
                view.loadUrl(url);
                return true;
            }


        });
        wvContent.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }
}
