// Part of the EasyFloat replacement (see com.lzf.easyfloat.EasyFloat): sets up the inflated window view.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
