/*
 * Checks under Robolectric when the cross-promotion popup opens and what its links do. Each test
 * registers a GameDelegate with CPManager and plays games through it, so each game calls
 * CPManager.didPlay. It then asks showAdIfNeeded for the popup and reads the dialog back through
 * Popup. The expected rules are: game ten and game 25 flag a popup, each flag opens at most one,
 * and setAppName drops a pending flag.
 */
package com.synotor.wmcrosspromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.synotor.wmcrosspromotion.dialog.CrossPromotionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CPManagerTest {
    private Activity activity;
    private GameDelegate game;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        game = new GameDelegate(activity);
        // Registering the delegate also clears any flag still pending, as
        // setAppNameClearsAPopupFlaggedBeforeIt checks.
        CPManager.setAppName(game);
    }

    private void play(int games) {
        for (int i = 0; i < games; i++) {
            game.play();
        }
    }

    @Test
    public void gameTenOpensOnePopupOnTheAppsNameAndLanguage() {
        play(10);
        CPManager.showAdIfNeeded(activity, "de");
        // The second call finds the flag already spent, so the count of shown dialogs stays at
        // one.
        CPManager.showAdIfNeeded(activity, "de");
        assertEquals(1, Popup.opened());
        assertEquals("https://crosspromo.example/cp/?app=Puzzle&language=de", Popup.url());
    }

    @Test
    public void setAppNameClearsAPopupFlaggedBeforeIt() {
        play(10);
        // Registering again after game ten has flagged a popup is expected to discard that flag,
        // so no dialog exists.
        CPManager.setAppName(game);
        CPManager.showAdIfNeeded(activity, "en");
        assertNull(Popup.last());
    }

    @Test
    public void didPlayFlagsGameTenAndEvery25thButNotAZeroCount() {
        // The delegate's count is still zero here, and zero must not flag a popup even though it
        // is a multiple of 25.
        CPManager.didPlay();
        CPManager.showAdIfNeeded(activity, "en");
        play(9);
        CPManager.showAdIfNeeded(activity, "en");
        assertEquals(0, Popup.opened());
        // Game ten flags the first popup, and 15 more games reach game 25, which flags the second,
        // so two dialogs have shown.
        play(1);
        CPManager.showAdIfNeeded(activity, "en");
        play(15);
        CPManager.showAdIfNeeded(activity, "en");
        assertEquals(2, Popup.opened());
    }

    @Test
    public void closeButtonClosesThePopupAfterItsFadeOut() {
        play(10);
        CPManager.showAdIfNeeded(activity, "en");
        assertTrue(CrossPromotionDialog.isOpen);
        // closeByButton also idles the main looper for a second, so the fade-out can finish before
        // the dialog stops showing.
        Popup.closeByButton();
        assertFalse(Popup.last().isShowing());
        assertFalse(CrossPromotionDialog.isOpen);
    }

    @Test
    public void moreGamesAndStoreLinksReachTheGameAndCloseThePopup() {
        play(10);
        CPManager.showAdIfNeeded(activity, "en");
        Popup.follow("https://publisher.example/games");
        assertSame(activity, game.moreGamesActivity);
        assertFalse(CrossPromotionDialog.isOpen);

        play(15);
        CPManager.showAdIfNeeded(activity, "en");
        Popup.follow("market://details?id=com.example.racer");
        assertEquals("com.example.racer", game.downloadClicked);
        assertFalse(CrossPromotionDialog.isOpen);
    }

    @Test
    public void otherLinksAreLeftToTheWebView() {
        play(10);
        CPManager.showAdIfNeeded(activity, "en");
        // follow returns the client's shouldOverrideUrlLoading result. False leaves the link to
        // the WebView, and the popup stays open.
        assertFalse(Popup.follow("https://crosspromo.example/cp/next"));
        assertNull(game.moreGamesActivity);
        assertNull(game.downloadClicked);
        assertTrue(CrossPromotionDialog.isOpen);
    }
}
