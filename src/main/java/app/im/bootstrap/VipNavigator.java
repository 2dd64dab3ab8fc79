/*
 * Opens the VIP screen by passing the caller's context and type unchanged to VipActivity.start.
 */
package app.im.bootstrap;

import android.content.Context;

import com.raltavik.tinkme.mine.activity.VipActivity;

import app.core.Provider;

public class VipNavigator implements Provider {

    public void openVip(Context context, String type) {
        VipActivity.start(context,type);
    }
}
