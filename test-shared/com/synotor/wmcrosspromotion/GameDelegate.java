package com.synotor.wmcrosspromotion;

import android.app.Activity;
import android.content.Context;

import com.synotor.wmcrosspromotion.utils.CPDelegate;

/**
 * A game's side of the delegate, for the tests and examples of parts 001 and 003: it counts its
 * games and records what the library hands back to it.
 */
public class GameDelegate implements CPDelegate {
    public final Activity activity;
    public long games;
    public boolean customRules;
    public boolean showByCustomRule;
    public int dialogsShown;
    public Activity moreGamesActivity;
    public String downloadClicked;

    public GameDelegate(Activity activity) {
        this.activity = activity;
    }

    /** Ends one game and tells the library, as a game does. */
    public void play() {
        // Counts before didPlay, so the library sees the number of the game just ended.
        games++;
        CPManager.didPlay();
    }

    /**
     * Returns the application context, not the activity.
     */
    @Override public Context getAppContext() { return activity.getApplicationContext(); }
    @Override public void moreGames(Activity activity) { moreGamesActivity = activity; }
    @Override public String getAppName() { return "Puzzle"; }
    @Override public void onCPDialogShow() { dialogsShown++; }
    @Override public void onCPDialogDownloadClicked(String packageName) { downloadClicked = packageName; }
    @Override public long getNumberOfGames() { return games; }
    @Override public boolean hasCustomCPRules() { return customRules; }
    @Override public boolean shouldShowCPPopUp() { return showByCustomRule; }
}
