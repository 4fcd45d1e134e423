/*
 * Checks a CPManager identified by a numeric app id. After ten counted games, showAdIfNeeded opens
 * a popup whose URL carries the id and the language. While that popup counts as open, no further
 * popup opens.
 */
package com.synotor.wmcrosspromotion;

import static org.junit.Assert.assertEquals;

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

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CPManager.setAppId(42);
        // isOpen is static and outlives each test, so it is reset here; otherwise a popup left
        // open by an earlier test would block this one.
        CrossPromotionDialog.isOpen = false;
    }

    private void play(int games) {
        for (int i = 0; i < games; i++) {
            CPManager.incrementNumberOfGames(activity);
            CPManager.showAdIfNeeded(activity, "es");
        }
    }

    @Test
    public void gameTenOpensThePopupOnTheAppsIdAndLanguage() {
        play(10);
        assertEquals("http://203.0.113.10/cp/?appId=42&language=es", Popup.url());
    }

    @Test
    public void popupOpensOnlyWhenFlaggedAndNoneIsOpen() {
        play(9);
        assertEquals(0, Popup.opened());
        play(1);
        assertEquals(1, Popup.opened());
        // Game 25 would flag again, but the first popup was never closed, so the count stays at
        // one.
        play(15);
        assertEquals(1, Popup.opened());
    }
}
