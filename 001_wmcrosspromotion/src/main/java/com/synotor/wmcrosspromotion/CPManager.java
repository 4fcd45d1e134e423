/*
 * Decides when to show a cross-promotion web dialog from a game count that a registered delegate
 * supplies and two flags stored in preferences as 0/1 longs. setAppName must run first because it
 * stores the delegate and resets both flags. didPlay marks a game as played and raises the popup
 * flag on qualifying counts. showAdIfNeeded shows the dialog once for each raise and clears the
 * flag.
 */
package com.synotor.wmcrosspromotion;

import android.app.Activity;
import android.content.Context;

import com.synotor.wmcrosspromotion.dialog.CrossPromotionDialog;
import com.synotor.wmcrosspromotion.utils.CPDelegate;
import com.synotor.wmcrosspromotion.utils.CPPreferencesManager;

public class CPManager {
    private static final String SHOULD_SHOW_POPUP = "cp_prefs_did_should_popup";
    private static final String DID_PLAY_GAME = "cp_prefs_did_play_game";

    private static final String CP_URL = "https://crosspromo.example/cp/?app=#APP_NAME#&language=#LANGUAGE#";

    /**
     * Set only by setAppName; every other method dereferences it.
     */
    private static CPDelegate _delegate;

    //region PUBLIC API
    public static void setAppName(CPDelegate delegate) {
        _delegate = delegate;

        CPPreferencesManager.saveValue(_delegate.getAppContext(), SHOULD_SHOW_POPUP, 0L); //it's set to true internally
        CPPreferencesManager.saveValue(_delegate.getAppContext(), DID_PLAY_GAME, 0L);
    }

    private static long getNumberOfGames() {
        return _delegate.getNumberOfGames();
    }

    private static boolean shouldShowPopUp(Context ctx) {
        return didPlayGame(ctx) && CPPreferencesManager.getValue(ctx, SHOULD_SHOW_POPUP, 0L) == 1L;
    }

    private static boolean didPlayGame(Context ctx) {
        return CPPreferencesManager.getValue(ctx, DID_PLAY_GAME, 0L) == 1L;
    }

    public static void didPlay() {
        long numberOfGames = getNumberOfGames();
        // Counts of 10 and every positive multiple of 25 qualify, so 10, 25 and 50 raise the flag
        // but 20 does not; the > 0 test rejects 0 even though 0 % 25 == 0.
        if (numberOfGames > 0 && (numberOfGames == 10 || numberOfGames % 25 == 0)) {
            CPPreferencesManager.saveValue(_delegate.getAppContext(), SHOULD_SHOW_POPUP, 1L);
        }
        CPPreferencesManager.saveValue(_delegate.getAppContext(), DID_PLAY_GAME, 1L);
    }

    public static void showAdIfNeeded(Activity act, String language) {
        if (shouldShowPopUp(act)) {
            // Clearing the flag before showing means one raise yields at most one dialog.
            CPPreferencesManager.saveValue(act, SHOULD_SHOW_POPUP, 0L);
            new CrossPromotionDialog(act, CP_URL.replace("#LANGUAGE#", language).replace("#APP_NAME#", _delegate.getAppName()), _delegate).showDialog();
        }
    }
    //endregion
}
