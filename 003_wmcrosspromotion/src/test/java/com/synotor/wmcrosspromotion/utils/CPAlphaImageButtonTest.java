/*
 * Checks the pressed state of CPAlphaImageButton. A clickable button halves the alpha of its
 * drawable while pressed, or its own alpha when it has no drawable. It restores full alpha on
 * release, and a button that is not clickable keeps its alpha.
 */
package com.synotor.wmcrosspromotion.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CPAlphaImageButtonTest {
    private CPAlphaImageButton button(boolean clickable) {
        CPAlphaImageButton button = new CPAlphaImageButton(RuntimeEnvironment.getApplication());
        button.setClickable(clickable);
        return button;
    }

    @Test
    public void pressedClickableButtonHalvesItsDrawableOrItselfUntilReleased() {
        CPAlphaImageButton withImage = button(true);
        withImage.setImageDrawable(new GradientDrawable());
        withImage.setPressed(true);
        // Drawable alpha runs from 0 to 255, so half of 255 truncates to 127.
        assertEquals(127, withImage.getDrawable().getAlpha());
        withImage.setPressed(false);
        assertEquals(255, withImage.getDrawable().getAlpha());

        CPAlphaImageButton plain = button(true);
        plain.setPressed(true);
        assertEquals(0.5f, plain.getAlpha(), 0f);
        plain.setPressed(false);
        assertEquals(1f, plain.getAlpha(), 0f);
    }

    @Test
    public void pressedButtonThatIsNotClickableKeepsItsAlpha() {
        CPAlphaImageButton button = button(false);
        button.setPressed(true);
        assertEquals(1f, button.getAlpha(), 0f);
    }
}
