/*
 * Counts games in stored preferences and decides when to show a cross-promotion dialog.
 * incrementNumberOfGames sets a stored flag at certain counts, and showAdIfNeeded clears that flag
 * and opens the dialog. The language is filled into a URL that setAppId must already have given an
 * app id.
 */
package com.synotor.wmcrosspromotion;

import android.app.Activity;
import android.content.Context;

import com.synotor.wmcrosspromotion.dialog.CrossPromotionDialog;
import com.synotor.wmcrosspromotion.utils.CPPreferencesManager;

public class CPManager {

	private static long APP_ID = 10;
	private static String CP_URL = "http://203.0.113.10/cp/?appId=#APP_ID#&language=#LANGUAGE#";
	private static final String NUMBER_OF_GAMES = "cp_prefs_number_of_games";
	private static final String SHOULD_SHOW_POPUP = "cp_prefs_did_should_popup";

	public static void setAppId(long appId) {
		APP_ID = appId;
		// Once the placeholder is replaced, a later call changes APP_ID but leaves the URL as it
		// is.
		CP_URL = CP_URL.replace("#APP_ID#", String.valueOf(appId));
	}

	private static long getNumberOfGames(Context context) {
		return CPPreferencesManager.getValue(context, NUMBER_OF_GAMES, 0L);
	}

	private static boolean shouldShowPopUp(Context context) {
		return CPPreferencesManager.getValue(context, SHOULD_SHOW_POPUP, 0L) == 1;
	}

	public static void incrementNumberOfGames(Context context) {
		long numberOfGames = getNumberOfGames(context) + 1;

		// For example, counts 10, 25 and 50 set the flag, but 11 does not.
		CPPreferencesManager.saveValue(context, NUMBER_OF_GAMES, numberOfGames);

		// Flag the popup on the 10th game and on every 25th game after that
		if (numberOfGames > 0 && (numberOfGames == 10 || numberOfGames % 25 == 0)) {
			CPPreferencesManager.saveValue(context, SHOULD_SHOW_POPUP, 1L);
		}
	}

	public static void showAdIfNeeded(Activity activity, String  language) {
		// While a dialog is open, the flag stays set, so the dialog can show on a later call.
		if (shouldShowPopUp(activity) && !CrossPromotionDialog.isOpen) {
			// Clearing the flag first means each raised flag opens at most one dialog.
			CPPreferencesManager.saveValue(activity, SHOULD_SHOW_POPUP, 0L);
			CrossPromotionDialog crossPromotionDialog = new CrossPromotionDialog(activity, CP_URL.replace("#LANGUAGE#", language));
			crossPromotionDialog.showDialog();
		}
	}
}
