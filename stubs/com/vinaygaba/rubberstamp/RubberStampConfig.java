// Small replacement, written for this project, of the rubber stamp library: what to stamp and how.
package com.vinaygaba.rubberstamp;

import android.graphics.Bitmap;
import android.graphics.Shader;

public class RubberStampConfig {
    final Bitmap base;
    final int alpha;
    final RubberStampPosition position;
    final Bitmap stampBitmap;
    final int marginX;
    final int marginY;
    final String line1;
    final String line2;
    final int textColor;
    final int textBackgroundColor;
    final Shader textShader;
    final String textFont;
    final int textSize;

    RubberStampConfig(RubberStampConfigBuilder builder) {
        base = builder.base;
        alpha = builder.alpha;
        position = builder.position;
        stampBitmap = builder.stampBitmap;
        marginX = builder.marginX;
        marginY = builder.marginY;
        line1 = builder.line1;
        line2 = builder.line2;
        textColor = builder.textColor;
        textBackgroundColor = builder.textBackgroundColor;
        textShader = builder.textShader;
        textFont = builder.textFont;
        textSize = builder.textSize;
    }

    public static class RubberStampConfigBuilder {
        private Bitmap base;
        private int alpha = 255;
        private RubberStampPosition position = RubberStampPosition.BOTTOM_RIGHT;
        private Bitmap stampBitmap;
        private int marginX;
        private int marginY;
        private String line1;
        private String line2;
        private int textColor;
        private int textBackgroundColor;
        private Shader textShader;
        private String textFont;
        private int textSize;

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
