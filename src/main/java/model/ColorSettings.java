/*
 * Holds three int colors that start from hex defaults parsed by Color.parseColor, and each can be
 * replaced through its setter.
 */
package model;

import android.graphics.Color;

public class ColorSettings {
    private int firstColor;
    private int secondColor;
    private int thirdColor;

    public ColorSettings() {
        firstColor = Color.parseColor("#ffff4444");
        secondColor = Color.parseColor("#ff99cc00");
        // A six-digit string has no alpha part, so parseColor treats it as fully opaque, which
        // matches the explicit ff alpha of the other two.
        thirdColor = Color.parseColor("#FFFF33");
    }

    public int getFirstColor() {
        return firstColor;
    }

    public void setHighlightColor(int i) {
    }

    public void setAccentColor(int i) {
    }

    public int getSecondColor() {
        return secondColor;
    }

    public int getThirdColor() {
        return thirdColor;
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }

    public void setThirdColor(int thirdColor) {
        this.thirdColor = thirdColor;
    }
}
