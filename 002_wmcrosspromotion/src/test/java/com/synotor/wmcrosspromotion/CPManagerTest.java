/*
 * Checks a CPManager that is given the app name and a stored game count and counts on from there.
 * incrementNumberOfGames adds a game, and showAdIfNeeded opens one popup at game ten. The popup's
 * WebViewClient loads promoapps links in place and leaves other links alone.
 */
package com.synotor.wmcrosspromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.synotor.wmcrosspromotion.dialog.CrossPromotionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CPManagerTest {
    private static final String URL = "https://crosspromo.example/cp/?app=Puzzle&language=es";

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Starts from a stored count of 9, so the single increment reaches game ten and flags the
     * popup.
     */
    private void openPopup() {
        CPManager.setAppName(activity, "Puzzle", 9);
        CPManager.incrementNumberOfGames(activity);
        CPManager.showAdIfNeeded(activity, "es");
    }

    @Test
    public void storedCountIsCountedOnToGameTenWhichOpensOnePopup() {
        CPManager.setAppName(activity, "Puzzle", 9);
        // At count 9 nothing is flagged yet, so no dialog exists.
        CPManager.showAdIfNeeded(activity, "es");
        assertNull(Popup.last());
        CPManager.incrementNumberOfGames(activity);
        CPManager.showAdIfNeeded(activity, "es");
        // The repeated call finds the flag spent and opens no second dialog.
        CPManager.showAdIfNeeded(activity, "es");
        assertEquals(1, Popup.opened());
        assertEquals(URL, Popup.url());
    }

    @Test
    public void promoappsLinksAreLoadedInThePopupByBothOverloads() {
        openPopup();
        WebView webView = Popup.webView();
        // Calls the String overload of shouldOverrideUrlLoading directly; Popup.follow at the next
        // step goes through the WebResourceRequest overload.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://promoapps.example/a");
        assertEquals("https://promoapps.example/a", Popup.url());
        Popup.follow("https://promoapps.example/b");
        assertEquals("https://promoapps.example/b", Popup.url());
    }

    @Test
    public void otherLinksAreLeftToTheDefaultHandling() {
        openPopup();
        // The client loads nothing itself for this link, so the last loaded URL stays the popup's
        // own.
        assertFalse(Popup.follow("https://elsewhere.example/"));
        assertEquals(URL, Popup.url());
    }

    @Test
    public void closeButtonClosesThePopupAfterItsFadeOut() {
        openPopup();
        Popup.closeByButton();
        assertFalse(Popup.last().isShowing());
        assertFalse(CrossPromotionDialog.isOpen);
    }
}
