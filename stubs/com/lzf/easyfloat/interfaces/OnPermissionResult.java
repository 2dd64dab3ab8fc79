// Part of the EasyFloat replacement (see com.lzf.easyfloat.EasyFloat): whether the overlay permission is on.
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
