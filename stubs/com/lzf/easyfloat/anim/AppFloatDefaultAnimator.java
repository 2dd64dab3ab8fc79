// Part of the EasyFloat replacement (see com.lzf.easyfloat.EasyFloat): the app-wide window's animation;
// this replacement shows and hides the window without one.
package com.lzf.easyfloat.anim;

public class AppFloatDefaultAnimator {
}
