/*
 * Counts games in shared preferences and, at set counts, stores a flag that showAdIfNeeded later
 * consumes to open a cross-promotion dialog. Call setAppName before showAdIfNeeded so the URL
 * carries the app name. The language is filled in on each call, and the stored template is left
 * unchanged.
 */
package com.synotor.wmcrosspromotion;

import android.app.Activity;
import android.content.Context;

import com.synotor.wmcrosspromotion.dialog.CrossPromotionDialog;
import com.synotor.wmcrosspromotion.utils.CPPreferencesManager;

public class CPManager {

  private static final String NUMBER_OF_GAMES = "cp_prefs_number_of_games";

  private static final String SHOULD_SHOW_POPUP = "cp_prefs_did_should_popup";

  private static String APP_ID = "";

  private static String CP_URL = "https://crosspromo.example/cp/?app=#APP_NAME#&language=#LANGUAGE#";

  public static void setAppName(String appName) {
    APP_ID = appName;

    // Only the first call takes effect, because the placeholder is gone afterwards. A null name is
    // inserted as the text "null".
    CP_URL = CP_URL.replace("#APP_NAME#", String.valueOf(appName));
  }

  private static long getNumberOfGames(Context context) {
    return CPPreferencesManager.getValue(context, NUMBER_OF_GAMES, 0L);
  }

  private static boolean shouldShowPopUp(Context context) {
    // The flag is kept as a long, with 1 meaning set. A missing key reads as 0, so no popup is
    // shown.
    return CPPreferencesManager.getValue(context, SHOULD_SHOW_POPUP, 0L) == 1L;
  }

  public static void incrementNumberOfGames(Context context) {
    long numberOfGames = getNumberOfGames(context) + 1L;
    CPPreferencesManager.saveValue(context, NUMBER_OF_GAMES, numberOfGames);

    // Flag the popup on the 10th game and on every 25th game.
    if (numberOfGames > 0L) {
      if (numberOfGames == 10L || numberOfGames % 25L == 0L) {
        CPPreferencesManager.saveValue(context, SHOULD_SHOW_POPUP, 1L);
      }
    }
  }

  public static void showAdIfNeeded(Activity activity, String language) {
    if (shouldShowPopUp(activity)) {
      // Clearing the flag before showing makes each flag produce one dialog. For example, game 10
      // sets the flag, the next call shows the dialog and resets it, and game 11 sets nothing.
      CPPreferencesManager.saveValue(activity, SHOULD_SHOW_POPUP, 0L);

      // replace returns a new string, so CP_URL keeps its language placeholder for later calls.
      CrossPromotionDialog dialog = new CrossPromotionDialog(activity, CP_URL.replace("#LANGUAGE#", language));
      dialog.showDialog();
    }
  }
}
