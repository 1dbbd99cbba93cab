/*
 * Exercises ZKWebViewUtils on a plain WebView. initWebView applies the settings, a failed
 * main-frame load swaps the WebView for the status view until a tap on that view reloads, a failed
 * subresource leaves the page shown, HTML text loads base64-encoded, and the loading view sizes
 * itself by type. The shadow WebView only records what it is asked to load. So the test calls the
 * installed WebViewClient's callbacks itself, in the order a load would produce them, and reads
 * the last URL back from the shadow.
 */
package com.dranerio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dranerio.Ui;
import com.dranerio.common.base.viewmodel.ZKBaseWebViewViewModel;
import com.dranerio.common.ext.ActivityKt;
import com.dranerio.common.utils.ZKWebViewUtils;
import com.dranerio.common.widget.statusview.ZKWebViewLoadingView;
import com.dranerio.common.widget.statusview.ZKWebViewStatusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/** ZKWebViewUtils: a page or HTML text loads and shows; a failed page load shows the status view, whose tap reloads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebViewTest {
    /**
     * A loopback URL that is only recorded by the shadow and never fetched.
     */
    private static final String URL = "http://127.0.0.1:8080/help.html";

    @Test
    public void loadShowsPageAndFailureShowsStatusViewThatReloads() {
        AppCompatActivity activity = Ui.activity();
        // The web view model obtained through getVM must already hold non-null favorite data.
        assertNotNull(ActivityKt.getVM(activity, ZKBaseWebViewViewModel.class).getFavoriteData());
        WebView web = new WebView(activity);
        ZKWebViewStatusView status = new ZKWebViewStatusView(activity);
        ZKWebViewUtils utils = new ZKWebViewUtils(activity, web).setErrorView(status).initWebView();
        // These settings are checked after initWebView, which is the step that applies them.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(16, web.getSettings().getDefaultFontSize());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        utils.loadUrl(URL);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // initWebView installed this client, and its callbacks are driven by hand from here on.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, URL);
        // An error on a non-main-frame request, here an image, must leave the WebView shown and
        // the status view hidden.
        client.onReceivedError(web, request("http://127.0.0.1:8080/logo.png", false), error(WebViewClient.ERROR_TIMEOUT));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, status.getVisibility());

        // A main-frame error followed by page finished hides the WebView and shows the status
        // view.
        client.onReceivedError(web, request(URL, true), error(WebViewClient.ERROR_CONNECT));
        client.onPageFinished(web, URL);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, status.getVisibility());

        // Loading about:blank first means the later last-URL check can only pass if the tap
        // reloaded URL.
        web.loadUrl("about:blank");
        status.performClick();
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // A finish with no error in between restores the WebView and hides the status view.
        client.onPageFinished(web, URL);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void textHtmlLoadsWhole() {
        WebView web = new WebView(Ui.activity());
        // The text contains # and %, which carry meaning in URLs; decoding the base64 payload must
        // give back the exact string.
        String html = "<p style=\"color:#f00\">100%</p>";
        new ZKWebViewUtils(Ui.activity(), web).initWebView().loadTextHtml(html);
        ShadowWebView.LoadData data = shadowOf(web).getLastLoadData();
        assertEquals("base64", data.encoding);
        assertEquals(html, new String(Base64.decode(data.data, Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    @Test
    public void loadingViewSizesByType() {
        AppCompatActivity activity = Ui.activity();
        ZKWebViewLoadingView loading = new ZKWebViewLoadingView(activity);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        loading.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        loading.setLoadingType(2);
        // Type 2 must set the height to 35 dp in pixels: 35 at density 1, 70 at density 2.
        assertEquals(Math.round(35 * activity.getResources().getDisplayMetrics().density), loading.getLayoutParams().height);
    }

    /**
     * Only the URL and the main-frame flag vary between requests; the rest are fixed.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static WebResourceError error(int code) {
        return new WebResourceError() {
            @Override public int getErrorCode() { return code; }
            // The description is the same for every code, and only the code is varied.
            @Override public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        };
    }
}
