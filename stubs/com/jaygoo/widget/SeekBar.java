// Replacement for the RangeSeekBar library's thumb: e() is its current value.
package com.jaygoo.widget;

public class SeekBar {
    float value;

    public float e() {
        return value;
    }
}
