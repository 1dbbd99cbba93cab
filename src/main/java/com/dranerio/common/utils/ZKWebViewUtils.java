/*
 * Wraps a given WebView so callers can set it up once, load either a URL or an HTML string, and
 * switch between the page and an optional status view when loading fails. Builder-style setters
 * record the progress bar, status view, zoom flag, error mode and listener, and initWebView then
 * applies settings and installs the WebViewClient and WebChromeClient. The zoom flag is read only
 * inside initWebView, so setSupportZoom must be called before it. The progress bar, status view
 * and listener are read when callbacks fire. The remembered URL and HTML, and the isError flag,
 * are shared between the load methods, the reload button and the error callbacks.
 */
package com.dranerio.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dranerio.common.widget.statusview.ZKWebViewStatusView;
import com.dranerio.core.http.httpbase.NetworkUtil;
import com.dranerio.core.log.ZKLog;

import org.apache.commons.lang3.StringUtils;

import java.nio.charset.StandardCharsets;

public class ZKWebViewUtils {
    private String TAG = "  -----XWebViewUtils";
    private WebView webView;
    private ProgressBar progressBar;
    private ZKWebViewStatusView mStatusView;
    private boolean isSupportZoom = false;
    //是否只在第一次加载网页时加载失败才显示加载失败页面
    private boolean isOnlyShowErrorViewInFirstPage = false;
    /**
     * The last URL passed to a load method; onReceivedError compares failing request URLs against
     * it, and the reload button reloads it.
     */
    private String mUrlWebView = "";
    private String mTextHtmlWebView = "";
    /**
     * Set by onReceivedError so that the following onPageFinished shows the status view instead of
     * the content; onPageFinished then clears it.
     */
    private boolean isError = false;
    private Activity activity;
    /**
     * Holds the file chooser callback from onShowFileChooser so the selection made for request
     * code 1 can be handed back to the page.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    WebViewListener mWebViewListener;

    public ZKWebViewUtils(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public ZKWebViewUtils setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        return this;
    }

    public ZKWebViewUtils setErrorView(ZKWebViewStatusView mStatusView) {
        if (mStatusView == null)
            return this;
        this.mStatusView = mStatusView;
        mStatusView.setStatusType(3);
        // Reload hides the status view and replays the remembered inputs; a non-empty URL wins
        // over the HTML, so after loadUrl("x") then loadTextHtml("<p>y</p>") a retry loads "x".
        mStatusView.setReLoadClickListener(view -> {
            mStatusView.hide();
            loadUrlOrTextHtml(mUrlWebView, mTextHtmlWebView);
        });
        return this;
    }

    public ZKWebViewUtils setSupportZoom(boolean supportZoom) {
        isSupportZoom = supportZoom;
        return this;
    }

    public ZKWebViewUtils setOnlyShowErrorViewInFirstPage(boolean onlyShowErrorViewInFirstPage) {
        isOnlyShowErrorViewInFirstPage = onlyShowErrorViewInFirstPage;
        return this;
    }

    public ZKWebViewUtils initWebView() {
        webView.setVisibility(View.VISIBLE);
        // A status view registered before this call is hidden here so a fresh setup starts on the
        // content.
        if (mStatusView != null) {
            mStatusView.hide();
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置屏幕宽度与webview一样，只是比例，解决窗口很小，用户不能缩放的问题
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //判断界面是否支持缩放和缩放按钮
        webSettings.setSupportZoom(isSupportZoom);
        webSettings.setBuiltInZoomControls(isSupportZoom);
        webSettings.setDisplayZoomControls(isSupportZoom);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否可访问本地文件
        webSettings.setAllowFileAccess(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //不允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setDomStorageEnabled(true);//开启dom存储
        webSettings.setDatabaseEnabled(true);

        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 8.1.0; NX606J Build/OPM1.171019.026; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/61.0.3163.98 Mobile Safari/537.36; (awbapp)");

        //设置缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
        webView.requestFocusFromTouch();

        int fontSize = 16;
        webSettings.setDefaultFontSize(fontSize);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {

                // Without this check, onPageFinished, which still runs after a failed load, would
                // show the content again and hide the error view that onReceivedError just showed.
                if (isError) {
                    showErrorView();
                    isError = false;
                } else {
                    showContentView();
                }

                super.onPageFinished(webView, s);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url));
                        activity.startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {

                // The listener is only notified; the return value still comes from the superclass,
                // so the listener cannot consume the key.
                if (mWebViewListener != null) {
                    mWebViewListener.shouldOverrideKeyEvent(view, event);
                }

                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                String url = request.getUrl().toString();
                // In first-page-only mode, failures of any request other than the remembered URL,
                // such as a later page or a sub-resource, produce only a toast and leave the page
                // visible.
                if (isOnlyShowErrorViewInFirstPage && !url.equals(mUrlWebView)) {
                    ZKToastUtils.INSTANCE.showShort("加载出错，请检查网络");
                    return;
                }

                if (!isError) {
                    // The error view is shown at most once per failure cycle, and only when the
                    // device is offline or the remembered URL itself failed.
                    if (!NetworkUtil.isNetworkAvailable(webView.getContext()) || url.equals(mUrlWebView)) {
                        isError = true;
                        showErrorView();
                    }
                }

                ZKLog.d(TAG + "   -----  " + error.getDescription() + "    " + error.getErrorCode());

                // For the error codes listed in this chain, the method returns before the
                // main-frame check. Any other code on a main-frame request shows the error view
                // even when the earlier branch did not.
                if (error.getErrorCode() == -1) {
                    return;
                }
                if (error.getErrorCode() == -2) {
                    return;
                }
                if (error.getErrorCode() == -6) {
                    return;
                }
                if (error.getErrorCode() == -10) {
                    return;
                }
                if (error.getErrorCode() == -15) {
                    return;
                }
                if (request.isForMainFrame()) {
                    showErrorView();
                }
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
                if (mWebViewListener != null) {
                    mWebViewListener.onLoadResource(s);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时拒绝加载
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                ZKLog.d(TAG + "   getTitle  " + s);

                if (mWebViewListener != null) {
                    mWebViewListener.getWebViewTitle(s);
                }

            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (progressBar != null) {
                    // The bar stays visible below 100 and is hidden once loading reaches 100.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                // Fires on every progress update at or above 90, so a load reporting 90, 95 and
                // 100 notifies the listener three times.
                if (mWebViewListener != null && newProgress >= 90) {
                    mWebViewListener.onWebViewLoadFinish();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the chooser is handled here; the page
                // waits until mUploadCallbackAboveL receives the result.
                mUploadCallbackAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), 1);
                return true;
            }

        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    webView.getContentHeight();
                    webView.getScale();
                    webView.getHeight();
                    webView.getScrollY();
                    webView.getScrollY();
                }
            });
        }

        return this;
    }

    public void loadUrl(String url) {
        // The URL is remembered even when it is empty, which makes a later reload fall back to the
        // stored HTML.
        mUrlWebView = url;
        if (StringUtils.isNotEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Showing the error swaps views: the status view appears and the WebView is removed from
     * layout with GONE.
     */
    private void showErrorView() {
        if (mStatusView != null) {
            mStatusView.show();
        }
        webView.setVisibility(View.GONE);
    }

