/*
 * Decides when to show a cross-promotion dialog, using two 0/1 flags kept in preferences.
 * setAppName must run first: it stores the delegate and clears both flags. didPlay then marks a
 * game as played and may arm the popup flag. showAdIfNeeded shows the dialog only when both flags
 * are 1, or when forced, and clears the popup flag when it shows.
 */
package com.synotor.wmcrosspromotion;

import android.app.Activity;
import android.content.Context;

import com.synotor.wmcrosspromotion.dialog.CrossPromotionDialog;
import com.synotor.wmcrosspromotion.utils.CPDelegate;
import com.synotor.wmcrosspromotion.utils.CPPreferencesManager;

public class CPManager {
    private final static String SHOULD_SHOW_POPUP = "cp_prefs_did_should_popup";
    private final static String DID_PLAY_GAME = "cp_prefs_did_play_game";
    private final static String CP_URL = "https://crosspromo.example/cp/?app=#APP_NAME#&language=#LANGUAGE#";
    private static CPDelegate _delegate;

    public static void setAppName(CPDelegate delegate) {
        _delegate = delegate;
        CPPreferencesManager.saveValue(delegate.getAppContext(), SHOULD_SHOW_POPUP, 0);
        CPPreferencesManager.saveValue(delegate.getAppContext(), DID_PLAY_GAME, 0);
    }

    private static long getNumberOfGames() {
        return _delegate.getNumberOfGames();
    }

    private static boolean shouldShowPopUp(Context context){
        return didPlayGame(context) && CPPreferencesManager.getValue(context, SHOULD_SHOW_POPUP, 0) == 1;
    }

    private static boolean didPlayGame(Context context){
        return CPPreferencesManager.getValue(context, DID_PLAY_GAME, 0) == 1;
    }

    public static void didPlay(){
        long numberOfGames = getNumberOfGames();

        // When custom rules exist but shouldShowCPPopUp returns false, control falls through to
        // the default count rule below.
        if (_delegate != null && _delegate.hasCustomCPRules() && _delegate.shouldShowCPPopUp())
        {
            CPPreferencesManager.saveValue(_delegate.getAppContext(), SHOULD_SHOW_POPUP, 1);
        }
        else {
            // Default rule: after the 10th, the 20th and every 40th game
            if (numberOfGames > 0 && (numberOfGames == 10 || numberOfGames == 20 || numberOfGames % 40 == 0)) {
                CPPreferencesManager.saveValue(_delegate.getAppContext(), SHOULD_SHOW_POPUP, 1);
            }
        }
        // This flag is set on every call, so at least one game must be played after setAppName
        // before a popup can show.
        CPPreferencesManager.saveValue(_delegate.getAppContext(), DID_PLAY_GAME, 1);
    }

    public static void showAdIfNeeded(Activity activity, String language){
        showAdIfNeeded(activity, language, false);
    }

    public static void showAdIfNeeded(Activity activity, String language, boolean force){

        if (force || shouldShowPopUp(activity)) {
            // Clearing the flag before showing means each arming yields at most one unforced
            // dialog.
            CPPreferencesManager.saveValue(activity, SHOULD_SHOW_POPUP, 0);
            CrossPromotionDialog dialog = new CrossPromotionDialog(
                    activity,
                    CP_URL.replace("#LANGUAGE#", language).replace("#APP_NAME#", _delegate.getAppName()),
                    _delegate
            );
            dialog.showDialog();
            _delegate.onCPDialogShow();
        }
    }
}
