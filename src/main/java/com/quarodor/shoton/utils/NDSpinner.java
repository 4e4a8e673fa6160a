/*
 * A Spinner that reports a selection even when the chosen position is already selected. A plain
 * Spinner does not call its listener when the selection is unchanged, so both setSelection
 * overloads note whether the position is the same before delegating and then call the listener
 * themselves.
 */
package com.quarodor.shoton.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class NDSpinner extends Spinner {

    public NDSpinner(Context context) {
        super(context);
    }

    public NDSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NDSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // The comparison must run before super.setSelection, because afterwards the position would
        // match. For a new position the superclass notifies the listener itself, so calling it
        // here as well would report that position twice.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected && getOnItemSelectedListener() != null) {//Call based on both selected or newly selected
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected && getOnItemSelectedListener() != null) {//Call based on both selected or newly selected
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
