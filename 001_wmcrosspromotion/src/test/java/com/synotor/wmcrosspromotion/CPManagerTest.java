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
    private GameDelegate game;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        game = new GameDelegate(activity);
        CPManager.setAppName(game);
    }

    private void play(int games) {
        for (int i = 0; i < games; i++) {
            game.play();
        }
    }

    @Test
    public void gameTenOpensThePopupOnTheAppsNameAndLanguage() {
        play(10);
        CPManager.showAdIfNeeded(activity, "de");
        assertEquals("https://crosspromo.example/cp/?app=Puzzle&language=de", Popup.url());
    }
}
