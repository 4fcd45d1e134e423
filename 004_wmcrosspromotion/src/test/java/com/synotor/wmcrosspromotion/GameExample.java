/*
 * Shows a game that sets its numeric app id, then adds one game with incrementNumberOfGames and
 * asks for the popup after each game. The loop stops once the popup has loaded a URL and prints
 * the loop's own game count with it.
 */
package com.synotor.wmcrosspromotion;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Part 004 as a game uses it; the README's example command runs it. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CPManager.setAppId(42);
        int games = 0;
        while (Popup.url() == null) {
            CPManager.incrementNumberOfGames(activity);
            games++;
            CPManager.showAdIfNeeded(activity, "en");
        }
        System.out.println("004: popup after game " + games + ": " + Popup.url());
    }
}
