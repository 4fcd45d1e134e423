/*
 * Checks a CPManager set up by app name alone, where counting games and asking for the popup are
 * separate calls. Nine games open nothing, and the tenth opens a popup whose URL carries the name
 * and the language.
 */
package com.synotor.wmcrosspromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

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
        CPManager.setAppName("Puzzle");
    }

    /**
     * Only counts games; the test calls showAdIfNeeded itself once it has reached the count it
     * checks.
     */
    private void play(int games) {
        for (int i = 0; i < games; i++) {
            CPManager.incrementNumberOfGames(activity);
        }
    }

    @Test
    public void gameTenAndNotGameNineOpensThePopupOnTheAppsNameAndLanguage() {
        play(9);
        CPManager.showAdIfNeeded(activity, "es");
        assertNull(Popup.last());
        play(1);
        CPManager.showAdIfNeeded(activity, "es");
        assertEquals("https://crosspromo.example/cp/?app=Puzzle&language=es", Popup.url());
    }
}
