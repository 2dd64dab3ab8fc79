/*
 * Shows a page that, on first gaining window focus, asks for the floating-window permission
 * through EasyFloat's PermissionUtils. A granted result sets smallScreenPermitted on the shared
 * call instance, and the page finishes in both cases.
 */
package com.milero.michat.achat.ui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.milero.michat.agoras.rtm.AgoraCallInstance;

import app.contact.BaseActivity;

public class SmallScreenRequestActivity extends BaseActivity {

    public boolean isShow = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SmallScreenRequestActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // isShow keeps the request to one time, since the page regains focus when the permission
        // screen closes.
        if (hasFocus && !isShow) {
            isShow = true;
            PermissionUtils.requestPermission(this, new OnPermissionResult() {
                @Override
                public void permissionResult(boolean isOpen) {
                    if (isOpen) {
                        AgoraCallInstance.Holder.INSTANCE.smallScreenPermitted = true;
                    }
                    finish();
                }
            });
        }
    }

}
