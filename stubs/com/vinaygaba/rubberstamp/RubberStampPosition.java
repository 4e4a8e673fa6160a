// Small replacement, written for this project, of the rubber stamp library: the stamp's corner.
package com.vinaygaba.rubberstamp;

/**
 * Only the four corners exist here, while the library also has centred positions and a custom one.
 */
public enum RubberStampPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
