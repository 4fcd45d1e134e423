package com.synotor.wmcrosspromotion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import org.robolectric.shadows.ShadowDialog;

/**
 * The popup that the library opened last, as the parts' tests and examples read it under
 * Robolectric.
 */
public class Popup {
    public static Dialog last() {
        return ShadowDialog.getLatestDialog();
    }

    public static WebView webView() {
        return last().findViewById(R.id.crossPromotionWebView);
    }

    /** The URL that the popup's WebView loaded, or null when no popup was opened. */
    public static String url() {
        return last() == null ? null : shadowOf(webView()).getLastLoadedUrl();
    }
}
