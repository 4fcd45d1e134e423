/*
 * Shows the loop a game runs: after each game it asks for the popup. Once the popup has loaded a
 * URL, it prints the delegate's game count with that URL; by CPManagerTest that happens at game
 * ten.
 */
package com.synotor.wmcrosspromotion;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Part 001 as a game uses it; the README's example command runs it. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameDelegate game = new GameDelegate(activity);
        CPManager.setAppName(game);
        while (Popup.url() == null) {
            game.play();
            CPManager.showAdIfNeeded(activity, "en");
        }
        System.out.println("001: popup after game " + game.games + ": " + Popup.url());
    }
}
