// Small replacement, written for this project, of the rubber stamp library: draws the logo and,
// beside it, the two text lines (line 1 over line 2) onto a mutable copy of the base, in the
// chosen corner at the chosen margin.
package com.vinaygaba.rubberstamp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Both the logo and the two text lines are centred vertically in one box, as tall as the taller of
 * logo and text. Alpha is clamped to 0 through 255. Only TOP_LEFT and BOTTOM_LEFT count as left,
 * and only TOP_LEFT and TOP_RIGHT as top, so any other position puts the box at the bottom right.
 */
public class RubberStamp {
    private static final int GAP = 8;
    private final Context context;

    public RubberStamp(Context context) {
        this.context = context;
    }

    public Bitmap addStamp(RubberStampConfig stampConfig) {
        RubberStampConfig.RubberStampConfigBuilder config = stampConfig.values;
        Bitmap result = config.base.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int alpha = Math.max(0, Math.min(255, config.alpha));

        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(config.textColor);
        text.setAlpha(alpha);
        text.setTextSize(config.textSize);
        text.setShader(config.textShader);
        if (config.textFont != null) {
            text.setTypeface(Typeface.createFromAsset(context.getAssets(), config.textFont));
        }
        String[] lines = {config.line1 == null ? "" : config.line1, config.line2 == null ? "" : config.line2};
        Paint.FontMetrics metrics = text.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float textWidth = Math.max(text.measureText(lines[0]), text.measureText(lines[1]));
        float textHeight = 2 * lineHeight;

        Bitmap logo = config.stampBitmap;
        float logoWidth = logo == null ? 0 : logo.getWidth() + GAP;
        float width = logoWidth + textWidth;
        float height = Math.max(textHeight, logo == null ? 0 : logo.getHeight());

        RubberStampPosition position = config.position;
        boolean left = position == RubberStampPosition.TOP_LEFT || position == RubberStampPosition.BOTTOM_LEFT;
        boolean top = position == RubberStampPosition.TOP_LEFT || position == RubberStampPosition.TOP_RIGHT;
        float x = left ? config.marginX : result.getWidth() - width - config.marginX;
        float y = top ? config.marginY : result.getHeight() - height - config.marginY;

        if (logo != null) {
            Paint logoPaint = new Paint();
            logoPaint.setAlpha(alpha);
            canvas.drawBitmap(logo, x, y + (height - logo.getHeight()) / 2, logoPaint);
        }
        float textX = x + logoWidth;
        float textY = y + (height - textHeight) / 2;
        if (config.textBackgroundColor != 0) {
            Paint background = new Paint();
            background.setColor(config.textBackgroundColor);
            canvas.drawRect(textX, textY, textX + textWidth, textY + textHeight, background);
        }
        for (int i = 0; i < 2; i++) {
            canvas.drawText(lines[i], textX, textY + i * lineHeight - metrics.ascent, text);
        }
        return result;
    }
}
