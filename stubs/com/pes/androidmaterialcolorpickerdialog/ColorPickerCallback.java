// Small replacement, written for this project, of the colour picker dialog library's callback.
package com.pes.androidmaterialcolorpickerdialog;

public interface ColorPickerCallback {
    void onColorChosen(int color);
}
