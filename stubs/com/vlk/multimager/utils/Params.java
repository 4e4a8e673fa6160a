// Small replacement, written for this project, of the multi-image picker library: the picker's
// settings, handed over in the "PARAMS" extra.
package com.vlk.multimager.utils;

import java.io.Serializable;

public class Params implements Serializable {
    private int captureLimit;
    private int pickerLimit;
    private int toolbarColor;
    private int actionButtonColor;
    private int buttonTextColor;

    /**
     * Only stored: nothing here reads the capture limit or the colours, and only the picker limit
     * has a getter.
     */
    public void setCaptureLimit(int captureLimit) {
        this.captureLimit = captureLimit;
    }

    public int getPickerLimit() {
        return pickerLimit;
    }

    public void setPickerLimit(int pickerLimit) {
        this.pickerLimit = pickerLimit;
    }

    public void setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    public void setActionButtonColor(int actionButtonColor) {
        this.actionButtonColor = actionButtonColor;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }
}
