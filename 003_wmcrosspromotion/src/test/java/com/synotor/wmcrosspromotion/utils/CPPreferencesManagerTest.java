/*
 * Checks that CPPreferencesManager reads back a saved long and returns the given default for a
 * missing key.
 */
package com.synotor.wmcrosspromotion.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CPPreferencesManagerTest {
    @Test
    public void readsBackWhatWasSavedElseTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        CPPreferencesManager.saveValue(context, "games", 12L);
        assertEquals(12L, CPPreferencesManager.getValue(context, "games", 3L));
        assertEquals(3L, CPPreferencesManager.getValue(context, "missing", 3L));

        // A string stored straight into the manager's preferences file is not read as a long, so
        // getValue returns the default.
        context.getSharedPreferences("wm_cp_manager_def", Context.MODE_PRIVATE)
                .edit().putString("name", "Puzzle").commit();
        assertEquals(3L, CPPreferencesManager.getValue(context, "name", 3L));
    }
}
