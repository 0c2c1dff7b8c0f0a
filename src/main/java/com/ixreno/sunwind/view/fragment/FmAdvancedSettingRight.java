/*
 * Shows a WebView that loads one fixed https page inside the fragment. init applies
 * initWebViewSettings, attaches the chrome and view clients, and then loads the page. Downloads,
 * and links whose URL does not start with http, are handed to other apps through ACTION_VIEW
 * intents, while ordinary pages stay in the WebView.
 */
package com.ixreno.sunwind.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ixreno.sunwind.R;
import com.ixreno.sunwind.view.BaseFm;

public class FmAdvancedSettingRight extends BaseFm{

    @BindView(R.id.id_web)
    WebView mWeb;

    public static Fragment getInstance(){
        return new FmAdvancedSettingRight();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_advanced_setting_right;
    }

    @Override
    protected void init() {
        // The settings and clients are set before loadUrl so the first page load already uses
        // them.
        initWebViewSettings();
        mWeb.setWebChromeClient(mWebChromeClient);
        mWeb.setWebViewClient(mWebViewClient);
        mWeb.loadUrl("https://www.brand.example/");
    }

    private void initWebViewSettings() {
        // An exception partway through is printed and the settings after it are skipped, but init
        // still attaches the clients and loads the page.
        try {
            // Third-party cookies and mixed-content mode are set only on API 21 and above, where
            // those calls exist.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(mWeb,true);
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                mWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            WebSettings settings = mWeb.getSettings();
            //支持js.
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setAllowFileAccess(false);// 设置不允许访问文件数据
            //设置布局，会适应屏幕
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            //设置自动缩放。
            settings.setSupportZoom( true );
            settings.setUseWideViewPort(true);
            //支持多个窗口.
            settings.setSupportMultipleWindows(true);
            settings.setLoadWithOverviewMode(true);
            settings.setGeolocationEnabled( true );
            //缓存最大内存.
            settings.setAppCacheMaxSize(Long.MAX_VALUE);
            settings.setTextZoom(100);
            settings.setBuiltInZoomControls(false);  //设置是否可缩放
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            settings.setSavePassword(false);

            //按屏幕方向设置初始缩放
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // setInitialScale takes a percentage. A portrait display such as 1080 by 2340 gets 32
            // percent, and a landscape or square one gets 39.
            if (wm.getDefaultDisplay().getHeight() > wm.getDefaultDisplay().getWidth()) {
                mWeb.setInitialScale(32);
            } else {
                mWeb.setInitialScale(39);
            }
            settings.setDefaultTextEncodingName("utf-8");
            // The WebView does not fetch a download itself. The URL is opened with ACTION_VIEW in
            // the browsable category, with component and selector cleared so the system chooses
            // the app.
            mWeb.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri uri=Uri.parse(url);
                    Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    mContext.startActivity(intent);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both overrides only defer to the default WebChromeClient behaviour.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient(){
        // Older callback. A non-http URL is sent to another app and the WebView does not load
        // it; with no app for it, the WebView loads it. http and https pages stay in the WebView.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The prefix test also keeps https, and any other scheme beginning with http, inside
            // the WebView.
            if (!url.startsWith("http")) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Same rule as the String overload on API 21 and above. A failed hand-off returns
            // false so the WebView loads the URL itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = request.getUrl().toString();
                if (!url.startsWith("http")) {
                    try {
                        // 以下固定写法
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(request.getUrl().toString()));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                return false;
            }
            // Below API 21 this overload never hands a URL off.
            return false;
        }
    };
}
