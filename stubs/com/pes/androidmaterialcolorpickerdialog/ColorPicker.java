// Small replacement, written for this project, of the colour picker dialog library: red, green
// and blue sliders, a swatch of the mix and a Select button that hands Color.rgb(r, g, b) to the
// callback.
package com.pes.androidmaterialcolorpickerdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPicker extends Dialog implements SeekBar.OnSeekBarChangeListener {
    private final int[] rgb;
    private final SeekBar[] bars = new SeekBar[3];
    private View swatch;
    private ColorPickerCallback callback;

    /**
     * Only the red, green and blue form exists here, while the library also has a constructor that
     * takes alpha first.
     */
    public ColorPicker(Activity activity, int red, int green, int blue) {
        super(activity);
        rgb = new int[]{red, green, blue};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        swatch = new View(getContext());
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        int[] tints = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(getContext());
            bars[i].setMax(255);
            bars[i].setProgress(rgb[i]);
            bars[i].setBackgroundColor(tints[i]);
            bars[i].setOnSeekBarChangeListener(this);
            layout.addView(bars[i]);
        }
        Button select = new Button(getContext());
        select.setText("Select");
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) callback.onColorChosen(getColor());
            }
        });
        layout.addView(select);
        setContentView(layout);
        swatch.setBackgroundColor(getColor());
    }

    public void setCallback(ColorPickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Private here, whereas the library lets callers read the chosen colour through getColor.
     */
    private int getColor() {
        return Color.rgb(rgb[0], rgb[1], rgb[2]);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        for (int i = 0; i < 3; i++) {
            if (bars[i] == seekBar) rgb[i] = progress;
        }
        swatch.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
