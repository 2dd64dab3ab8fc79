// Part of the EasyFloat replacement (see com.lzf.easyfloat.EasyFloat): the window's show and hide
// animation; this replacement shows and hides the window without one.
package com.lzf.easyfloat.anim;

public class DefaultAnimator {
}
