/*
 * Keeps a saved game counter and a popup flag through CPPreferencesManager, and opens a
 * CrossPromotionDialog when the flag is set. setAppName puts the app name into the URL and resets
 * the counter and flag. incrementNumberOfGames raises the flag at certain counts, and
 * showAdIfNeeded clears it and shows the dialog with the language filled in.
 */
package com.synotor.wmcrosspromotion;

import android.app.Activity;
import android.content.Context;

import com.synotor.wmcrosspromotion.dialog.CrossPromotionDialog;
import com.synotor.wmcrosspromotion.utils.CPPreferencesManager;

public class CPManager {
    private static String APP_ID = "";
    /**
     * Template with two placeholders: setAppName replaces #APP_NAME# in the field itself, while
     * showAdIfNeeded replaces #LANGUAGE# in a fresh string on each call and leaves the field
     * unchanged.
     */
    private static String CP_URL = "https://crosspromo.example/cp/?app=#APP_NAME#&language=#LANGUAGE#";

    private static final String NUMBER_OF_GAMES = "cp_prefs_number_of_games";
    private static final String SHOULD_SHOW_POPUP = "cp_prefs_did_should_popup";

    public static void setAppName(Context c, String appName, long numOfGames) {
        APP_ID = appName;
        CP_URL = CP_URL.replace("#APP_NAME#", String.valueOf(appName));
        CPPreferencesManager.saveValue(c, NUMBER_OF_GAMES, numOfGames);
        CPPreferencesManager.saveValue(c, SHOULD_SHOW_POPUP, 0L);
    }

    private static long getNumberOfGames(Context c) {
        return CPPreferencesManager.getValue(c, NUMBER_OF_GAMES, 0L);
    }

    private static boolean shouldShowPopUp(Context c) {
        return CPPreferencesManager.getValue(c, SHOULD_SHOW_POPUP, 0L) == 1L;
    }

    public static void incrementNumberOfGames(Context context) {
        long numOfGames = getNumberOfGames(context) + 1;
        CPPreferencesManager.saveValue(context, NUMBER_OF_GAMES, numOfGames);

        // The popup is flagged on the 10th game and then every 25 games
        if (numOfGames > 0 && (numOfGames == 10 || numOfGames % 25 == 0)) {
            CPPreferencesManager.saveValue(context, SHOULD_SHOW_POPUP, 1L);
        }
    }

    public static void showAdIfNeeded(Activity context, String locale) {
        if (shouldShowPopUp(context)) {
            // Clearing the flag before showing means one qualifying count gives at most one popup.
            CPPreferencesManager.saveValue(context, SHOULD_SHOW_POPUP, 0L);

            new CrossPromotionDialog(context, CP_URL.replace("#LANGUAGE#", locale)).showDialog();
        }
    }
}
