/*
 * Host-app callbacks: game count, app name, context, and a more-games action.
 */
package com.synotor.wmcrosspromotion.utils;

import android.content.Context;

public interface CPDelegate {
    long getNumberOfGames();

    String getAppName();

    Context getAppContext();

    void moreGames();
}
