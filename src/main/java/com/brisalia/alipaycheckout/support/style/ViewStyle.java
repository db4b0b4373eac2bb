package com.brisalia.alipaycheckout.support.style;

/**
 * How ButtonSelectionBinder draws a view: a border (width and colour) in its normal state and a
 * fill (colour, alpha, corner radius) while pressed. Every setter returns something to chain on;
 * range, border, pressed, state and defaultState open a part whose setters fill the same style.
 */
public class ViewStyle {

    int strokeWidth;
    int strokeColor;
    int pressedColor = 0xFFE9E9E9;
    int alpha = 255;
    int radius;

    public ViewStyle setWidth(int width) {
        strokeWidth = width;
        return this;
    }

    public ViewStyle setStrokeWidth(int width) {
        return setWidth(width);
    }

    public ViewStyle setColor(int color) {
        strokeColor = color;
        return this;
    }

    public ViewStyle setStrokeColor(int color) {
        return setColor(color);
    }

    /** Mode and colour of the pressed fill. */
    public ViewStyle mode(int mode) {
        return this;
    }

    public ViewStyle color(int color) {
        pressedColor = color;
        return this;
    }

    public Part range() {
        return new Part();
    }

    public Part border() {
        return new Part();
    }

    public Part pressed() {
        return new Part();
    }

    public Part state(int state) {
        return new Part();
    }

    public Part defaultState() {
        return new Part();
    }

    /** A part of the style: its values go to the pressed fill; the border's edges are all drawn. */
    public class Part {

        public Part from(int index) {
            return this;
        }

        public Part to(int index) {
            return this;
        }

        public Part setMode(int mode) {
            return this;
        }

        public Part setSides(int sides) {
            return this;
        }

        public Part alpha(int value) {
            alpha = value;
            return this;
        }

        public Part size(int value) {
            return alpha(value);
        }

        public Part radius(int value) {
            radius = value;
            return this;
        }

        public Part value(int value) {
            if ((value & 0xFF000000) != 0) {
                pressedColor = value;
            } else {
                radius = value;
            }
            return this;
        }
    }
}
