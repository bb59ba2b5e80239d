package model;

import android.graphics.Color;

public class ColorSettings {
    private int redColor;
    private int greenColor;
    private int yellowColor;

    public ColorSettings() {
        // Defaults are ARGB ints; parseColor accepts #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException otherwise.
        redColor = Color.parseColor("#ffff4444");
        greenColor = Color.parseColor("#ff99cc00");
        // Six-digit form, so alpha is fully opaque.
        yellowColor = Color.parseColor("#FFFF33");
    }

    public int getRedColor() {
        return redColor;
    }

    public void setHighlightColor(int i) {
    }

    public void setAccentColor(int i) {
    }

    public int getGreenColor() {
        return greenColor;
    }

    public int getYellowColor() {
        return yellowColor;
    }

    public void setRedColor(int redColor) {
        this.redColor = redColor;
    }

    public void setGreenColor(int greenColor) {
        this.greenColor = greenColor;
    }

    public void setYellowColor(int yellowColor) {
        this.yellowColor = yellowColor;
    }
}
