/* Stand-in for QuadFlask's colorpicker listener (not served). */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
