// Small replacement, written for this project, of the rubber stamp library: what to stamp and how.
package com.vinaygaba.rubberstamp;

import android.graphics.Bitmap;
import android.graphics.Shader;

public class RubberStampConfig {
    /** The values the builder was given. */
    final RubberStampConfigBuilder values;

    RubberStampConfig(RubberStampConfigBuilder builder) {
        values = builder;
    }

    /**
     * Offers no rotation or text-shadow setting, which the library's builder has.
     */
    public static class RubberStampConfigBuilder {
        Bitmap base;
        int alpha = 255;
        RubberStampPosition position = RubberStampPosition.BOTTOM_RIGHT;
        Bitmap stampBitmap;
        int marginX;
        int marginY;
        String line1;
        String line2;
        int textColor;
        int textBackgroundColor;
        Shader textShader;
        String textFont;
        int textSize;

        public RubberStampConfigBuilder base(Bitmap base) {
            this.base = base;
            return this;
        }

        public RubberStampConfigBuilder alpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public RubberStampConfigBuilder rubberStampPosition(RubberStampPosition position) {
            this.position = position;
            return this;
        }

        public RubberStampConfigBuilder rubberStamp(Bitmap stampBitmap) {
            this.stampBitmap = stampBitmap;
            return this;
        }

        public RubberStampConfigBuilder margin(int x, int y) {
            marginX = x;
            marginY = y;
            return this;
        }

        public RubberStampConfigBuilder rubberStamp(String line1) {
            this.line1 = line1;
            return this;
        }

        public RubberStampConfigBuilder rubberStamp2(String line2) {
            this.line2 = line2;
            return this;
        }

        public RubberStampConfigBuilder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public RubberStampConfigBuilder textBackgroundColor(int textBackgroundColor) {
            this.textBackgroundColor = textBackgroundColor;
            return this;
        }

        public RubberStampConfigBuilder textShader(Shader textShader) {
            this.textShader = textShader;
            return this;
        }

        public RubberStampConfigBuilder textFont(String textFont) {
            this.textFont = textFont;
            return this;
        }

        public RubberStampConfigBuilder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public RubberStampConfig build() {
            return new RubberStampConfig(this);
        }
    }
}
