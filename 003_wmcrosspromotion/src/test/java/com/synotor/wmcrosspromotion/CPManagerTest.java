/*
 * Checks the rule that decides when the popup opens. Under the default rule it opens after games
 * 10, 20 and 40. Under custom rules the delegate's answer can flag any game, and a forced call
 * opens it with no flag.
 */
package com.synotor.wmcrosspromotion;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CPManagerTest {
    private Activity activity;
    private GameDelegate game;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        game = new GameDelegate(activity);
        CPManager.setAppName(game);
    }

    /** Plays games as a game does and returns those after which a popup opened. */
    private List<Long> popupGames(int games) {
        List<Long> opened = new ArrayList<>();
        for (int i = 0; i < games; i++) {
            // Comparing the shown-dialog count before and after each game picks out the games
            // whose showAdIfNeeded call opened a dialog.
            int before = Popup.opened();
            game.play();
            CPManager.showAdIfNeeded(activity, "fr");
            if (Popup.opened() > before) {
                opened.add(game.games);
            }
        }
        return opened;
    }

    @Test
    public void defaultRuleOpensThePopupAfterGamesTenTwentyAnd40() {
        // Forty games give popups at 10, 20 and 40 but not at 30, and onCPDialogShow ran once for
        // each.
        assertEquals(Arrays.asList(10L, 20L, 40L), popupGames(40));
        assertEquals("https://crosspromo.example/cp/?app=Puzzle&language=fr", Popup.url());
        assertEquals(3, game.dialogsShown);
    }

    @Test
    public void customRuleFlagsAnyGameWhenItAsksAndLeavesTheDefaultRuleWhenItDeclines() {
        game.customRules = true;
        game.showByCustomRule = true;
        // With showByCustomRule true, game one opens a popup; once it is false, games two to ten
        // fall back to the default rule, so only game ten does.
        assertEquals(Arrays.asList(1L), popupGames(1));
        game.showByCustomRule = false;
        assertEquals(Arrays.asList(10L), popupGames(9));
    }

    @Test
    public void onlyForceOpensThePopupWithoutAFlag() {
        CPManager.showAdIfNeeded(activity, "fr");
        assertEquals(0, Popup.opened());
        assertEquals(0, game.dialogsShown);
        // Passing true opens the popup with no game flagged and still calls onCPDialogShow.
        CPManager.showAdIfNeeded(activity, "fr", true);
        assertEquals(1, Popup.opened());
        assertEquals(1, game.dialogsShown);
    }
}
