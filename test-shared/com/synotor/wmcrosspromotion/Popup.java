package com.synotor.wmcrosspromotion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/**
 * The popup that the library opened last, as the parts' tests and examples read it under
 * Robolectric.
 */
public class Popup {
    public static Dialog last() {
        // Null until the library has shown a dialog.
        return ShadowDialog.getLatestDialog();
    }

    public static int opened() {
        return ShadowDialog.getShownDialogs().size();
    }

    public static WebView webView() {
        return last().findViewById(R.id.crossPromotionWebView);
    }

    /** The URL that the popup's WebView loaded last, or null when no popup was opened. */
    public static String url() {
        // last() is checked first, since webView() would dereference a null dialog.
        return last() == null ? null : shadowOf(webView()).getLastLoadedUrl();
    }

    /** Hands a link to the popup's WebViewClient as the WebView of API 24 and later does. */
    public static boolean follow(String url) {
        // WebResourceRequest is an interface; the proxy answers every call with the link's Uri, so
        // getUrl returns it.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
                Popup.class.getClassLoader(), new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> Uri.parse(url));
        return shadowOf(webView()).getWebViewClient().shouldOverrideUrlLoading(webView(), request);
    }

    /** Clicks the close button, then lets the fade-out run. */
    public static void closeByButton() {
        last().findViewById(R.id.closeButton).performClick();
        // Advances the main looper by a second so the fade-out and the dismiss after it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
