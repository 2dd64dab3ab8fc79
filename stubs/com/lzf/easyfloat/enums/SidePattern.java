// Part of the EasyFloat replacement (see com.lzf.easyfloat.EasyFloat): which side a dragged window goes to.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    DEFAULT, RESULT_HORIZONTAL
}