    private void showContentView() {
        if (mStatusView != null) {
            mStatusView.hide();
        }
        webView.setVisibility(View.VISIBLE);
    }


    public void loadTextHtml(String textHtml) {
        mTextHtmlWebView = textHtml;
        if (StringUtils.isNotEmpty(textHtml)) {
            // The HTML is Base64-encoded and passed with the "base64" encoding, so characters such
            // as '#' or '%' reach the page unchanged instead of being read as URL syntax. NO_WRAP
            // keeps the encoded text on one line.
            webView.loadData(Base64.encodeToString(textHtml.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html;charset=UTF-8", "base64");
        }
    }

    /**
     * Stores both inputs for the reload button before loading, then prefers the URL; HTML is used
     * only when the URL is null or empty.
     */
    public void loadUrlOrTextHtml(String url, String textHtml) {
        mUrlWebView = url;
        mTextHtmlWebView = textHtml;
        if (StringUtils.isNotEmpty(url)) {
            webView.loadUrl(url);
        } else if (StringUtils.isNotEmpty(textHtml)) {
            // Unlike loadTextHtml, plain newlines become line breaks here, e.g. "a\nb" is rendered
            // as "a<br />b".
            String newContent = textHtml.replaceAll("\n", "<br />");
            webView.loadData(Base64.encodeToString(newContent.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html;charset=UTF-8", "base64");
        }
    }

    public void destroy() {
        // The blank page replaces the current content before the WebView is destroyed. After this
        // the WebView, and so this helper, must not be used again.
        webView.loadUrl("about:blank");
        webView.destroy();
    }

    /**
     * Callbacks forwarded from the installed clients; any may be left unset, since every call site
     * checks mWebViewListener for null.
     */
    public interface WebViewListener {
        void getWebViewTitle(String title);

        void onLoadResource(String url);

        void onWebViewLoadFinish();

        void shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent);
    }


    /**
     * Can be called before or after initWebView, because the callbacks read the field at the
     * moment each event arrives.
     */
    public ZKWebViewUtils setWebViewListener(WebViewListener webViewListener) {
        mWebViewListener = webViewListener;
        return this;
    }
}
