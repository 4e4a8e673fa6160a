/*
 * A LinearLayout that always measures itself as a square whose side is the smaller of the width
 * and height sizes given by its parent.
 */
package com.quarodor.shoton.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SquareLayout extends LinearLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the width spec in both directions, so they lay out in a
        // width-by-width box; setMeasuredDimension below then replaces the size super computed.
        // For example, 400 wide and 300 high gives 300 by 300, and an unspecified height of size 0
        // gives 0 by 0.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        int width  = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // square side is the smaller of the two sizes
        if(width > height) setMeasuredDimension(height, height);
        else               setMeasuredDimension(width , width );

    }



}
