/*
 * An image button that dims itself while pressed, but only when it is clickable.
 */
package com.synotor.wmcrosspromotion.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

@SuppressWarnings("unused")
public class CPAlphaImageButton extends ImageButton {
    public CPAlphaImageButton(Context context) {
        this(context, null);
    }

    public CPAlphaImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CPAlphaImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (isClickable()){
            // With no drawable, the whole view is faded to half opacity.
            if (getDrawable()==null)
                setAlpha(pressed? .5f :1f);
            else {
                // mutate keeps the alpha change from reaching other users of the same drawable
                // state; 127 is about half of 255.
                Drawable d = getDrawable().mutate();
                d.setAlpha(pressed ? 127 : 255);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
