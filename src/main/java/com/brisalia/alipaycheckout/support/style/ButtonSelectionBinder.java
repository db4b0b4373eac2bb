/*
 * Builds one two-state background from any number of ViewStyles. The idle border comes from the
 * style with the widest stroke, taking the last one on a tie. The pressed colour, alpha and radius
 * come from the last style given.
 */
package com.brisalia.alipaycheckout.support.style;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Gives a view a background from its styles: white with the widest border while idle, the pressed
 * fill while pressed.
 */
public class ButtonSelectionBinder {

    public static void bind(View view, ViewStyle... styles) {
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.WHITE);
        GradientDrawable pressed = new GradientDrawable();
        int width = 0;
        for (ViewStyle style : styles) {
            if (style.strokeWidth >= width) {
                width = style.strokeWidth;
                normal.setStroke(style.strokeWidth, style.strokeColor);
            }
            // Keeps the colour's RGB and puts alpha, at least 1, in the top byte; the default
            // 0xFFE9E9E9 with alpha 128 gives 0x80E9E9E9.
            pressed.setColor((style.pressedColor & 0x00FFFFFF) | (Math.max(style.alpha, 1) << 24));
            pressed.setCornerRadius(style.radius);
        }
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // The empty state set matches any state, so it must be added after the pressed state or it
        // would shadow it.
        background.addState(new int[]{}, normal);
        view.setBackground(background);
    }
}
