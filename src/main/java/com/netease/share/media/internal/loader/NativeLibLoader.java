/*
 * Loads a native library by trying the plain name first, then the name with an underscore and each
 * ABI the device reports, in that order, and finally the armeabi-v7a variant. Earlier failures
 * only print their stack trace; an UnsatisfiedLinkError is thrown only when that last attempt
 * fails too.
 */
package com.netease.share.media.internal.loader;

import android.os.Build;

public class NativeLibLoader {

    public static void loadLibrary(String lib) {
        try {
            System.loadLibrary(lib);
            return;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }


        String[] abis = null;

        // SUPPORTED_ABIS exists only from API 21; older devices fall back to the single CPU_ABI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            abis = Build.SUPPORTED_ABIS;
        }
        if (abis == null) {
            abis = new String[]{Build.CPU_ABI};
        }

        boolean success = false;
        for (String abi : abis) {
            try {
                System.loadLibrary(lib + "_" + abi);
                success = true;
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
            if (success) {
                break;
            }
        }
        if (!success) {
            try {
                System.loadLibrary(lib + "_armeabi-v7a");
            } catch (UnsatisfiedLinkError e) {
                throw new UnsatisfiedLinkError("Can not load " + lib + " library. \n");
            }
        }
    }

}
