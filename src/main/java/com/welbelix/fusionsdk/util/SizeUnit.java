package com.welbelix.fusionsdk.util;

/**
 * Fixed sizes of the tip dialog, in pixels.
 */
public enum SizeUnit {
    /** content width for short texts */
    dip(480);

    /**
     * Size in pixels as returned by getValue; dip holds 480.
     */
    private final int value;

    SizeUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
