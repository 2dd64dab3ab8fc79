// Part of the DKPlayer replacement (see com.dueeeke.videoplayer.player.AbstractPlayer): its log.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {
    public static void e(String message) {
        Log.e("DKPlayer", message);
    }
}
