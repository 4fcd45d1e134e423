package com.synotor.wmcrosspromotion;

import static org.junit.Assert.assertEquals;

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
        CPManager.setAppId(42);
    }

    private void play(int games) {
        for (int i = 0; i < games; i++) {
            CPManager.incrementNumberOfGames(activity);
        }
    }

    @Test
    public void gameTenOpensThePopupOnTheAppsNameAndLanguage() {
        play(10);
        CPManager.showAdIfNeeded(activity, "es");
        assertEquals("http://203.0.113.10/cp/?appId=42&language=es", Popup.url());
    }
}
