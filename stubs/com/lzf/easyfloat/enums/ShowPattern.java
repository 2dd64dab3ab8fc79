// Part of the EasyFloat replacement (see com.lzf.easyfloat.EasyFloat): when the window shows.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    ONLY_FOREGROUND, ONLY_BACKGROUND, FOREGROUND, BACKGROUND, ALL_TIME
}
