/*
 * Callbacks the host app supplies to CPManager: context, app name, game count, an optional custom
 * rule and dialog events.
 */
package com.synotor.wmcrosspromotion.utils;

import android.app.Activity;
import android.content.Context;

@SuppressWarnings("unused")
public interface CPDelegate {
    Context getAppContext();
    void moreGames(Activity activity);
    String getAppName();
    void onCPDialogShow();
    void onCPDialogDownloadClicked(String packageName);
    long getNumberOfGames();
    boolean hasCustomCPRules();
    boolean shouldShowCPPopUp();
}
